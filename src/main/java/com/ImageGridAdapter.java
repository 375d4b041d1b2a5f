/*
 * Feeds a grid with one image cell per file path. getCount and getItem read the list passed in,
 * with no copy of it, and getView fills a recycled or new ImageView from the file at that
 * position. The position doubles as the item id, so ids shift whenever the list changes.
 */
package com;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One square cell per image path; reads the very list it is given, so the owner only has to call
 * notifyDataSetChanged after changing it.
 */
public class ImageGridAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> paths;

    public ImageGridAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // Cell height is 120 density-independent pixels turned into pixels, so at density 2.0
            // it is 240 px, while the width fills the column.
            int size = (int) (120 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The file is decoded on each call, for recycled views too, so a reused cell shows the
        // image of its new position.
        imageView.setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
        return imageView;
    }
}
