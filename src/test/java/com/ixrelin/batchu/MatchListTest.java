/*
 * Builds matches in every state between two players on the test server, then checks how the match
 * list shows each one, how its buttons act, and how it pages. position scans the loaded matches
 * for a round id, asserts the id occurs at most once, and returns -1 when it is missing. look
 * reduces a row to its status text plus the labels of whichever of four buttons are visible. The
 * setup depends on server state kept across signIn calls: a creates the matches, then b acts on
 * them and views the list.
 */
package com.ixrelin.batchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class MatchListTest extends ChallengeHost {

    private static int position(ListMatchChallengeActivity list, int matchId) {
        int at = -1;
        for (int i = 0; i < list.matches.size(); i++) {
            if (list.matches.get(i).getId() == matchId) {
                // A second hit finds at already set, which catches a match listed twice.
                assertEquals("one row per match", -1, at);
                at = i;
            }
        }
        return at;
    }

    private static View row(ListMatchChallengeActivity list, JSONObject match) throws Exception {
        return row(list.listView, position(list, match.getInt("round")));
    }

    /** The row's status text and which of replay, accept, detail, refuse show. */
    private static String look(View row) {
        StringBuilder s = new StringBuilder(text(row, R.id.txtStatus));
        for (int id : new int[] {R.id.btnReplay, R.id.btnAccept, R.id.btnDetail, R.id.btnTuChoi}) {
            // Each visible button adds its label after a space, so a row with buttons but no
            // status text starts with a space, as in the expected strings.
            s.append(row.findViewById(id).getVisibility() == View.VISIBLE ? " " + text(row, id) : "");
        }
        return s.toString();
    }

    @Test
    public void myMatchesShowEachStatusWithItsButtonsWhichAct() throws Exception {
        String a = newPlayer(5000), b = newPlayer(5000);
        signIn(a);
        JSONObject offered = newMatch(b, "offered"), refused = newMatch(b, "refused"),
                playing = newMatch(b, "playing"), lost = newMatch(b, "lost"), won = newMatch(b, "won");
        // From b's side, who views the list, lost pits b's 2 right answers against a's 3, and won
        // pits b's 4 against a's 1.
        answerAll(lost, 3, 10);
        answerAll(won, 1, 10);
        // An empty opponent name makes the match open to anyone; b finds it later under the
        // other-matches tab.
        JSONObject open = newMatch("", "open to all");
        signIn(b);
        call(17, "match", refused.getString("round"));
        for (JSONObject m : new JSONObject[] {playing, lost, won}) call(13, "match", m.getString("round"));
        answerAll(lost, 2, 10);
        answerAll(won, 4, 10);
        // b's own open match is the one shown as waiting, and it must not appear among the other
        // matches.
        JSONObject mine = newMatch("", "mine");

        ListMatchChallengeActivity list = openList();
        // The six rows are mine plus offered, refused, playing, lost and won; a's open match is
        // not among them.
        assertEquals(6, list.matches.size());
        assertEquals("Đang chờ đối thủ nhận lời", look(row(list, mine)));
        assertEquals(list.getString(R.string.waiting), text(row(list, mine), R.id.p2Username));
        assertEquals(" Nhận lời Từ chối", look(row(list, offered)));
        assertEquals("Trận đấu đã bị hủy", look(row(list, refused)));
        assertEquals("Chờ đối thủ hoàn thành", look(row(list, playing)));
        assertEquals(" Đấu lại Chi tiết", look(row(list, lost)));
        assertEquals(" Chi tiết", look(row(list, won)));
        assertEquals("$ 100", text(row(list, won), R.id.btnMoneyChal));
        assertEquals(a, text(row(list, won), R.id.p1Username));
        assertEquals(b, text(row(list, won), R.id.p2Username));

        // Refusing the offered match must return 100 on the server to a, who made it.
        long before = server.balanceOf(a);
        row(list, offered).findViewById(R.id.btnTuChoi).performClick();
        settle();
        assertEquals(before + 100, server.balanceOf(a));
        assertEquals("Trận đấu đã bị hủy", look(row(list, offered)));

        row(list, won).findViewById(R.id.btnDetail).performClick();
        awaitStart(list);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the whole match as JSON in the jsonArray extra, and its round
        // must be won's.
        assertEquals(won.getInt("round"), new JSONObject(detail.getStringExtra("jsonArray")).getInt("round"));

        row(list, lost).findViewById(R.id.btnReplay).performClick();
        ThemeOnlineActivity theme = next(list, ThemeOnlineActivity.class);
        // Replay targets the former opponent, so a is shown as player two.
        assertEquals(a, text(theme, R.id.p2Username));

        long staked = server.balanceOf(b);
        list.findViewById(R.id.btnOtherMatch).performClick();
        settle();
        // After the tab switch the list holds other players' matches: a's open match is present
        // and b's own is absent.
        int at = position(list, open.getInt("round"));
        assertTrue(at >= 0);
        assertEquals(-1, position(list, mine.getInt("round")));
        assertEquals("open to all", text(row(list.listView, at), R.id.txtThachDau));
        row(list.listView, at).findViewById(R.id.btnAccept).performClick();
        awaitStart(list);
        ChallengeActivity play = next(list, ChallengeActivity.class);
        assertEquals(open.getInt("round"), play.matchId);
        assertFalse(play.owner);
        // Accepting opens the game as non-owner and takes 100 from b on the server.
        assertEquals(staked - 100, server.balanceOf(b));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilAShortOne() throws Exception {
        signIn(newPlayer(5000));
        // Twelve open matches are two more than the first page of ten.
        for (int i = 1; i <= 12; i++) newMatch("", "match " + i);
        ListMatchChallengeActivity list = openList();
        assertEquals(10, list.matches.size());
        // The newest match comes first, so match 12 heads the list.
        assertEquals("match 12", list.matches.get(0).getDescription());

        // Requests are held so the test can count how many page loads scrolling fires before any
        // of them run.
        List<Runnable> requests = holdRequests();
        list.listView.setSelection(9);
        // Two layout passes at the bottom must still issue only one request, so a pending load is
        // not duplicated.
        relayout(list.listView);
        relayout(list.listView);
        assertEquals(1, requests.size());
        requests.remove(0).run();
        settle();
        assertEquals(12, list.matches.size());
        assertEquals("match 1", list.matches.get(11).getDescription());
        // Page two brought 2 rows, fewer than ten, so reaching its end leaves hasMore false and
        // the row count at 12.
        list.listView.setSelection(11);
        settle();
        assertFalse(list.hasMore);
        assertEquals(12, list.listView.getAdapter().getCount());
    }
}
