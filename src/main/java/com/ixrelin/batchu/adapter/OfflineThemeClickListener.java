package com.ixrelin.batchu.adapter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.ixrelin.batchu.vo.Listing;

/**
 * Handles the play button of one offline theme row.
 */
class OfflineThemeClickListener implements View.OnClickListener {
    private final int position;
    final OfflineThemeAdapter adapter;

    OfflineThemeClickListener(OfflineThemeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Field mapping to note: the rating goes under "id" and the author under "logo".
        Bundle b = new Bundle();
        b.putInt("id", ((Listing) adapter.items.get(position)).getRating());
        b.putString("name", ((Listing) adapter.items.get(position)).getTitle());
        b.putString("logo", ((Listing) adapter.items.get(position)).getAuthor());
        Log.v("ChampionListActivity", "onClick " + position);
    }
}
