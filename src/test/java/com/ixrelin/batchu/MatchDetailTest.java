/*
 * Plays matches between two new players through the test server, then checks the match-detail
 * screen reached from the match list. played has a create a match against b and answer, then b
 * joins the round and answers. detail finds that match's row in the signed-in player's list and
 * clicks its detail button. look turns the header into a sentence of names and outcome, using the
 * draw label's visibility and the side the win frame sits on. The order of signIn and detail
 * decides whose side the screen is shown from.
 */
package com.ixrelin.batchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixrelin.batchu.vo.SettingsStore;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MatchDetailTest extends ChallengeHost {

    /** a and b play a match: a answers `rightA` rightly in 10 s each, b `rightB` in `timeB` s each. */
    private static JSONObject played(String a, String b, int rightA, int rightB, int timeB) throws Exception {
        signIn(a);
        JSONObject m = newMatch(b, "detail");
        answerAll(m, rightA, 10);
        signIn(b);
        // This runs after signIn(b), so the call on the round is made as b, before b's answers are
        // sent.
        call(13, "match", m.getString("round"));
        answerAll(m, rightB, timeB);
        return m;
    }

    /** The signed-in player's list, the match's detail button, and the screen it opens. */
    private static MatchDetailActivity detail(JSONObject match) throws Exception {
        ListMatchChallengeActivity list = openList();
        int at = 0;
        while (list.matches.get(at).getId() != match.getInt("round")) at++;
        row(list.listView, at).findViewById(R.id.btnDetail).performClick();
        awaitStart(list);
        return next(list, MatchDetailActivity.class);
    }

    private static int picture(View screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String look(MatchDetailActivity d) {
        // Masking with HORIZONTAL_GRAVITY_MASK drops the vertical bits, so a frame at LEFT|TOP
        // still counts as left; left maps to the first player shown beating the second.
        boolean winLeft = (((FrameLayout.LayoutParams) d.findViewById(R.id.frameImgWin).getLayoutParams()).gravity
                & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
        // The draw label takes precedence: while it is visible, where the win frame sits is
        // ignored.
        return text(d, R.id.p1Username) + (d.findViewById(R.id.txtHoa).getVisibility() == View.VISIBLE ? " draw "
                : winLeft ? " beats " : " loses to ") + text(d, R.id.p2Username);
    }

    @Test
    public void detailShowsBothPlayersTheirAnswersAndTheWinnings() throws Exception {
        String a = newPlayer(1000), b = newPlayer(1000);
        // a gets 3 right at 10 s each and b gets 2 right at 5 s each, so a must win on right
        // answers even though a is slower.
        JSONObject m = played(a, b, 3, 2, 5);
        signIn(a);
        MatchDetailActivity d = detail(m);
        assertEquals(a + " beats " + b, look(d));
        assertEquals(R.drawable.txt_win, picture(d.getWindow().getDecorView(), R.id.imgTxtWin));
        // The screen shows 200 won, while a's server balance and stored money both stay at 1000,
        // and the header shows 1000 with a dot as the thousands separator.
        assertEquals("200", text(d, R.id.txtWinAmt));
        assertEquals(1000, server.balanceOf(a));
        assertEquals(1000, SettingsStore.getMoney(d));
        assertEquals("1.000", text(d, R.id.lblHeaderMoney));
        ListView rows = d.findViewById(android.R.id.list);
        assertEquals(5, rows.getAdapter().getCount());
        // Rows 2 and 3 are the third and fourth questions. a got the first three right and b only
        // the first two, so the third question splits them and the fourth is wrong for a.
        View third = row(rows, 2), fourth = row(rows, 3);
        assertEquals(m.getJSONArray("list").getJSONObject(2).getString("answer"), text(third, R.id.txtAnswer));
        assertEquals("10s", text(third, R.id.timeP1));
        assertEquals("5s", text(third, R.id.timeP2));
        assertEquals(R.drawable.img_answer_right, picture(third, R.id.imgP1answer));
        assertEquals(R.drawable.img_answer_wrong, picture(third, R.id.imgP2answer));
        assertEquals("sai", text(fourth, R.id.txtAnswer));
        assertEquals(R.drawable.img_answer_wrong, picture(fourth, R.id.imgP1answer));

        // Restarting offers a new match against the same opponent, so the theme screen names b as
        // player two.
        d.restart(null);
        ThemeOnlineActivity theme = next(d, ThemeOnlineActivity.class);
        assertEquals(b, text(theme, R.id.p2Username));
        d.actionBack(null);
        assertTrue(d.isFinishing());
        next(d, ListMatchChallengeActivity.class);
    }

    @Test
    public void eachSideSeesItsOwnWinOrLossAndADrawIsADraw() throws Exception {
        String a = newPlayer(1000), b = newPlayer(1000);
        // In lost, a gets 1 right and b gets 4 right at 30 s each; in drawn, both get 2 right at
        // 10 s, so counts and times are equal.
        JSONObject lost = played(a, b, 1, 4, 30), drawn = played(a, b, 2, 2, 10);
        // played ends signed in as b, so this first view is b's, with b on the left as player one
        // and b's 30 s shown as timeP1.
        MatchDetailActivity d = detail(lost);
        assertEquals(b + " beats " + a, look(d));
        View second = row((ListView) d.findViewById(android.R.id.list), 1);
        assertEquals(lost.getJSONArray("list").getJSONObject(1).getString("answer"), text(second, R.id.txtAnswer));
        assertEquals("30s 10s", text(second, R.id.timeP1) + " " + text(second, R.id.timeP2));
        assertEquals(R.drawable.img_answer_right, picture(second, R.id.imgP1answer));
        assertEquals(R.drawable.img_answer_wrong, picture(second, R.id.imgP2answer));
        // Signing in as a swaps the sides: a is now player one and the same match reads as a loss.
        signIn(a);
        d = detail(lost);
        assertEquals(a + " loses to " + b, look(d));
        assertEquals(R.drawable.txt_lose, picture(d.getWindow().getDecorView(), R.id.imgTxtWin));
        d = detail(drawn);
        assertEquals(a + " draw " + b, look(d));
        assertEquals(View.GONE, d.findViewById(R.id.imgTxtWin).getVisibility());
        assertEquals("0", text(d, R.id.txtWinAmt));
        // The draw pays 0, so a's 800 reflects only what the two matches took from the starting
        // 1000.
        assertEquals(800, server.balanceOf(a));
    }

    @Test
    public void aMatchThatCannotBeReadClosesWithTheUsualMessage() {
        // An extra of "{}" holds no match the screen can show, so the screen must close at once
        // with the no-connection message.
        Intent unreadable = new Intent(app(), MatchDetailActivity.class).putExtra("jsonArray", "{}");
        MatchDetailActivity d = Robolectric.buildActivity(MatchDetailActivity.class, unreadable).setup().get();
        assertTrue(d.isFinishing());
        assertEquals(d.getString(R.string.errorNoConnection), ShadowToast.getTextOfLatestToast());
    }
}
