/*
 * Robolectric tests drive the practice screen through its letter tiles, answer slots, help button
 * and tip dialog. They check the money kept in SettingsStore and which screen opens next. Most
 * tests enter through HomeTest's home and practice helpers. The question helper instead starts the
 * screen straight from an intent that carries its own question bundle, and tipDialog taps help and
 * returns the dialog that was shown. After taps, the main looper is idled so that posted work,
 * dialogs and screen changes land before the asserts run.
 */
package com.ixrelin.batchu;

import static com.ixrelin.batchu.HomeTest.home;
import static com.ixrelin.batchu.HomeTest.practice;
import static com.ixrelin.batchu.HomeTest.tile;
import static com.ixrelin.batchu.HomeTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixrelin.batchu.util.AppConfig;
import com.ixrelin.batchu.vo.SettingsStore;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ui.AnswerBox;
import ui.LetterButton;

public class PracticeTest extends AppTest {

    /**
     * Casts any view or list element to TextView and reads its current text, so slots, tiles and
     * labels compare as plain strings; a view of another type fails with a ClassCastException.
     */
    static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    /** The practice screen as home or win starts it, on a question of the test's own. */
    static PracticeActivity question(String order, String answer) {
        // The bundle is put under the question extra key with preload on, answer and fullWord set
        // to the same string, and a fixed image path; the slot test below shows that spaces in the
        // answer take no slot.
        Bundle q = new Bundle();
        q.putBoolean("preload", true);
        q.putString("order", order);
        q.putString("answer", answer);
        q.putString("fullWord", answer);
        q.putString("image", "data/images/q1.png");
        Intent intent = new Intent().putExtra("com.seagull.batchu.GameActivity.QUESTION", q);
        PracticeActivity practice = Robolectric.buildActivity(PracticeActivity.class, intent).setup().get();
        // Play mode 1 is saved once the screen is built, and settle runs before returning so the
        // caller sees the screen after its pending work.
        SettingsStore.savePlayMode(practice, 1);
        settle();
        return practice;
    }

    static Dialog tipDialog(PracticeActivity practice) {
        // Tapping help posts the dialog fragment, so the looper must be idled before the fragment
        // manager can find it under the tag dialog.
        practice.helpButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment tip = (DialogFragment) practice.getSupportFragmentManager().findFragmentByTag("dialog");
        // Null means no dialog was shown; the third step of the next test gets null after remember
        // was ticked, because help then sells the tip straight away.
        return tip == null ? null : tip.getDialog();
    }

    @Test
    public void practiceFillsSlotsAndChecksTheAnswer() {
        // Home's first question answers HOAHAU, so level 1 shows six slots in the first answer row
        // and fourteen tiles to pick from.
        PracticeActivity practice = practice(home());
        assertEquals("1", text(practice.levelText));
        assertEquals(14, practice.alphabetViews.size());
        assertEquals(6, practice.answerRow1.getChildCount());

        LetterButton u = tile(practice, 'u');
        // A tapped tile becomes unavailable and its letter fills the first empty slot; tapping
        // that slot empties it and makes the tile available again.
        u.performClick();
        assertFalse(u.isAvailable());
        assertEquals("U", text(practice.answerRow1.getChildAt(0)));
        practice.answerRow1.getChildAt(0).performClick();
        assertTrue(u.isAvailable());
        assertEquals("", text(practice.answerRow1.getChildAt(0)));

        // A full but wrong answer toasts answerWrong and paints every slot 0xFFFF0000, opaque red
        // in ARGB; tapping all six slots then clears them for the right answer.
        type(practice, "uahaoh");
        assertEquals(practice.getString(R.string.answerWrong), ShadowToast.getTextOfLatestToast());
        for (Object slot : practice.answerSlots) assertEquals(0xFFFF0000, ((AnswerBox) slot).getCurrentTextColor());
        for (int i = 0; i < 6; i++) practice.answerRow1.getChildAt(i).performClick();

        type(practice, "hoahau");
        // The move to WinActivity is delayed, so the clock is moved on one second before checking
        // that it opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        open(practice, WinActivity.class);
    }

