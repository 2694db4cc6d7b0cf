package com.ixrelin.batchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.GameServerStub;

/**
 * The host's part for every test: sounds that can play, the game server's stand-in on this machine
 * and the tdmask settings that point the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static GameServerStub server;

    @Before
    public void host() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        if (server == null) {
            server = GameServerStub.start(0);
        }
        System.setProperty("tdmask.normalAdd", server.baseUrl());
        System.setProperty("tdmask.accessKey", "test-key");
    }

    @After
    public void releaseImageLoader() {
        ImageLoader.getInstance().destroy();
    }

    /** Runs the main looper until the condition holds, letting background tasks post back. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets every request sent so far, and those their answers send, finish and reach their screens. */
    protected static void settle() {
        for (int round = 0; round < 3; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            AtomicBoolean done = new AtomicBoolean();
            AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
            waitFor(done::get);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From now on the app's requests wait in the list, oldest first, until the test runs them. */
    protected static List<Runnable> holdRequests() {
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        return held;
    }

    /** Lets the views lay themselves out again, as a fling or an image arriving makes them do. */
    protected static void relayout(android.view.View view) {
        view.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that from started last, which must be of the given class, started as the system would. */
    protected static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        return open(from, screen).get();
    }
}
