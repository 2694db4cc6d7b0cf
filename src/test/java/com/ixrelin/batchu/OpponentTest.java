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

    @Test
    public void opponentsComeFromFriendsOthersSearchOrAutoFind() throws Exception {
        String a = newPlayer(5000), b = newPlayer(5000), c = newPlayer(700);
        signIn(b);
        String met = newMatch(a, "met").getString("round");
        signIn(a);
        call(13, "match", met);
        ListMatchChallengeActivity list = openList();
        list.startChallenge(null);
        ListOpponetActivity opp = next(list, ListOpponetActivity.class);
        settle();
        assertEquals(b, names(opp.friends));
        assertEquals(b, text(row(opp.listView, 0), R.id.username));
        assertEquals("$ 4.800", text(row(opp.listView, 0), R.id.money));

        opp.findViewById(R.id.btnOther).performClick();
        settle();
        assertTrue(names(opp.others), names(opp.others).startsWith("hoangnam thuytrang minhkhoa"));

        ((EditText) opp.findViewById(R.id.txtSearch)).setText(c);
        opp.findByName(null);
        settle();
        assertEquals(c, names(opp.searched));
        assertEquals(c, text(row(opp.listView, 0), R.id.username));
        row(opp.listView, 0).findViewById(R.id.btnChallenge).performClick();
        ThemeOnlineActivity chosen = next(opp, ThemeOnlineActivity.class);
        assertEquals(c, text(chosen, R.id.p2Username));

        ((EditText) opp.findViewById(R.id.txtSearch)).setText("nobody" + c);
        opp.findByName(null);
        assertAlert("Không tìm thấy người chơi");

        opp.actionAutofindOpt(null);
        ThemeOnlineActivity auto = next(opp, ThemeOnlineActivity.class);
        assertEquals("Waitting...", text(auto, R.id.p2Username));
    }
}