    @Test
    public void helpBuysTipsThroughTheDialog() {
        // The dialog quotes 50 Ruby; confirming it takes the 300 start down to 250 and fills the
        // first slot with its right letter, H.
        PracticeActivity practice = practice(home());
        Dialog tip = tipDialog(practice);
        assertTrue(text(tip.findViewById(R.id.tipMessage)).contains("50 Ruby"));
        tip.findViewById(R.id.btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(250, SettingsStore.getMoney(practice));
        assertEquals("H", text(practice.answerSlots.get(0)));

        tip = tipDialog(practice);
        ((CheckBox) tip.findViewById(R.id.tipCheckRemember)).setChecked(true);
        tip.findViewById(R.id.btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(200, SettingsStore.getMoney(practice));
        assertEquals("O", text(practice.answerSlots.get(1)));

        // With remember on, help sells directly: no dialog is found, yet the balance drops to 150
        // and the third slot gets A.
        assertNull(tipDialog(practice));
        assertEquals(150, SettingsStore.getMoney(practice));
        assertEquals("A", text(practice.answerSlots.get(2)));
    }

    @Test
    public void tipDialogStillSellsATipAfterARotation() {
        // The dialog is shown, the activity is recreated, and the fragment is looked up again on
        // the new instance; its OK button must still charge 50 and fill the first slot of the new
        // screen.
        HomeActivity home = home();
        home.startLuyenTap(null);
        ActivityController<PracticeActivity> screen = open(home, PracticeActivity.class);
        settle();
        tipDialog(screen.get());
        screen.recreate();
        PracticeActivity practice = screen.get();
        DialogFragment tip = (DialogFragment) practice.getSupportFragmentManager().findFragmentByTag("dialog");
        tip.getDialog().findViewById(R.id.btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(250, SettingsStore.getMoney(practice));
        assertEquals("H", text(practice.answerSlots.get(0)));
    }

    @Test
    public void outOfLevelOnceEveryQuestionIsPassed() {
        // A question database with two rows is written to external storage before home opens:
        // lv041 already passed and lv042 not yet, so the practice screen shows level 42.
        File dir = new File(Environment.getExternalStorageDirectory(), "tdc_batchu");
        dir.mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dir, "qreload.db"), null);
        db.execSQL("create table question (code text, answer text, fullWord text, passed text, imageUrl text, preload text)");
        db.execSQL("insert into question values (?, ?, ?, ?, ?, ?)", new Object[] {"lv041", "CA", "CÁ", "1", "data/images/q1.png", "1"});
        db.execSQL("insert into question values (?, ?, ?, ?, ?, ?)", new Object[] {"lv042", "CA PHE", "CÀ PHÊ", "0", "data/images/q2.png", "1"});
        db.close();

        PracticeActivity practice = practice(home());
        assertEquals("42", text(practice.levelText));
        // Typing caphe answers CA PHE, whose space takes no slot; once that last unpassed question
        // is won, continue on the win screen toasts outOfLevel and starts no screen.
        type(practice, "caphe");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WinActivity win = open(practice, WinActivity.class).get();
        win.findViewById(R.id.winPayContinue).performClick();
        assertEquals(win.getString(R.string.outOfLevel), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(win).getNextStartedActivity());

        ShadowToast.reset();
        // A fresh home screen gives the same toast and starts nothing, because no unpassed
        // question is left.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.startLuyenTap(null);
        assertEquals(home.getString(R.string.outOfLevel), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void answerSlotsTakeOneRowUpToSevenLetters() {
        // MAT TROI has seven letters without its space, and they fit in one row; in the answer row
        // and in both tile panes, the seventh view must keep its background's natural width and
        // end inside its row.
        PracticeActivity seven = question("lv007", "MAT TROI");
        assertEquals("7", text(seven.levelText));
        assertEquals(7, seven.answerRow1.getChildCount());
        assertEquals(0, seven.answerRow2.getChildCount());
        for (ViewGroup row : new ViewGroup[] {seven.answerRow1,
                seven.findViewById(R.id.answerAlphabetPane1), seven.findViewById(R.id.answerAlphabetPane2)}) {
            View last = row.getChildAt(6);
            assertEquals(last.getBackground().getIntrinsicWidth(), last.getWidth());
            assertTrue(last.getRight() < row.getWidth());
        }

        // Eight letters in MAT TRANG push the eighth slot into the second row.
        PracticeActivity eight = question("lv012", "MAT TRANG");
        assertEquals(7, eight.answerRow1.getChildCount());
        assertEquals(1, eight.answerRow2.getChildCount());
        // gattranm puts G in the first slot and M in the eighth; getPositionHolder gives the index
        // of the tile a slot holds, so tapping the eighth slot frees that same tile while the
        // first slot keeps G.
        type(eight, "gattranm");
        LetterButton m = (LetterButton) eight.alphabetViews.get(((AnswerBox) eight.answerSlots.get(7)).getPositionHolder());
        eight.answerRow2.getChildAt(0).performClick();
        assertTrue(m.isAvailable());
        assertTrue(((AnswerBox) eight.answerSlots.get(7)).isEmpty());
        assertEquals("G", text(eight.answerSlots.get(0)));
    }

    @Test
    public void tipCostsFiftyOnlyWhileMoneyAndEmptySlotsLast() {
        // With remember on, each help tap sells at once with no dialog.
        PracticeActivity practice = question("lv001", "HOA HAU");
        AppConfig.setTipRemember(practice, true);
        // After a save of -10, the first tip still leaves 250 (the 300 start less 50) and fills
        // the first slot; the steps after it set exact balances to watch each charge.
        SettingsStore.saveMoney(practice, -10);
        practice.helpButton.performClick();
        assertEquals(250, SettingsStore.getMoney(practice));

        SettingsStore.saveMoney(practice, 50);
        // With exactly 50 left, one tip brings the balance to 0 and fills the second slot with O.
        practice.helpButton.performClick();
        assertEquals(0, SettingsStore.getMoney(practice));
        assertEquals("O", text(practice.answerSlots.get(1)));
        // At 0, a tap toasts notEnoughMoney, charges nothing and leaves the third slot empty.
        practice.helpButton.performClick();
        assertEquals(practice.getString(R.string.notEnoughMoney), ShadowToast.getTextOfLatestToast());
        assertEquals(0, SettingsStore.getMoney(practice));
        assertTrue(((AnswerBox) practice.answerSlots.get(2)).isEmpty());

        SettingsStore.saveMoney(practice, 100);
        // uaha fills the four remaining slots, so the answer is full but wrong; help then charges
        // nothing, because no slot is empty.
        type(practice, "uaha");
        assertEquals(practice.getString(R.string.answerWrong), ShadowToast.getTextOfLatestToast());
        practice.helpButton.performClick();
        assertEquals(100, SettingsStore.getMoney(practice));
    }

    @Test
    public void tipOnALetterWithEveryTilePlacedGivesNoTileBackWhenTapped() {
        // MAY TINH XACH TAY has a single M. Typing am places A and then M, and tapping the first
        // slot takes A back. Help then writes M into that empty first slot, while the M tile stays
        // in the second slot.
        PracticeActivity practice = question("lv009", "MAY TINH XACH TAY");
        AppConfig.setTipRemember(practice, true);
        type(practice, "am");
        practice.answerRow1.getChildAt(0).performClick();
        practice.helpButton.performClick();
        AnswerBox first = (AnswerBox) practice.answerSlots.get(0);
        assertEquals("M", text(first));
        // A position holder of -1 means the tipped letter has no tile behind it, so tapping it
        // empties the slot without freeing a tile; 13 of the 14 tiles are offered, and the M tile
        // is still placed.
        assertEquals(-1, first.getPositionHolder());

        first.performClick();
        assertTrue(first.isEmpty());
        int offered = 0;
        for (Object tile : practice.alphabetViews) if (((LetterButton) tile).isAvailable()) offered++;
        assertEquals(13, offered);
    }
}
