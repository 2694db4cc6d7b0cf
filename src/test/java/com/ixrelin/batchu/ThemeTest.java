/*
 * Walks a signed-in player from the challenge list, through auto-find opponent, to the online
 * themes. The player buys the first theme, creates a match from it and lands in the challenge
 * screen as the match's owner.
 */
package com.ixrelin.batchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ThemeTest extends ChallengeHost {

    @Test
    public void themesJoinForTheirPriceAndAJoinedOneCreatesTheMatch() throws Exception {
        String me = newPlayer(1000);
        signIn(me);
        ListMatchChallengeActivity list = openList();
        list.startChallenge(null);
        ListOpponetActivity opp = next(list, ListOpponetActivity.class);
        settle();
        opp.actionAutofindOpt(null);
        ThemeOnlineActivity theme = next(opp, ThemeOnlineActivity.class);
        settle();
        ListView themes = theme.findViewById(android.R.id.list);
        // The server offers three themes; an unbought theme's button shows its price, and buying
        // the first one charges 100 and relabels its button to play.
        assertEquals(3, themes.getAdapter().getCount());
        assertEquals("Động vật", text(row(themes, 0), R.id.title));
        assertEquals("$ 100", text(row(themes, 0), R.id.btnplay));
        assertEquals("$ 300", text(row(themes, 2), R.id.btnplay));

        row(themes, 0).findViewById(R.id.btnplay).performClick();
        settle();
        assertEquals(900, server.balanceOf(me));
        assertEquals("Chơi", text(row(themes, 0), R.id.btnplay));

        // Tapping a bought theme opens CreateMatchDialog instead; an amount that is not a number
        // toasts errNotNumber and keeps the dialog open.
        row(themes, 0).findViewById(R.id.btnplay).performClick();
        waitFor(() -> theme.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        Dialog dialog = ((CreateMatchDialog) theme.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        ((EditText) dialog.findViewById(R.id.editNewAmount)).setText("lots");
        dialog.findViewById(R.id.btnPlay).performClick();
        assertEquals(theme.getString(R.string.errNotNumber), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.editNewAmount)).setText("150");
        ((EditText) dialog.findViewById(R.id.editNewDes)).setText("Come on");
        dialog.findViewById(R.id.btnPlay).performClick();
        assertFalse(dialog.isShowing());
        awaitStart(theme);
        assertEquals(750, server.balanceOf(me));
        ChallengeActivity play = next(theme, ChallengeActivity.class);
        assertTrue(play.owner);
        assertEquals(5, play.questions.size());
        assertEquals("1", text(play, R.id.imgLevel));
        assertEquals(me, text(play, R.id.player1UserName));
        assertEquals(play.getString(R.string.waiting), text(play, R.id.player2UserName));
    }
}
