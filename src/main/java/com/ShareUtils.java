package com;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.telnomex.pipblur.pipphoto.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves pictures into the app's album folder and remembers the last one saved, for sharing.
 */
public class ShareUtils {
    public static String savedImagePath;
    public static String savedImageName;

    /**
     * The album folder that MyAlbumActivity lists.
     */
    public static String getSavePath(Context context) {
        // This is the storage root, then mnt/sdcard, then the app name, ending in a slash that the
        // share screen keeps when it shows this folder.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/mnt/sdcard/" + context.getResources().getString(R.string.app_name) + "/";
    }

    /**
     * Writes the bitmap as a new JPEG file in the album folder and returns the bytes written.
     */
    public static byte[] saveImage(Context context, Bitmap bitmap) throws IOException {
        File folder = new File(getSavePath(context));
        folder.mkdirs();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The picture is compressed in memory first, so the file and the returned array hold the
        // same bytes.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // createTempFile picks a name no other file in the folder has, so no save overwrites another.
        File file = File.createTempFile("Image_", ".jpg", folder);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        }
        // Each save overwrites these, so they name the latest saved file.
        savedImagePath = file.getAbsolutePath();
        savedImageName = file.getName();
        return bytes.toByteArray();
    }
}
