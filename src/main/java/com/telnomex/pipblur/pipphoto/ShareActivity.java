/*
 * Shows a preview of an image handed over as encoded bytes, displays the save location from
 * ShareUtils and offers buttons to share the saved file. Every share button builds an ACTION_SEND
 * intent whose stream is a content URI for ShareUtils.savedImagePath, taken from the FileProvider
 * whose authority is the package name plus ".provider". Three of these buttons pin the intent to
 * one package and go through startAppShare; the fourth opens the system chooser. The back, home
 * and system back actions all start MainActivity and then finish this screen. A native banner ad
 * is loaded into its container the same way as in the album screen.
 */
package com.telnomex.pipblur.pipphoto;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ShareUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.BaseActivity;

import java.io.File;

public class ShareActivity extends BaseActivity {
    public ImageView previewImage;

    ImageView backButton,homeButton;
    RelativeLayout whatsappButton,facebookButton,instaButton,moreButton;
    TextView pathText;

    /**
     * The request is sent at once, but the view is built only in onAdLoaded, because rendering
     * needs the loaded ad; nothing is shown on error.
     */
    void loadBannerAd(){

        final NativeAdViewAttributes attributes = new NativeAdViewAttributes();
        final NativeBannerAd bannerAd;
        bannerAd = new NativeBannerAd(this,getResources().getString(R.string.fb_native_banner_2));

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
                View adView = NativeBannerAdView.render(ShareActivity.this, bannerAd,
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

    /**
     * Starts a share aimed at one app's package; if that app is not installed, a toast says so.
     */
    private void startAppShare(Intent shareIntent) {
        try {
            // With setPackage applied, startActivity throws ActivityNotFoundException when that
            // package has no activity accepting the intent, which is the case the toast reports.
            startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "App not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does not call super: instead of returning to whatever screen launched this one, it opens
     * MainActivity and closes this activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ShareActivity.this,MainActivity.class);
        startActivity(intent);
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // Guarded because the theme may supply no action bar, in which case getSupportActionBar
        // returns null.
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        loadBannerAd();
        previewImage = (ImageView) findViewById(R.id.iv_dis);
        homeButton = (ImageView) findViewById(R.id.imagehome);
        pathText = (TextView) findViewById(R.id.txtpath);
        // The "bitmapbytes" extra is required: without it bitmapdata is null and reading its
        // length throws. Bytes that do not decode give a null bitmap, which leaves the preview
        // empty.
        byte[] bitmapdata = getIntent().getByteArrayExtra("bitmapbytes");
        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapdata, 0, bitmapdata.length);
        previewImage.setImageBitmap(bitmap);
        pathText.setText(ShareUtils.getSavePath(this));
        backButton = (ImageView) findViewById(R.id.imageBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ShareActivity.this,MainActivity.class));
                finish();
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShareActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        whatsappButton = (RelativeLayout) findViewById(R.id.whatsapp);
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Whatsapp
                Intent shareIntent = new Intent(Intent.ACTION_SEND, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // getUriForFile throws IllegalArgumentException if the file lies outside the paths
                // configured for that provider authority.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShareActivity.this, getPackageName() + ".provider", new File(String.valueOf(ShareUtils.savedImagePath))));
                // setType clears the data URI given to the constructor, so the receiver gets only
                // the MIME type and the EXTRA_STREAM content URI.
                shareIntent.setType("image/*");
                // Lets the receiving app open a content URI that it could not otherwise read.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                System.out.println("Share-" + ShareUtils.savedImageName);
                // Targets one package; if that app is not installed, a toast says so.
                shareIntent.setPackage("com.whatsapp");
                startAppShare(shareIntent);
            }
        });

        facebookButton = (RelativeLayout) findViewById(R.id.facebook);
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Facebook
                Intent shareIntent = new Intent(Intent.ACTION_SEND, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShareActivity.this, getPackageName() + ".provider", new File(String.valueOf(ShareUtils.savedImagePath))));
                shareIntent.setType("image/*");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                System.out.println("Share-" + ShareUtils.savedImageName);
                // Same flow as the WhatsApp button, targeting the Facebook app.
                shareIntent.setPackage("com.facebook.katana");
                startAppShare(shareIntent);
            }
        });

        instaButton = (RelativeLayout) findViewById(R.id.insta);
        instaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Instagram
                Intent shareIntent = new Intent(Intent.ACTION_SEND, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShareActivity.this, getPackageName() + ".provider", new File(String.valueOf(ShareUtils.savedImagePath))));
                shareIntent.setType("image/*");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                System.out.println("Share-" + ShareUtils.savedImageName);
                // Same flow again, pinned to a third package.
                shareIntent.setPackage("com.instagram.android");
                startAppShare(shareIntent);
            }
        });

        moreButton = (RelativeLayout) findViewById(R.id.more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Others
                Intent shareIntent = new Intent(Intent.ACTION_SEND, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShareActivity.this, getPackageName() + ".provider", new File(String.valueOf(ShareUtils.savedImagePath))));
                shareIntent.setType("image/*");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Without setPackage, the chooser lists every installed app that accepts an image
                // send and lets the user pick one.
                startActivity(Intent.createChooser(shareIntent, "Share image using.."));
                System.out.println("Share-" + ShareUtils.savedImageName);
            }
        });
    }
}
