/*
 * Robolectric tests for the launcher screen. One test checks that the album button starts
 * MyAlbumActivity. The other answers the picker first with a cancel and then with two real files,
 * and checks the saved album file, the bytes handed to ShareActivity and the grid count.
 * ShareActivityTest also uses pick to reach the share screen.
 */
package com.telnomex.pipblur.pipphoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import com.ShareUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startOpensTheAlbum() throws Exception {
        Activity main = Screens.start();
        assertTrue(main instanceof MainActivity);
        main.findViewById(R.id.album).performClick();
        Screens.follow(main, MyAlbumActivity.class);
    }

    /** Answers the picker with {@code picture} and returns the ShareActivity intent that follows. */
    static Intent pick(Activity main, File picture) {
        main.findViewById(R.id.pick).performClick();
        // Taking the picker intent off the started queue means the peek below sees only what the
        // result handler starts.
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        // A null picture stands for a user who backs out of the picker, so the reply is
        // RESULT_CANCELED with no data.
        if (picture == null) {
            shadowOf(main).receiveResult(picker, Activity.RESULT_CANCELED, null);
        } else {
            shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        }
        // Peeking leaves the intent queued so that Screens.follow can still open it; it is null
        // when nothing was started.
        return shadowOf(main).peekNextStartedActivity();
    }

    @Test
    public void pickSavesIntoTheAlbumAndOpensTheShareScreen() throws Exception {
        File downloads = RuntimeEnvironment.getApplication().getCacheDir();
        Activity main = Screens.start();

        // A cancel must start nothing and must not create the album folder, which list() then
        // reports as null.
        assertNull(pick(main, null));
        assertEquals(null, Screens.albumFolder().list());

        Intent first = pick(main, Screens.writeImage(new File(downloads, "one.png"), 1));
        Screens.follow(main, ShareActivity.class);
        File saved = new File(ShareUtils.savedImagePath);
        assertEquals(Screens.albumFolder(), saved.getParentFile());
        assertEquals(saved.getName(), ShareUtils.savedImageName);
        assertArrayEquals(Files.readAllBytes(saved.toPath()), first.getByteArrayExtra("bitmapbytes"));

        pick(main, Screens.writeImage(new File(downloads, "two.png"), 2));
        Screens.follow(main, ShareActivity.class);
        // Seeds 1 and 2 give different pictures. The second save must get a new name and keep the
        // first file, so the grid then counts two.
        assertNotEquals(saved.getPath(), ShareUtils.savedImagePath);
        assertTrue(saved.exists());

        GridView grid = Screens.openAlbum().get().findViewById(R.id.gridimage);
        assertEquals(2, grid.getCount());
    }
}
