/*
 * Checks the opponent picker reached from the match list: the friends tab, the others tab, search
 * by name, and auto-find. opponents creates a new player a with a single match against b, signs in
 * as a and opens the picker, so friends should hold only b. names joins a list's player names with
 * spaces so a list can be compared in one string. Some tests hold requests and call relayout to
 * see the list between a tab click and the server's reply.
 */
package com.ixrelin.batchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ixrelin.batchu.vo.PlayerObject;

import java.util.List;

import org.junit.Test;

public class OpponentTest extends ChallengeHost {

    private static String names(List<PlayerObject> players) {
        StringBuilder s = new StringBuilder();
        for (PlayerObject p : players) s.append(p.getName()).append(' ');
        return s.toString().trim();
    }

    /** A new player who has played only b, on the opponents screen that the match list opens. */
    private static ListOpponetActivity opponents(String b) throws Exception {
        String a = newPlayer(5000);
        signIn(b);
        // The match is created while b is signed in, with a as the opponent; a then makes the call
        // on its round.
        String met = newMatch(a, "met").getString("round");
        signIn(a);
        call(13, "match", met);
        ListMatchChallengeActivity list = openList();
        list.startChallenge(null);
        ListOpponetActivity opp = next(list, ListOpponetActivity.class);
        settle();
        return opp;
    }

    private static void search(ListOpponetActivity opp, String name) {
        ((EditText) opp.findViewById(R.id.txtSearch)).setText(name);
        opp.findByName(null);
        settle();
    }

    @Test
    public void opponentsComeFromFriendsOthersSearchOrAutoFind() throws Exception {
        String b = newPlayer(5000), c = newPlayer(700);
        ListOpponetActivity opp = opponents(b);
        assertEquals(b, names(opp.friends));
        assertEquals(b, text(row(opp.listView, 0), R.id.username));
        // b started with 5000 and is shown at 4.800 after the match, with a dot as the thousands
        // separator.
        assertEquals("$ 4.800", text(row(opp.listView, 0), R.id.money));

        opp.findViewById(R.id.btnOther).performClick();
        settle();
        // The message argument prints the actual names if the prefix check fails.
        assertTrue(names(opp.others), names(opp.others).startsWith("hoangnam thuytrang minhkhoa"));

        search(opp, c);
        assertEquals(c, names(opp.searched));
        assertEquals(c, text(row(opp.listView, 0), R.id.username));
        row(opp.listView, 0).findViewById(R.id.btnChallenge).performClick();
        ThemeOnlineActivity chosen = next(opp, ThemeOnlineActivity.class);
        assertEquals(c, text(chosen, R.id.p2Username));

        // Putting nobody in front of c's name gives a name no player has, so the not-found alert
        // must show.
        search(opp, "nobody" + c);
        assertAlert("Không tìm thấy người chơi");

        opp.actionAutofindOpt(null);
        ThemeOnlineActivity auto = next(opp, ThemeOnlineActivity.class);
        // Auto-find opens the theme screen with no opponent chosen, so player two shows
        // placeholder text.
        assertEquals("Waitting...", text(auto, R.id.p2Username));
    }

    @Test
    public void friendsTabAgainPagesFriendsFromTheFirstPage() throws Exception {
        String b = newPlayer(5000);
        ListOpponetActivity opp = opponents(b);
        opp.findViewById(R.id.btnOther).performClick();
        settle();
        opp.findViewById(R.id.btnFriends).performClick();
        settle();
        assertEquals(b, names(opp.friends));
        assertEquals(1, opp.listView.getAdapter().getCount());
        assertEquals(b, text(row(opp.listView, 0), R.id.username));

        // Holding the request lets the list lay out its old rows before the friends reply arrives.
        // After the reply runs, friends must again hold only b, reloaded from the first page.
        List<Runnable> requests = holdRequests();
        opp.findViewById(R.id.btnFriends).performClick();
        relayout(opp.listView);
        requests.remove(0).run();
        settle();
        assertEquals(b, names(opp.friends));
        assertEquals(b, text(row(opp.listView, 0), R.id.username));
    }

    @Test
    public void searchThatFindsNobodyEmptiesTheResultsOnScreen() throws Exception {
        String c = newPlayer(700);
        ListOpponetActivity opp = opponents(newPlayer(5000));
        search(opp, c);
        // The found player fills one row; a failed search must clear it rather than leave the old
        // result on screen.
        assertEquals(1, opp.listView.getChildCount());
        search(opp, "nobody" + c);
        assertAlert("Không tìm thấy người chơi");
        // The layout pass is what makes the view drop its children after the adapter changes.
        relayout(opp.listView);
        assertEquals(0, opp.listView.getChildCount());
    }
}
