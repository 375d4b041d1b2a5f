package com.telnomex.pipblur.pipphoto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.Random;

/** Drives the app as a user would: from its launcher activity, one started screen after another. */
final class Screens {
    private Screens() {
    }

    static Activity start() throws Exception {
        // As in a new process: FileProvider caches its roots statically, and each test has another storage folder.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher comes from the manifest, so the tests start wherever the app does.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** Opens the screen that {@code from} just started, after checking that it is {@code expected}. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        // This takes the intent off the queue, so each start can be followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The screen is built from that intent, so it gets the intent's extras.
        return Robolectric.buildActivity(expected, intent).setup();
    }

    static ActivityController<MyAlbumActivity> openAlbum() throws Exception {
        Activity main = start();
        main.findViewById(R.id.album).performClick();
        return follow(main, MyAlbumActivity.class);
    }

    static File albumFolder() {
        // This must equal the folder that ShareUtils.getSavePath gives.
        return new File(Environment.getExternalStorageDirectory(), "mnt/sdcard/PipPhoto");
    }

    /** Writes a noisy picture, well over 1024 bytes, so that the album keeps it. */
    static File writeImage(File file, int seed) throws Exception {
        file.getParentFile().mkdirs();
        Random random = new Random(seed);
        // The random colours give 2304 pixels and 6912 bytes of colour, which PNG cannot squeeze
        // to anywhere near 1024 bytes.
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                // Alpha is kept opaque, and the seed fixes the picture, so different seeds give
                // different files.
                bitmap.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
