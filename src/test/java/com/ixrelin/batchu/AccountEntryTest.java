/*
 * Drives the registration and login screens against the server set up by the shared test base.
 * Registration must reject each bad form before any account exists. Login must store the session
 * and keep the username only when the remember option is on. Screens are reached as a player
 * reaches them, starting from HomeActivity's startThachDau.
 */
package com.ixrelin.batchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.ixrelin.batchu.vo.SettingsStore;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AccountEntryTest extends ChallengeHost {

    /**
     * With no remembered login, startThachDau leads to the login screen; next checks that class
     * and starts it.
     */
    private static LoginActivity loginScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.startThachDau(null);
        return next(home, LoginActivity.class);
    }

    private static void fill(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void register(RegisterActivity reg, String name, String pass, String again) {
        fill(reg, R.id.editUserName, name);
        fill(reg, R.id.editPassword, pass);
        fill(reg, R.id.editRePassword, again);
        reg.actionRegister(null);
    }

    @Test
    public void registerChecksTheFormThenCreatesTheAccount() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.txtRegister).performClick();
        RegisterActivity reg = next(login, RegisterActivity.class);
        String name = uniqueName();

        // Each invalid form must show its alert and leave no account behind. The test expects
        // balanceOf to give -1 for a name the server has no account for.
        register(reg, name, "secret1", "");
        assertAlert(reg.getString(R.string.register_missing));
        register(reg, "ab12", "secret1", "secret1");
        assertAlert(reg.getString(R.string.invalid_user));
        register(reg, name, "secret1", "secret2");
        assertAlert(reg.getString(R.string.pass_mismatch));
        assertEquals(-1, server.balanceOf(name));
        assertEquals(-1, server.balanceOf("ab12"));
        assertNull(shadowOf(reg).getNextStartedActivity());

        // A valid form creates the account with a balance of 1000, opens the match list and stores
        // the login as remembered.
        register(reg, name, "secret1", "secret1");
        awaitStart(reg);
        next(reg, ListMatchChallengeActivity.class);
        assertEquals(1000, server.balanceOf(name));
        assertEquals(name, SettingsStore.getUsername(reg));
        assertTrue(SettingsStore.isRemembered(reg));

        // This name is expected to exist on the server already, so the refusal text is asserted
        // verbatim rather than read from resources.
        register(reg, "hoangnam", "secret1", "secret1");
        assertAlert("Tên đăng nhập đã có người dùng");
    }

    @Test
    public void loginStoresTheSessionAndRemembersOnlyWhenAsked() {
        String name = newPlayer(500);
        LoginActivity login = loginScreen();
        fill(login, R.id.editUserName, name);
        // A wrong password shows the server's message as the alert.
        fill(login, R.id.editPassword, "wrong1");
        login.findViewById(R.id.btnLogin).performClick();
        assertAlert("Sai tên đăng nhập hoặc mật khẩu");

        // The remember button is clicked twice, and the login that follows is expected not to be
        // remembered.
        login.findViewById(R.id.btnRemember).performClick();
        login.findViewById(R.id.btnRemember).performClick();
        fill(login, R.id.editPassword, "secret1");
        login.findViewById(R.id.btnLogin).performClick();
        awaitStart(login);
        next(login, ListMatchChallengeActivity.class);
        assertEquals(name, SettingsStore.getUsername(login));
        // The stored balance is the 500 the player was created with.
        assertEquals(500, SettingsStore.getMoney(login));
        assertFalse(SettingsStore.isRemembered(login));

        LoginActivity again = loginScreen();
        // After a login that was not remembered, the next login screen opens with an empty
        // username field.
        assertEquals("", ((EditText) again.findViewById(R.id.editUserName)).getText().toString());
        again.findViewById(R.id.btnRemember).performClick();
        fill(again, R.id.editUserName, name);
        fill(again, R.id.editPassword, "secret1");
        again.findViewById(R.id.btnLogin).performClick();
        // Here only the saved remembered flag matters, so the test waits for that flag instead of
        // for a started screen.
        waitFor(() -> SettingsStore.isRemembered(again));

        // With a remembered login, startThachDau goes straight to the match list, and a fresh
        // login screen is prefilled with the saved name.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.startThachDau(null);
        next(home, ListMatchChallengeActivity.class);
        LoginActivity prefilled = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(name, ((EditText) prefilled.findViewById(R.id.editUserName)).getText().toString());
    }
}
