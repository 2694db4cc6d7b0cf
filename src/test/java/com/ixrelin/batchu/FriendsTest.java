/*
 * Tests the friends list opened from the profile screen. After a match between two players, the
 * list shows the opponent and their balance, and the challenge button opens the themes screen for
 * that pair. A new player's list opens empty. Matches are set up with direct requests made as each
 * player in turn.
 */
package com.ixrelin.batchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;

public class FriendsTest extends ChallengeHost {

    /** creator offers a match to opponent, who takes it: each has then played the other. */
    private static void playMatch(String creator, String opponent) throws Exception {
        // signIn replaces the stored session, so the calls that follow run as creator and later as
        // opponent.
        signIn(creator);
        call(11, "cat", "1");
        JSONObject match = call(12, "cat", "1", "amount", "10", "des", "hi", "opponent", opponent);
        signIn(opponent);
        // The opponent takes the match by sending its round.
        call(13, "match", match.getString("round"));
    }

    @Test
    public void friendsListsPlayedOpponentsAndChallengeOpensTheThemes() throws Exception {
        String name = newPlayer(1000), rival = newPlayer(2500);
        playMatch(name, rival);

        ProfileActivity profile = profile(name);
        profile.getFriends(null);
        FriendsListActivity friends = next(profile, FriendsListActivity.class);
        ListView rows = friends.findViewById(android.R.id.list);
        settle();
        // Scrolls to the last row up to five times, letting each page load until endReached is
        // set. The cap of five stops a list that never ends from looping forever.
        for (int i = 0; i < 5 && !friends.endReached; i++) {
            rows.setSelection(rows.getAdapter().getCount() - 1);
            settle();
        }
        assertTrue(friends.endReached);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals(rival, ((TextView) row.findViewById(R.id.username)).getText().toString());
        // The rival started with 2500 and has 2490 after the stake of 10, shown with a dot
        // separator.
        assertEquals("$ 2.490", ((TextView) row.findViewById(R.id.money)).getText().toString());

        row.findViewById(R.id.btnChallenge).performClick();
        ThemeOnlineActivity themes = next(friends, ThemeOnlineActivity.class);
        assertEquals(rival, text(themes, R.id.p2Username));
        assertEquals(name, text(themes, R.id.p1Username));
    }

    @Test
    public void newPlayersFriendsListOpensEmpty() {
        ProfileActivity profile = profile(newPlayer(1000));
        profile.getFriends(null);
        FriendsListActivity friends = next(profile, FriendsListActivity.class);
        settle();
        assertTrue(friends.endReached);
        // getChildCount counts the rows laid out in the list, and here that is none.
        assertEquals(0, ((ListView) friends.findViewById(android.R.id.list)).getChildCount());
    }
}
