package com.ixrelin.batchu.adapter;

import android.view.View;

/**
 * Challenges the player of the row whose button was clicked.
 */
class FriendChallengeListener implements View.OnClickListener {

    final FriendsAdapter adapter;
    private final int position;

    FriendChallengeListener(FriendsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.challengePlayer(adapter.getPlayer(position));
    }
}
