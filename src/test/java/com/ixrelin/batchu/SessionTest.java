package com.ixrelin.batchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.TextView;

import com.ixrelin.batchu.util.HttpHelper;
import com.ixrelin.batchu.vo.SettingsStore;
import com.ixrelin.batchu.vo.UserSession;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SessionTest extends AppTest {

    @Test
    public void requestsCarryTheStoredSessionAndCodeTwoClearsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = "phien" + System.nanoTime() % 1000000;
        server.createPlayer(name, "matkhau1", 1234);
        SettingsStore.saveLogin(context, new UserSession(login(name)), false, false);

        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        TextView totalWin = profile.findViewById(R.id.txtTotalWin);
        waitFor(() -> totalWin.getText().length() > 0);
        assertEquals("0", totalWin.getText().toString());

        login(name);
        Robolectric.buildActivity(ProfileActivity.class).setup();
        waitFor(() -> SettingsStore.getSessionKey(context) == null);
        assertNull(SettingsStore.getUsername(context));
    }

    /** Logs in on the server, which replaces any earlier session of that player. */
    private static JSONObject login(String name) throws Exception {
        HashMap<String, String> form = new HashMap<>();
        form.put("f", "1");
        form.put("u", name);
        form.put("p", "matkhau1");
        return new JSONObject(HttpHelper.request(server.baseUrl(), form)).getJSONObject("data");
    }
}
