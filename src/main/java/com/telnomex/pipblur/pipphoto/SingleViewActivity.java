/*
 * Pages through the static MyAlbumActivity.imagePaths list, opening at the index in the "id" extra
 * and showing the current file's path under the pager. The delete button asks for confirmation,
 * then deletes the current page's file, removes its entry from the shared list and returns to the
 * album, which rescans on resume. The share button sends the current file through a FileProvider
 * content URI and the system chooser. Because the list is shared, any index used here must still
 * be valid in it at that moment.
 */
package com.telnomex.pipblur.pipphoto;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ImagePagerAdapter;
import com.BaseActivity;

import java.io.File;
import java.util.ArrayList;

public class SingleViewActivity extends BaseActivity {
    private ViewPager pager;
    public int position = 0;
    ArrayList<String> history = new ArrayList<>();

    RelativeLayout deleteButton, shareButton;
    ImageView backButton;
    TextView pathText;
    private ImagePagerAdapter pagerAdapter;


    /**
     * The page index is captured when the button is pressed and handed to the Yes handler. No, or
     * a cancel by back press or an outside tap, leaves the file alone.
     */
    private void confirmDelete(final int position) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder
                .setTitle("Delete Image")
                .setMessage("Are you sure you want to delete this Image?")
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                deleteImage(position);
                                pagerAdapter.notifyDataSetChanged();
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(true).show();
    }

    /**
     * Only an empty list is guarded, so pos must be below the list size. If the file cannot be
     * deleted, the list is kept and the screen stays open. Example: with three paths, deleting
     * index 0 leaves two, so the adapter is refreshed and the pager moves to index 1 before
     * onBackPressed closes the screen; with one or zero left, the refresh is skipped.
     */
    private void deleteImage(int pos) {
        if (MyAlbumActivity.imagePaths == null || MyAlbumActivity.imagePaths.size() == 0) {
            return;
        }
        File image = new File(MyAlbumActivity.imagePaths.get(pos));
        if (image.delete()) {
            MyAlbumActivity.imagePaths.remove(pos);
            if (MyAlbumActivity.imagePaths.size() != 0 && MyAlbumActivity.imagePaths.size() != 1) {
                pagerAdapter.notifyDataSetChanged();
                pager.setCurrentItem(pos + 1);
            }
            onBackPressed();
        }
        Intent intent;
        // The media scan broadcast is sent whether or not the delete worked. From KitKat on it
        // names just this file; before that it announces the whole external storage as mounted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(image));
        } else {
            intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
            intent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
        }
        sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_view);

        deleteButton = (RelativeLayout) findViewById(R.id.deleteimg);
        shareButton = (RelativeLayout) findViewById(R.id.shareimg);
        pager = (ViewPager) findViewById(R.id.pager);
        pathText = (TextView) findViewById(R.id.txtpath);
        backButton = (ImageView) findViewById(R.id.imageBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDelete(pager.getCurrentItem());

            }
        });


        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Read at click time so the share follows the page the user has swiped to.
                final int position = pager.getCurrentItem();

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                Uri screenshotUri = FileProvider.getUriForFile(SingleViewActivity.this, getPackageName() + ".provider", new File(MyAlbumActivity.imagePaths.get(position)));
                shareIntent.setType("image/jpg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                startActivity(Intent.createChooser(shareIntent, "Share image using.."));
            }
        });

        // getExtras returns null if the starter sent no extras, which makes this line throw; the
        // id must also be a valid index into imagePaths.
        int itemId = getIntent().getExtras().getInt("id");
        pagerAdapter = new ImagePagerAdapter(SingleViewActivity.this, MyAlbumActivity.imagePaths);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(itemId);
        history.add(String.valueOf(position));
        // Set directly because the page listener is registered only below, so it does not fire for
        // this first selection.
        pathText.setText(MyAlbumActivity.imagePaths.get(itemId));


        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                pager.setCurrentItem(pos);
                // Keeps the path text in step with swipes; pos indexes the same shared list the
                // adapter pages through.
                pathText.setText(MyAlbumActivity.imagePaths.get(pos));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
