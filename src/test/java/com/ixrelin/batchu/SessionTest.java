/*
 * Checks that the profile screen loads with the stored session. A new login made directly on the
 * server replaces that session, and after it the next profile load clears the stored session key
 * and username.
 */
package com.ixrelin.batchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.TextView;

import com.ixrelin.batchu.vo.SettingsStore;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SessionTest extends ChallengeHost {

    @Test
    public void requestsCarryTheStoredSessionAndCodeTwoClearsIt() throws Exception {
        Context context = app();
        String name = newPlayer(1234);
        signIn(name);

        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        TextView totalWin = profile.findViewById(R.id.txtTotalWin);
        // The profile load finishes in the background, so the test waits until the win count is
        // filled in.
        waitFor(() -> totalWin.getText().length() > 0);
        assertEquals("0", totalWin.getText().toString());

        call(1, "u", name, "p", "secret1", "ver", "1"); // a new login replaces the stored session on the server
        Robolectric.buildActivity(ProfileActivity.class).setup();
        waitFor(() -> SettingsStore.getSessionKey(context) == null);
        assertNull(SettingsStore.getUsername(context));
    }
}
