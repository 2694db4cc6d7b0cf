package com.ixrelin.batchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrelin.batchu.vo.SettingsStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class ProfileTest extends AppTest {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static String newPlayer(String prefix, long balance) {
        String name = prefix + System.nanoTime();
        server.createPlayer(name, "pw" + name, balance);
        return name;
    }

    /** Challenge mode, then the login screen as a player fills it in; gives the match list it opens. */
    static ListMatchChallengeActivity login(String name, String password) {
        SettingsStore.savePlayMode(app(), 2);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editUserName)).setText(name);
        ((EditText) login.findViewById(R.id.editPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        ListMatchChallengeActivity list = next(login, ListMatchChallengeActivity.class);
        settle();
        return list;
    }

    static String text(BaseActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String dialogText() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void profileShowsTheServersValuesAndLogoutClearsTheLogin() {
        String name = newPlayer("prof", 4321);
        ListMatchChallengeActivity list = login(name, "pw" + name);
        server.receiveSms("9750", "BCX user-" + name + " r"); // +500 on the server after the login
        list.findViewById(R.id.btnHeaderProfile).performClick();
        ProfileActivity profile = next(list, ProfileActivity.class);
        settle();

        assertEquals(name, text(profile, R.id.txtUserName));
        assertEquals("1", text(profile, R.id.txtLevel));
        assertEquals("$ 4821", text(profile, R.id.txtMoney));
        assertEquals("4.821", text(profile, R.id.lblHeaderMoney));
        assertEquals("0", text(profile, R.id.txtTotalWin));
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
        String name = newPlayer("pass", 1000);
        ListMatchChallengeActivity list = login(name, "pw" + name);
        list.findViewById(R.id.btnHeaderProfile).performClick();
        ProfileActivity profile = next(list, ProfileActivity.class);
        profile.actionChangePass(null);
        ChangePassActivity change = next(profile, ChangePassActivity.class);
        EditText oldPass = change.findViewById(R.id.txtOldPass);
        ((EditText) change.findViewById(R.id.txtNewPass)).setText("fresh123");

        oldPass.setText("wrong");
        change.actionChangePass(null);
        settle();
        assertEquals("Mật khẩu cũ không đúng", dialogText());

        oldPass.setText("pw" + name);
        change.actionChangePass(null);
        settle();
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Thay đổi mật khẩu thành công", shadowOf(done).getMessage().toString());
        assertTrue(done.isShowing());

        assertEquals(name, SettingsStore.getUsername(login(name, "fresh123")));
    }
}
