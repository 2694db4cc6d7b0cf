/*
 * Checks the launcher path: the package's launch intent targets StartActivity, which registers the
 * device with the server and then opens home.
 */
package com.ixrelin.batchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ixrelin.batchu.util.AppConfig;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTest {

    @Test
    public void launcherRegistersTheDeviceAndOpensHome() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage("com.ixrelin.batchu");
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());

        StartActivity splash = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        // The device id is stored once registration's answer arrives, and the server must then
        // recognise it.
        waitFor(() -> AppConfig.getDevice(splash) != null);
        assertTrue(server.knowsDevice(AppConfig.getDevice(splash)));

        // Advancing the main looper by one second lets the splash move on to home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        HomeActivity home = next(splash, HomeActivity.class);
        assertNotNull(home.findViewById(R.id.txtVersion));
    }
}
