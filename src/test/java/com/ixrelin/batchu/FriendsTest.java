package com.ixrelin.batchu;

import static com.ixrelin.batchu.ProfileTest.login;
import static com.ixrelin.batchu.ProfileTest.newPlayer;
import static com.ixrelin.batchu.ProfileTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;

public class FriendsTest extends AppTest {

    /** One form post to the stand-in's API, as the app makes it; gives the answer's data. */
    private static JSONObject post(String... fields) throws Exception {
        StringBuilder form = new StringBuilder("client=2&accessKey=test-key");
        for (int i = 0; i < fields.length; i += 2) {
            form.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl()).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        JSONObject answer = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertEquals(answer.toString(), 0, answer.getInt("code"));
        return answer.getJSONObject("data");
    }

    private static String[] session(String name) throws Exception {
        JSONObject s = post("f", "1", "u", name, "p", "pw" + name);
        return new String[] {"uid", s.getString("uid"), "sessionKey", s.getString("sessionKey")};
    }

    /** creator offers a match to opponent, who takes it: each has then played the other. */
    private static void playMatch(String creator, String opponent) throws Exception {
        String[] me = session(creator);
        post(me[0], me[1], me[2], me[3], "f", "11", "cat", "1");
        JSONObject match = post(me[0], me[1], me[2], me[3], "f", "12", "cat", "1", "amount", "10", "des", "hi",
                "opponent", opponent);
        String[] other = session(opponent);
        post(other[0], other[1], other[2], other[3], "f", "13", "match", match.getString("round"));
    }

    @Test
    public void friendsListsPlayedOpponentsAndChallengeOpensTheThemes() throws Exception {
        String name = newPlayer("fr", 1000), rival = newPlayer("rival", 2500);
        playMatch(name, rival);

        ListMatchChallengeActivity list = login(name, "pw" + name);
        list.findViewById(R.id.btnHeaderProfile).performClick();
        ProfileActivity profile = next(list, ProfileActivity.class);
        profile.getFriends(null);
        FriendsListActivity friends = next(profile, FriendsListActivity.class);
        ListView rows = friends.findViewById(android.R.id.list);
        settle();
        for (int i = 0; i < 5 && !friends.endReached; i++) {
            rows.setSelection(rows.getAdapter().getCount() - 1);
            settle();
        }
        assertTrue(friends.endReached);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals(rival, ((TextView) row.findViewById(R.id.username)).getText().toString());
        assertEquals("$ 2.490", ((TextView) row.findViewById(R.id.money)).getText().toString());

        row.findViewById(R.id.btnChallenge).performClick();
        ThemeOnlineActivity themes = next(friends, ThemeOnlineActivity.class);
        assertEquals(rival, text(themes, R.id.p2Username));
        assertEquals(name, text(themes, R.id.p1Username));
    }
}
