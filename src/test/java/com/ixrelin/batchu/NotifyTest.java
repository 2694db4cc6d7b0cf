/*
 * Opens the notices screen from home and checks it against the test server's notices, then checks
 * the failure path with no network. The first test rebuilds the detail screen from the intent the
 * list fires, after removing title and description from its bundle. The text it then asserts can
 * only come from the detail screen's own request. The second test sets the active network to null
 * before opening the screen and expects the no-connection alert with the progress dialog closed.
 */
package com.ixrelin.batchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NotifyTest extends ChallengeHost {

    @Test
    public void noticesListAndADetailFromTheServer() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.notify_action(null);
        NotifyActivity notices = next(home, NotifyActivity.class);
        settle();

        ListView rows = notices.findViewById(android.R.id.list);
        // The server returns three notices; row 1 is the one opened below.
        assertEquals(3, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("Chủ đề mới", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("05/06/2024", ((TextView) row.findViewById(R.id.date)).getText().toString());

        rows.performItemClick(row, 1, 1);
        Intent open = shadowOf(notices).getNextStartedActivity();
        // The notice bundle sits under this fixed key string, which must match the key the list
        // writes.
        Bundle notice = open.getBundleExtra("com.ixrelin.batchuandroid.activity.NotifyDetailActivity");
        // only the server's answer can fill these in now
        notice.remove("title");
        notice.remove("des");
        // Built from the captured intent rather than started by the list, so the screen receives
        // the trimmed bundle.
        NotifyDetailActivity detail = Robolectric.buildActivity(NotifyDetailActivity.class, open).setup().get();
        settle();
        assertEquals("Chủ đề mới", text(detail, R.id.title));
        assertEquals("Chủ đề Địa danh đã có, mở khóa khi đạt cấp 2.", text(detail, R.id.des));
        assertEquals("05/06/2024", text(detail, R.id.date));
    }

    @Test
    public void noticesThatCannotLoadSayWhyAndLeaveNoSpinner() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.notify_action(null);
        NotifyActivity notices = next(home, NotifyActivity.class);
        settle();
        assertAlert(notices.getString(R.string.errorNoConnection));
        // The spinner must be dismissed when the load fails, not only when it succeeds.
        assertFalse(notices.progressDialog.isShowing());
    }
}
