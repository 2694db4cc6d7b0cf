/*
 * Plays full challenge games through the UI against the test server. spelling picks a tile for
 * each empty answer slot, and tap clicks those tiles. submitted idles the main looper for one
 * second, waits for the next activity to start and expects the result screen. solve chains these
 * steps with the continue button to reach the next question. The first test covers creating a
 * match, a paid hint, wrong answers and the accepting player's finish; the second covers a hint on
 * a slot whose letter has every tile already placed.
 */
package com.ixrelin.batchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixrelin.batchu.util.AppConfig;
import com.ixrelin.batchu.vo.SettingsStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import ui.AnswerBox;
import ui.LetterButton;

public class PlayTest extends ChallengeHost {

    /** The tiles that spell the rest of the answer, in order. */
    private static List<Integer> spelling(ChallengeActivity play) {
        List<Integer> picks = new ArrayList<>();
        for (int s = 0; s < play.answer.length(); s++) {
            // Filled slots are skipped, so after a hint only the remaining slots are spelled.
            if (!((AnswerBox) play.answerSlots.get(s)).isEmpty()) continue;
            char ch = play.answer.charAt(s);
            for (int i = 0; i < play.alphabetTiles.size(); i++) {
                LetterButton tile = (LetterButton) play.alphabetTiles.get(i);
                // Each empty slot takes the first available tile with its letter not yet picked;
                // if the answer has two As, the second A takes the next tile carrying A.
                if (tile.getAlphabet() == ch && tile.isAvailable() && !picks.contains(i)) {
                    picks.add(i);
                    break;
                }
            }
        }
        return picks;
    }

    private static void tap(ChallengeActivity play, List<Integer> tiles) {
        for (int i : tiles) ((View) play.alphabetTiles.get(i)).performClick();
    }

    /** After a full answer: the screen the one-second wait and the server's reply lead to. */
    private static ChallengePassActivity submitted(ChallengeActivity play) {
        // The one-second wait must pass before the full answer is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        awaitStart(play);
        return next(play, ChallengePassActivity.class);
    }

    private static ChallengeActivity solve(ChallengeActivity play) {
        tap(play, spelling(play));
        ChallengePassActivity pass = submitted(play);
        assertTrue(text(pass, R.id.winStatus).length() > 0);
        pass.findViewById(R.id.winPayContinue).performClick();
        return next(pass, ChallengeActivity.class);
    }

    /** The accept button of the list's first match, and the game it opens. */
    private static ChallengeActivity acceptFirst(ListMatchChallengeActivity list) {
        row(list.listView, 0).findViewById(R.id.btnAccept).performClick();
        awaitStart(list);
        return next(list, ChallengeActivity.class);
    }

