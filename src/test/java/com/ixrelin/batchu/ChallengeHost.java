package com.ixrelin.batchu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrelin.batchu.util.RequestHelper;
import com.ixrelin.batchu.vo.SettingsStore;
import com.ixrelin.batchu.vo.UserSession;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Accounts of the stand-in and the way into challenge mode that the challenge tests share. */
abstract class ChallengeHost extends AppTest {
    private static final AtomicInteger SEQ = new AtomicInteger();

    static String uniqueName() {
        return "u" + Long.toString(System.nanoTime() % 1_000_000_000L, 36) + SEQ.incrementAndGet();
    }

    static String newPlayer(long balance) {
        String name = uniqueName();
        server.createPlayer(name, "secret1", balance);
        return name;
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in with the app's request and keeps the login as the login screen does (remembered). */
    static void signIn(String name) throws Exception {
        SettingsStore.saveLogin(app(), new UserSession(call(1, "u", name, "p", "secret1", "ver", "1")), true, false);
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

    /** The login, then the header's profile button: the profile screen, loaded. */
    static ProfileActivity profile(String name) {
        ListMatchChallengeActivity list = login(name, "secret1");
        list.findViewById(R.id.btnHeaderProfile).performClick();
        ProfileActivity profile = next(list, ProfileActivity.class);
        settle();
        return profile;
    }

    /** One request of the signed-in player; the answer's data. */
    static JSONObject call(int f, String... kv) throws Exception {
        HashMap<String, String> p = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        return new JSONObject(RequestHelper.sendRequest(app(), f, p)).optJSONObject("data");
    }

    /** The signed-in player joins theme 1 (when not yet) and stakes 100 on a match of it. */
    static JSONObject newMatch(String opponent, String des) throws Exception {
        call(11, "cat", "1");
        return call(12, "cat", "1", "amount", "100", "des", des, "opponent", opponent);
    }

    /** The signed-in player answers all five: the first `right` rightly, each in `time` seconds. */
    static void answerAll(JSONObject match, int right, int time) throws Exception {
        for (int i = 0; i < 5; i++) {
            JSONObject q = match.getJSONArray("list").getJSONObject(i);
            call(15, "match", match.getString("round"), "question", q.getString("id"),
                    "answer", i < right ? q.getString("answer") : "sai", "time", String.valueOf(time));
        }
    }

    /** Home's challenge button with a remembered login: the match list, loaded. */
    static ListMatchChallengeActivity openList() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.startThachDau(null);
        ListMatchChallengeActivity list = next(home, ListMatchChallengeActivity.class);
        settle();
        return list;
    }

    /** Waits for the screen to start another, as a reply from the stand-in makes it do. */
    static void awaitStart(android.app.Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : shadowOf(d).getMessage().toString();
    }

    static void assertAlert(String message) {
        waitFor(() -> message.equals(alert()));
        assertEquals(message, alert());
    }
}
