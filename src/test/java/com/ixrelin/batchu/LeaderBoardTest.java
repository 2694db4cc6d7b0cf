/*
 * Drives the leaderboard screen under Robolectric and checks its three tabs and their colours. tab
 * clicks a tab button, lets pending work finish through settle, and returns the one shared list
 * view. assertRanked then reads that view row by row through the measure for that tab. One test
 * opens the board from the home screen and expects a new, very rich player at the top of the
 * balance tab. The other opens the board directly and checks which tab button is highlighted.
 */
package com.ixrelin.batchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.ixrelin.batchu.vo.PlayerObject;

import java.util.function.ToIntFunction;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LeaderBoardTest extends ChallengeHost {

    private static ListView tab(LeaderBoardActivity board, int button) {
        // A button of 0 means no click, so the first call reads whichever tab the board opens on.
        // settle still runs so that the server's rows have arrived.
        if (button != 0) board.findViewById(button).performClick();
        settle();
        return board.findViewById(android.R.id.list);
    }

    /** The rows' values by the tab's measure run from highest to lowest, as the server ranks them. */
    private static void assertRanked(ListView rows, ToIntFunction<PlayerObject> measure) {
        // Requiring more than three rows keeps the ordering loop from passing trivially on an
        // empty or tiny list.
        assertTrue(rows.getAdapter().getCount() > 3);
        // Each pair of neighbouring rows must not increase; equal values pass, so ties may come in
        // any order.
        for (int i = 1; i < rows.getAdapter().getCount(); i++) {
            assertTrue(measure.applyAsInt((PlayerObject) rows.getAdapter().getItem(i - 1))
                    >= measure.applyAsInt((PlayerObject) rows.getAdapter().getItem(i)));
        }
    }

    private static int color(LeaderBoardActivity board, int id) {
        return ((TextView) board.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void threeTabsRankByBalanceWinsAndLevel() {
        // The test relies on this 900_000_000 balance to put the player in row 0 of the balance
        // tab.
        String rich = newPlayer(900_000_000);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.leaderboard(null);
        LeaderBoardActivity board = next(home, LeaderBoardActivity.class);

        ListView rows = tab(board, 0);
        assertRanked(rows, PlayerObject::getBalance);
        TextView first = rows.getAdapter().getView(0, null, rows).findViewById(R.id.username);
        assertEquals(rich, first.getText().toString());

        assertRanked(tab(board, R.id.btnToChallenge), PlayerObject::getTotalWin);
        assertRanked(tab(board, R.id.btnTopLevel), PlayerObject::getLevel);
    }

    @Test
    public void theChosenTabIsWhiteAndTheOthersOrange() {
        LeaderBoardActivity board = Robolectric.buildActivity(LeaderBoardActivity.class).setup().get();
        int white = board.getResources().getColor(R.color.white), orange = board.getResources().getColor(R.color.orange_dark);
        int[] tabs = {R.id.btnTopXu, R.id.btnToChallenge, R.id.btnTopLevel};
        // Tabs are visited in the reverse of their order in tabs, so each pass moves the white
        // highlight to a new button and the one before it must turn back to orange.
        for (int chosen : new int[] {R.id.btnTopLevel, R.id.btnToChallenge, R.id.btnTopXu}) {
            tab(board, chosen);
            for (int t : tabs) assertEquals(t == chosen ? white : orange, color(board, t));
        }
    }
}