    @Test
    public void oneCreatesAndPlaysTheOtherAcceptsAndFinishes() throws Exception {
        String a = newPlayer(1000), b = newPlayer(1000);
        signIn(a);
        call(11, "cat", "1");
        ListMatchChallengeActivity list = openList();
        list.startChallenge(null);
        ListOpponetActivity opp = next(list, ListOpponetActivity.class);
        settle();
        ((EditText) opp.findViewById(R.id.txtSearch)).setText(b);
        opp.findByName(null);
        waitFor(() -> !opp.searched.isEmpty());
        row(opp.listView, 0).findViewById(R.id.btnChallenge).performClick();
        ThemeOnlineActivity theme = next(opp, ThemeOnlineActivity.class);
        settle();
        row((ListView) theme.findViewById(android.R.id.list), 0).findViewById(R.id.btnplay).performClick();
        waitFor(() -> theme.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        ((CreateMatchDialog) theme.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog()
                .findViewById(R.id.btnPlay).performClick();
        awaitStart(theme);

        ChallengeActivity first = next(theme, ChallengeActivity.class);
        assertEquals(a, text(first, R.id.player1UserName));
        assertEquals(b, text(first, R.id.player2UserName));
        // The board offers 14 tiles and one slot for each answer letter.
        assertEquals(14, first.alphabetTiles.size());
        assertEquals(first.answer.length(), first.answerSlots.size());
        first.findViewById(R.id.btnHelp).performClick();
        waitFor(() -> first.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        ((BuyTipDialogFragment) first.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog()
                .findViewById(R.id.btnOk).performClick();
        // The hint fills slot 0 with the answer's first letter and costs 250, taking 1000 to 750
        // on the server, in storage and in the header.
        waitFor(() -> !((AnswerBox) first.answerSlots.get(0)).isEmpty());
        assertEquals(750, server.balanceOf(a));
        assertEquals(750, SettingsStore.getMoney(first));
        assertEquals("750", text(first, R.id.lblHeaderMoney));
        assertEquals(first.answer.charAt(0), ((AnswerBox) first.answerSlots.get(0)).getAlphabet());
        tap(first, spelling(first));
        ChallengePassActivity pass = submitted(first);
        // The result screen carries the same matchData extra the game was started with.
        assertEquals(first.getIntent().getStringExtra("matchData"), pass.getIntent().getStringExtra("matchData"));
        pass.findViewById(R.id.winPayContinue).performClick();
        ChallengeActivity play = next(pass, ChallengeActivity.class);
        assertEquals("2", text(play, R.id.imgLevel));

        List<Integer> wrong = spelling(play);
        // Moving the second pick to the front puts the letters out of order, so the full answer is
        // wrong.
        wrong.add(0, wrong.remove(1));
        tap(play, wrong);
        // Each pass checks the wrong-answer toast, clears it, takes back the last slot's letter
        // and re-places the same tile. Toasts are checked for attempts one to four, and the fifth
        // attempt, made in the last pass, is the one submitted then handles.
        for (int n = 2; n <= 5; n++) {
            assertEquals(play.getString(R.string.answerWrong), ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            ((View) play.answerSlots.get(play.answerSlots.size() - 1)).performClick();
            tap(play, wrong.subList(wrong.size() - 1, wrong.size()));
        }
        play = next(submitted(play), ChallengeActivity.class);
        assertEquals("3", text(play, R.id.imgLevel));
        // Questions 3 and 4 are solved, and the fifth's result screen returns to the match list,
        // which ends a's turn.
        play = solve(solve(play));
        tap(play, spelling(play));
        pass = submitted(play);
        pass.findViewById(R.id.winPayContinue).performClick();
        next(pass, ListMatchChallengeActivity.class);

        signIn(b);
        // b accepts the waiting match and sees a as player one.
        play = acceptFirst(openList());
        assertEquals(a, text(play, R.id.player1UserName));
        assertEquals(b, text(play, R.id.player2UserName));
        // b solves questions one to four, then continuing past the fifth opens the match detail.
        for (int q = 1; q < 5; q++) play = solve(play);
        tap(play, spelling(play));
        pass = submitted(play);
        pass.findViewById(R.id.winPayContinue).performClick();
        awaitStart(pass);
        MatchDetailActivity detail = next(pass, MatchDetailActivity.class);
        assertEquals(b, text(detail, R.id.p1Username));
        assertEquals("200", text(detail, R.id.txtWinAmt));
        // b began at 1000; the detail names b first with 200 won and the server holds 1100.
        assertEquals(1100, server.balanceOf(b));
    }

    @Test
    public void tipOnALetterWithEveryTilePlacedGivesNoTileBackWhenTapped() throws Exception {
        String a = newPlayer(1000);
        signIn(newPlayer(1000));
        newMatch(a, "tip");
        signIn(a);
        ChallengeActivity play = acceptFirst(openList());
        char first = play.answer.charAt(0);
        int other = 0;
        while (((LetterButton) play.alphabetTiles.get(other)).getAlphabet() == first) other++;
        List<Integer> tiles = new ArrayList<>(List.of(other));
        for (int i = 0; i < play.alphabetTiles.size(); i++)
            if (((LetterButton) play.alphabetTiles.get(i)).getAlphabet() == first) tiles.add(i);
        tap(play, tiles);
        AnswerBox slot = (AnswerBox) play.answerSlots.get(0);
        // Clicking slot 0 takes back the wrong letter, which frees that one tile.
        slot.performClick();
        // With the tip choice remembered, this test clicks no confirm dialog before waiting for
        // the hint.
        AppConfig.setTipRemember(play, true);
        play.findViewById(R.id.btnHelp).performClick();
        waitFor(() -> !slot.isEmpty());
        assertEquals(first, slot.getAlphabet());
        // A position holder of -1 means no tile backs the hinted letter, since every tile with
        // that letter already sits in a later slot.
        assertEquals(-1, slot.getPositionHolder());

        slot.performClick();
        assertTrue(slot.isEmpty());
        int offered = 0;
        for (Object tile : play.alphabetTiles) if (((LetterButton) tile).isAvailable()) offered++;
        // With 14 tiles on the board, as the first test asserts, and tiles.size() - 1 of them
        // still placed once the wrong one came back, 14 - (n - 1) = 15 - n tiles are available.
        assertEquals(15 - tiles.size(), offered);
    }
}
