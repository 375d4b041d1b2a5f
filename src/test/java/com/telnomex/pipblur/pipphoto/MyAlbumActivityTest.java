/*
 * Robolectric tests for the album grid and the single-image screen it opens, each reached from the
 * launcher through Screens. Before each test, three noisy pictures, photo0 to photo2, are written
 * into the album folder. expected() lists them in the reverse of listFiles order, which is the
 * order the grid must show. The tests cover which files the grid keeps, rescanning when the screen
 * returns, paging, deleting after confirmation and sharing through the file provider.
 */
package com.telnomex.pipblur.pipphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyAlbumActivityTest {
    /**
     * Each test has its own storage folder, so files from earlier tests do not leak in.
     */
    private final File folder = Screens.albumFolder();

    @Before
    public void fillAlbum() throws Exception {
        for (int i = 0; i < 3; i++) {
            // The third picture ends in .png, so the grid must accept more than one image
            // extension.
            Screens.writeImage(new File(folder, "photo" + i + (i == 2 ? ".png" : ".jpg")), i);
        }
    }

    private static List<String> cells(MyAlbumActivity album) {
        GridView grid = album.findViewById(R.id.gridimage);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            cells.add((String) grid.getItemAtPosition(i));
        }
        return cells;
    }

    /** The paths listFiles gives for the images, in the order the album must show them. */
    private List<String> expected() {
        List<String> paths = new ArrayList<>();
        for (File file : folder.listFiles()) {
            if (file.getName().startsWith("photo")) {
                paths.add(file.getPath());
            }
        }
        // Reversal gives the grid order: a listing of a, b, c must be shown as c, b, a.
        Collections.reverse(paths);
        return paths;
    }

    @Test
    public void albumKeepsLargeImagesInReverseListingOrder() throws Exception {
        // tiny.jpg at 1024 bytes, a large text file and a large gif must all stay out of the grid,
        // since expected() keeps only the photo files.
        writeBytes(new File(folder, "tiny.jpg"), 1024);
        writeBytes(new File(folder, "notes.txt"), 4096);
        writeBytes(new File(folder, "large.gif"), 4096);
        assertEquals(expected(), cells(Screens.openAlbum().get()));

        // With the folder deleted, the album must come up empty instead of failing.
        for (File file : folder.listFiles()) {
            file.delete();
        }
        folder.delete();
        assertEquals(Collections.emptyList(), cells(Screens.openAlbum().get()));
    }

    private static void writeBytes(File file, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    @Test
    public void albumShowsTheBannerRescansOnResumeAndBackCloses() throws Exception {
        ActivityController<MyAlbumActivity> album = Screens.openAlbum();
        LinearLayout banner = album.get().findViewById(R.id.native_banner_ad_container);
        assertEquals(1, banner.getChildCount());

        // photo3.jpeg is written while the screen is stopped, so it shows up only if the album
        // scans the folder again when it comes back.
        album.pause().stop();
        Screens.writeImage(new File(folder, "photo3.jpeg"), 3);
        album.restart().start().resume();
        assertEquals(expected(), cells(album.get()));

        album.get().findViewById(R.id.imageBack).performClick();
        assertTrue(album.get().isFinishing());
    }

    private SingleViewActivity openImage(MyAlbumActivity album, int index) {
        GridView grid = album.findViewById(R.id.gridimage);
        // performItemClick needs a view for the cell, so one is built from the adapter; the index
        // is passed as both position and id, as getItemId does.
        grid.performItemClick(grid.getAdapter().getView(index, null, grid), index, index);
        return Screens.follow(album, SingleViewActivity.class).get();
    }

    @Test
    public void tappingACellOpensThatImageAndPagingFollows() throws Exception {
        SingleViewActivity single = openImage(Screens.openAlbum().get(), 1);
        TextView path = single.findViewById(R.id.txtpath);
        ViewPager pager = single.findViewById(R.id.pager);
        // The pager must open on the tapped cell, and the path label must follow each page change.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(expected().get(1), path.getText().toString());

        pager.setCurrentItem(2);
        assertEquals(expected().get(2), path.getText().toString());

        single.onBackPressed();
        assertTrue(single.isFinishing());
    }

    @Test
    public void deleteAsksFirstAndYesRemovesTheImage() throws Exception {
        ActivityController<MyAlbumActivity> album = Screens.openAlbum();
        // The path is read before opening, since deleting changes both the folder and the static
        // imagePaths list.
        String doomed = expected().get(1);
        SingleViewActivity single = openImage(album.get(), 1);

        single.findViewById(R.id.deleteimg).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Delete Image", title.getText().toString());
        // No must leave the file, the three-entry list and the screen untouched; idling the main
        // looper lets the dismissal finish first.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(new File(doomed).exists());
        assertEquals(3, MyAlbumActivity.imagePaths.size());
        assertFalse(single.isFinishing());

        single.findViewById(R.id.deleteimg).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(new File(doomed).exists());
        assertFalse(MyAlbumActivity.imagePaths.contains(doomed));
        assertTrue(single.isFinishing());
        // After yes, the file is gone, its path leaves the list, the screen closes, and a
        // media-scanner broadcast names the deleted file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(new File(doomed)), scan.getData());

        album.pause().stop().restart().start().resume();
        assertEquals(expected(), cells(album.get()));
        assertEquals(2, cells(album.get()).size());
    }

    @Test
    public void shareSendsTheCurrentPageThroughTheProvider() throws Exception {
        // The screen opens on cell 0 and then pages to 2, so the shared file must be the current
        // page and not the tapped one.
        SingleViewActivity single = openImage(Screens.openAlbum().get(), 0);
        ((ViewPager) single.findViewById(R.id.pager)).setCurrentItem(2);
        single.findViewById(R.id.shareimg).performClick();

        Intent chooser = shadowOf(single).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.telnomex.pipblur.pipphoto.provider", uri.getAuthority());
        assertEquals(new File(expected().get(2)).getName(), uri.getLastPathSegment());
    }
}
