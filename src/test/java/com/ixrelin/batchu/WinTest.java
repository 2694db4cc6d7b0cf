/*
 * Tests the win screen. Winning the first practice question pays a time-based bonus into
 * SettingsStore and makes lv002 the next unpassed question, and continue opens practice on level
 * 2. bonusFallsWithTheTimeSpent starts WinActivity directly with a win bundle and steps through
 * the time bands.
 */
package com.ixrelin.batchu;

import static com.ixrelin.batchu.HomeTest.home;
import static com.ixrelin.batchu.HomeTest.practice;
import static com.ixrelin.batchu.HomeTest.type;
import static com.ixrelin.batchu.PracticeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.ixrelin.batchu.data.QuestionRepository;
import com.ixrelin.batchu.vo.SettingsStore;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WinTest extends AppTest {

    @Test
    public void winPaysTheBonusAndContinuesWithTheNextQuestion() {
        PracticeActivity practice = practice(home());
        type(practice, "hoahau");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WinActivity win = open(practice, WinActivity.class).get();
        assertTrue(practice.isFinishing());
        assertEquals("HOA HẬU", text(win.findViewById(R.id.winAnswertext)));
        assertEquals("50", text(win.findViewById(R.id.winBonus)));
        // The 300 start plus the 50 bonus paid for a quick answer.
        assertEquals(350, SettingsStore.getMoney(win));
        QuestionRepository questions = new QuestionRepository(win);
        assertEquals("lv002", questions.fetchNextUnpassed().getId());
        questions.close();

        win.findViewById(R.id.winPayContinue).performClick();
        PracticeActivity next = open(win, PracticeActivity.class).get();
        assertEquals("2", text(next.levelText));
        assertTrue(win.isFinishing());
    }

    @Test
    public void bonusFallsWithTheTimeSpent() {
        // Each pair is the seconds spent and the expected bonus, taken at band edges: 10 s pays
        // 50, 11 and 20 pay 30, 21 and 30 pay 20, 31 and 60 pay 10, and 61 pays 4.
        int[][] bands = {{10, 50}, {11, 30}, {20, 30}, {21, 20}, {30, 20}, {31, 10}, {60, 10}, {61, 4}};
        long money = 300;
        SettingsStore.savePlayMode(RuntimeEnvironment.getApplication(), 1);
        for (int[] band : bands) {
            Bundle won = new Bundle();
            won.putString("order", "lv001");
            won.putString("fullWord", "HOA HẬU");
            won.putInt("timeSpent", band[0]);
            Intent intent = new Intent().putExtra("com.seagull.batchu.WinActivity.WIN", won);
            WinActivity win = Robolectric.buildActivity(WinActivity.class, intent).setup().get();
            // Each win adds to the stored money, so the expected total runs on; after the first
            // two pairs it is 300 + 50 + 30 = 380.
            money += band[1];
            assertEquals("after " + band[0] + " s", String.valueOf(band[1]), text(win.findViewById(R.id.winBonus)));
            assertEquals(money, SettingsStore.getMoney(win));
        }
    }
}
