/*
 * When the replay button is clicked, picks the opponent of the current user and asks MatchAdapter
 * to challenge them. The user is found by comparing player one's name with
 * SettingsStore.getUsername, so player one must be non-null. Any other name, including a null
 * username, makes player one the opponent.
 */
package com.ixrelin.batchu.adapter;

import android.view.View;

import com.ixrelin.batchu.vo.SettingsStore;
import com.ixrelin.batchu.vo.Table;

class MatchReplayListener implements View.OnClickListener {

    final MatchAdapter adapter;
    private final Table match;

    MatchReplayListener(MatchAdapter adapter, Table match) {
        this.adapter = adapter;
        this.match = match;
    }

    @Override
    public void onClick(View view) {
        // Challenge whichever player is not the current user
        if (match.getPlayerOne().getName().equals(SettingsStore.getUsername(adapter.context))) {
            adapter.challengePlayer(match.getPlayerTwo());
        } else {
            adapter.challengePlayer(match.getPlayerOne());
        }

    }
}
