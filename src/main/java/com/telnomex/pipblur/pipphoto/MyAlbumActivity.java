/*
 * Lists image files from one app-named folder under external storage in a grid and opens a
 * full-screen pager when one is tapped. loadImages fills the static imagePaths list, which the
 * grid adapter displays and which SingleViewActivity later reads by index and shrinks on delete.
 * onCreate and onResume both clear and rescan that list, and onResume then tells the adapter to
 * redraw, so files added or removed elsewhere show up on return. A native banner ad is requested
 * in onCreate and is added to its container only once it has loaded.
 */
package com.telnomex.pipblur.pipphoto;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ImageGridAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.BaseActivity;

import java.io.File;
import java.util.ArrayList;

public class MyAlbumActivity extends BaseActivity {
    /**
     * Static, so it outlives each activity instance and is shared with SingleViewActivity; a grid
     * position sent as the "id" extra is an index into this same list.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();
    ArrayList<String> pathList = new ArrayList<>();
    static File externalDir;

    GridView gridView;
    private ImageGridAdapter adapter;
    ImageView backButton;

    /**
     * Appends to imagePaths without clearing it, so callers clear it first. Walks the listFiles
     * array from its end to its start and keeps files larger than 1024 bytes whose path contains
     * ".jpg", ".png" or ".jpeg" anywhere. A folder that is missing or unreadable makes listFiles
     * return null, and nothing is added.
     */
    public static void loadImages(File dirFiles) {

        File[] listFile = dirFiles.listFiles();

        if (listFile != null) {
            for (int i = listFile.length - 1; i >= 0; i--) {
                String path = listFile[i].toString();
                File file = new File(path);
                Log.d("" + file.length(), "" + file.length());
                long fileLength = file.length();

                // Boundary example: a 1024-byte file is only logged, while a 1025-byte one goes on
                // to the extension check.
                if (fileLength > 1024) {
                    if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg")) {
                        imagePaths.add(path);
                    }
                } else {
                    Log.i("Invalid Image", "Delete Image");
                }
                System.out.println(path);
            }
        } else {
            System.out.println("Empty Folder");
        }

    }


    /**
     * Builds a native banner ad from the placement string in resources. Only the loaded callback
     * acts: it renders a 120-high banner into native_banner_ad_container, so a failed load leaves
     * that container empty.
     */
    void loadBannerAd() {

        final NativeAdViewAttributes attributes = new NativeAdViewAttributes();
        final NativeBannerAd bannerAd;
        bannerAd = new NativeBannerAd(this, getResources().getString(R.string.fb_native_banner_2));

        bannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed

                attributes.setBackgroundColor(Color.WHITE);
                attributes.setTitleTextColor(Color.BLACK);
                attributes.setDescriptionTextColor(Color.BLACK);
                attributes.setButtonBorderColor(Color.RED);
                attributes.setButtonTextColor(Color.RED);
                View adView = NativeBannerAdView.render(MyAlbumActivity.this, bannerAd,
                        NativeBannerAdView.Type.HEIGHT_120, attributes);
                LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.native_banner_ad_container);
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Initiate a request to load an ad.
        bannerAd.loadAd();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album);

        loadBannerAd();
        backButton = (ImageView) findViewById(R.id.imageBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The static list still holds paths from an earlier instance, and loadImages only appends,
        // so clearing here prevents duplicates.
        imagePaths.clear();
        externalDir = Environment.getExternalStorageDirectory();
        // The scanned folder is the external storage root followed by "/mnt/sdcard/", the app_name
        // string and a trailing slash.
        loadImages(new File(externalDir.getAbsolutePath() + "/mnt/sdcard/" + getResources().getString(R.string.app_name) + "/"));

        gridView = (GridView) findViewById(R.id.gridimage);
        adapter = new ImageGridAdapter(MyAlbumActivity.this, imagePaths);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getApplicationContext(), SingleViewActivity.class);
                intent.putExtra("id", i);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            imagePaths.clear();
            externalDir = Environment.getExternalStorageDirectory();
            loadImages(new File(externalDir.getAbsolutePath() + "/mnt/sdcard/" + getResources().getString(R.string.app_name) + "/"));

            // This runs after onCreate as well, so the folder is scanned twice on first launch.
            // Any exception is printed and swallowed, leaving whatever the scan had added so far.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
