/*
 * Routes a theme button click by the description captured when the row was built: "0" unlocks the
 * theme, anything else opens the create-match dialog, both with the id of the Listing now at the
 * captured position.
 */
package com.ixrelin.batchu.adapter;

import android.view.View;

import com.ixrelin.batchu.vo.Listing;

class OnlineThemeClickListener implements View.OnClickListener {
    private final String action;
    private final int position;
    final OnlineThemeAdapter adapter;

    OnlineThemeClickListener(OnlineThemeAdapter adapter, String action, int position) {
        this.adapter = adapter;
        this.action = action;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (action.equals("0")) {
            adapter.unlockTheme(((Listing) adapter.items.get(position)).getId());
        } else {
            adapter.showCreateMatchDialog(((Listing) adapter.items.get(position)).getId());
        }
    }
}
