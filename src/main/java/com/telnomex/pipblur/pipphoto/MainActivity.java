/*
 * Starts the app's two flows. One button opens the album screen. The other asks the system for any
 * image; the reply is decoded, written as a new JPEG into the album folder through ShareUtils, and
 * the written bytes go to ShareActivity as an intent extra. The request code links the picker's
 * reply back to onActivityResult.
 */
package com.telnomex.pipblur.pipphoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.BaseActivity;
import com.ShareUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * The start: opens the album, or lets the user pick a picture, saves it into the album and opens
 * ShareActivity with it.
 */
public class MainActivity extends BaseActivity {
    static final int PICK_IMAGE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, MyAlbumActivity.class));
            }
        });

        findViewById(R.id.pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick comes back without RESULT_OK and does nothing.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        // Try-with-resources closes the stream after decoding. An IOException from opening the
        // picked content or from saving is only printed, so no share screen opens and the user
        // stays here.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            byte[] bitmapbytes = ShareUtils.saveImage(this, bitmap);
            Intent intent = new Intent(this, ShareActivity.class);
            // The intent carries the JPEG bytes rather than the path, and they match the saved
            // file byte for byte.
            intent.putExtra("bitmapbytes", bitmapbytes);
            startActivity(intent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
