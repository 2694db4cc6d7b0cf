/*
 * Opens the offline theme list and checks that it has four themes, each titled Tong Hop with the
 * note note, read through ChallengeHost's row and text helpers.
 */
package com.ixrelin.batchu;

import static com.ixrelin.batchu.ChallengeHost.row;
import static com.ixrelin.batchu.ChallengeHost.text;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ThemeOfflineTest extends AppTest {

    @Test
    public void opensWithItsFourThemes() {
        ThemeOfflineActivity screen = Robolectric.buildActivity(ThemeOfflineActivity.class).setup().get();
        ListView themes = screen.findViewById(android.R.id.list);
        assertEquals(4, themes.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals("Tong Hop", text(row(themes, i), R.id.title));
            assertEquals("note", text(row(themes, i), R.id.note));
        }
    }
}
