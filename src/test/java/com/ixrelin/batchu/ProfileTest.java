/*
 * Tests the profile screen against the game server that ChallengeHost runs. The profile must show
 * the server's name, level, balance, win count and default avatar. Logging out clears the stored
 * login and returns home. Changing the password needs the right old one, and afterwards the new
 * one works for login.
 */
package com.ixrelin.batchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.ixrelin.batchu.vo.SettingsStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ProfileTest extends ChallengeHost {

    @Test
    public void profileShowsTheServersValuesAndLogoutClearsTheLogin() {
        String name = newPlayer(4321);
        ListMatchChallengeActivity list = login(name, "secret1");
        // The SMS credits the account after login, so 4321 shows as 4821 only if the profile reads
        // the balance from the server; the header prints the same amount with a dot between
        // thousands.
        server.receiveSms("9750", "BCX user-" + name + " r"); // +500 on the server after the login
        list.findViewById(R.id.btnHeaderProfile).performClick();
        ProfileActivity profile = next(list, ProfileActivity.class);
        settle();

        assertEquals(name, text(profile, R.id.txtUserName));
        assertEquals("1", text(profile, R.id.txtLevel));
        assertEquals("$ 4821", text(profile, R.id.txtMoney));
        assertEquals("4.821", text(profile, R.id.lblHeaderMoney));
        assertEquals("0", text(profile, R.id.txtTotalWin));
        // The stored avatar is the server's default image, built from its base URL with /api
        // swapped for the image path.
        assertEquals(server.baseUrl().replace("/api", "/img/avatar0.png"), SettingsStore.getAvatar(profile));

        profile.logOut(null);
        assertNull(SettingsStore.getUsername(profile));
        assertNull(SettingsStore.getSessionKey(profile));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void changePasswordNeedsTheOldOneAndTheNewOneLogsIn() {
        String name = newPlayer(1000);
        ProfileActivity profile = profile(name);
        profile.actionChangePass(null);
        ChangePassActivity change = next(profile, ChangePassActivity.class);
        EditText oldPass = change.findViewById(R.id.txtOldPass);
        ((EditText) change.findViewById(R.id.txtNewPass)).setText("fresh123");

        // A wrong old password ends in the server's error alert; only the right one gets the
        // success dialog, after which a login with fresh123 succeeds.
        oldPass.setText("wrong");
        change.actionChangePass(null);
        settle();
        assertEquals("Mật khẩu cũ không đúng", alert());

        oldPass.setText("secret1");
        change.actionChangePass(null);
        settle();
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Thay đổi mật khẩu thành công", shadowOf(done).getMessage().toString());
        assertTrue(done.isShowing());

        assertEquals(name, SettingsStore.getUsername(login(name, "fresh123")));
    }
}
