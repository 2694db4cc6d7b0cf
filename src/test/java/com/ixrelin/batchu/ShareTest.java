/*
 * Tests two outward paths. Sharing from the practice screen writes a JPEG of the screen into
 * tdc_batchu on external storage and offers it through a chooser wrapping a send intent. An
 * install-referrer broadcast stores a partner id and a ref code, and the other-games link then
 * carries the partner.
 */
package com.ixrelin.batchu;

import static com.ixrelin.batchu.HomeTest.home;
import static com.ixrelin.batchu.HomeTest.practice;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.ixrelin.batchu.util.AppConfig;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends AppTest {

    @Test
    public void shareSavesAJpegOfTheScreenAndOffersIt() throws Exception {
        PracticeActivity practice = practice(home());
        practice.shareFB(practice.levelText);
        assertEquals(practice.getString(R.string.saveFileSuccess), ShadowToast.getTextOfLatestToast());
        Intent chooser = shadowOf(practice).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        File jpeg = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "tdc_batchu"), jpeg.getParentFile());
        // A JPEG stream starts with the bytes FF D8, so reading the first two checks that the
        // saved file holds JPEG data.
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(jpeg)) {
            assertEquals(2, in.read(head));
        }
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, head);
    }

    @Test
    public void installReferrerStoresPartnerAndRefCode() {
        Context app = RuntimeEnvironment.getApplication();
        // The referrer is URL-encoded: decoded, it reads utm_source=play&utm_content=p7-r42, and
        // the asserts show the content value split at the dash into partner p7 and ref code r42.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source%3Dplay%26utm_content%3Dp7-r42"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("p7", AppConfig.getPartnerId(app));
        assertEquals("r42", AppConfig.getRefCode(app));

        HomeActivity home = home();
        home.startOtherGame(null);
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().endsWith("partner=p7"));
    }
}
