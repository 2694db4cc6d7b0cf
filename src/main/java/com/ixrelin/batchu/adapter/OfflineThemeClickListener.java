/*
 * Click handler for the play button in OfflineThemeAdapter rows. On click it reads the Listing at
 * the captured position from the adapter's live list, copies three of its fields into a new Bundle
 * and logs the position.
 */
package com.ixrelin.batchu.adapter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.ixrelin.batchu.vo.Listing;

class OfflineThemeClickListener implements View.OnClickListener {
    private final int position;
    final OfflineThemeAdapter adapter;

    OfflineThemeClickListener(OfflineThemeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Field mapping to note: the icon goes under "logo".
        Bundle b = new Bundle();
        b.putInt("id", ((Listing) adapter.items.get(position)).getId());
        b.putString("name", ((Listing) adapter.items.get(position)).getName());
        b.putString("logo", ((Listing) adapter.items.get(position)).getIcon());
        Log.v("ChampionListActivity", "onClick " + position);
    }
}
