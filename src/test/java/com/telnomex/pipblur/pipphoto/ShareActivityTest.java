/*
 * Robolectric tests for the share screen, reached as a user would: launch, pick a generated
 * picture, then follow to ShareActivity. One test checks the shown image, the path label and the
 * banner, then each app button's send intent, the toast when no app can take it, and the chooser.
 * The other checks that each of three exits returns to MainActivity and finishes the screen.
 */
package com.telnomex.pipblur.pipphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ShareUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private static ShareActivity openShareScreen() throws Exception {
        Activity main = Screens.start();
        MainActivityTest.pick(main, Screens.writeImage(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png"), 7));
        return Screens.follow(main, ShareActivity.class).get();
    }

    /**
     * Each send must carry the read-grant flag and a provider URI whose last segment is the name
     * ShareUtils saved last, so the receiving app can open exactly that file.
     */
    private static void assertSendsSavedImage(Intent send) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.telnomex.pipblur.pipphoto.provider", uri.getAuthority());
        assertEquals(ShareUtils.savedImageName, uri.getLastPathSegment());
    }

    @Test
    public void shareScreenShowsTheImageAndSendsItToEachApp() throws Exception {
        ShareActivity share = openShareScreen();
        assertNotNull(((ImageView) share.findViewById(R.id.iv_dis)).getDrawable());
        assertEquals(Screens.albumFolder().getPath() + "/", ((TextView) share.findViewById(R.id.txtpath)).getText().toString());
        assertEquals(1, ((LinearLayout) share.findViewById(R.id.native_banner_ad_container)).getChildCount());

        // The arrays are parallel: button i must target app package i.
        int[] buttons = {R.id.whatsapp, R.id.facebook, R.id.insta};
        String[] apps = {"com.whatsapp", "com.facebook.katana", "com.instagram.android"};
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            Intent send = shadowOf(share).getNextStartedActivity();
            assertEquals(apps[i], send.getPackage());
            assertSendsSavedImage(send);
        }
        // On a phone without these apps, each button tells so instead of crashing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            // With activity checking on, intents that resolve to no app fail to start, so each
            // click must add one toast, giving counts of 1, 2 and 3.
            assertEquals(i + 1, ShadowToast.shownToastCount());
        }
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        share.findViewById(R.id.more).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertSendsSavedImage((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT));
    }

    @Test
    public void backAndHomeReturnToTheStart() throws Exception {
        // way 0 is the back arrow, 1 the home icon and 2 the system back key, each on a fresh
        // share screen.
        for (int way = 0; way < 3; way++) {
            ShareActivity share = openShareScreen();
            if (way == 0) {
                share.findViewById(R.id.imageBack).performClick();
            } else if (way == 1) {
                share.findViewById(R.id.imagehome).performClick();
            } else {
                share.onBackPressed();
            }
            assertEquals(MainActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
            assertTrue(share.isFinishing());
        }
        // A closed share screen must not stay reachable through a static field holding one of its views.
        for (Field field : ShareActivity.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                // The field name becomes the failure message, pointing at any static field that
                // still holds a view.
                assertFalse(field.getName(), field.get(null) instanceof View);
            }
        }
    }
}
