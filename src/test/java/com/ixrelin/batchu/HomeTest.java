/*
 * Tests the home screen reached through the splash: the version label, the sound toggle and its
 * icon, the help and other-games links, the leaderboard and notices screens, and the back-press
 * exit confirmation. The static helpers also open practice mode and tap its letter tiles.
 */
package com.ixrelin.batchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixrelin.batchu.util.AppConfig;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import ui.LetterButton;

public class HomeTest extends AppTest {

    /** Home as the player reaches it: through the splash, which loads config.txt and registers the device. */
    static HomeActivity home() {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Waits for the device id that registration stores, then advances the clock one second so
        // that the splash's delayed start of home runs.
        waitFor(() -> AppConfig.getDevice(splash) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return next(splash, HomeActivity.class);
    }

    static PracticeActivity practice(HomeActivity home) {
        home.startLuyenTap(null);
        PracticeActivity practice = next(home, PracticeActivity.class);
        settle();
        return practice;
    }

    /** Taps, for each letter, a tile that still offers it. */
    static void type(PracticeActivity practice, String letters) {
        // Letters are tapped in order; a letter with no available tile fails through tile's
        // AssertionError.
        for (char c : letters.toCharArray()) tile(practice, c).performClick();
    }

    static LetterButton tile(PracticeActivity practice, char c) {
        for (Object o : practice.alphabetViews) {
            LetterButton tile = (LetterButton) o;
            // Only tiles that are still available count, so tiles already used are skipped.
            if (tile.isAvailable() && tile.getAlphabet() == c) return tile;
        }
        throw new AssertionError("no tile " + c);
    }

    @Test
    public void homeMenuWorks() {
        HomeActivity home = home();
        assertEquals("1.0", ((TextView) home.findViewById(R.id.txtVersion)).getText().toString());

        ImageButton sound = home.findViewById(R.id.imgSound);
        // Each click flips the stored sound setting and swaps the icon resource to match it.
        sound.performClick();
        assertFalse(AppConfig.isSoundOn(home));
        assertEquals(R.drawable.btn_sound_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
        sound.performClick();
        assertTrue(AppConfig.isSoundOn(home));
        assertEquals(R.drawable.btn_sound_on, shadowOf(sound.getDrawable()).getCreatedFromResId());

        home.startHelp(null);
        // Help and other games open as view intents carrying the configured addresses.
        assertEquals("http://help.example", shadowOf(home).getNextStartedActivity().getDataString());
        home.startOtherGame(null);
        assertEquals("http://games.example/game.jsp?partner=1", shadowOf(home).getNextStartedActivity().getDataString());

        home.leaderboard(null);
        LeaderBoardActivity board = next(home, LeaderBoardActivity.class);
        settle();
        // notify_action opens the notices screen, which is settled so that its request finishes.
        home.notify_action(null);
        NotifyActivity notices = next(home, NotifyActivity.class);
        settle();

        // The first back press only shows the exit toast. The second one finishes home without
        // starting another screen.
        home.onBackPressed();
        assertEquals(home.getString(R.string.exitConfirm), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
