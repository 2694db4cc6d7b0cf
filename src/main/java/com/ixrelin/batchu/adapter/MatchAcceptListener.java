/*
 * Forwards a click to MatchAdapter.acceptMatch with the id of the Table captured when the row was
 * bound, so the match accepted does not depend on the row position.
 */
package com.ixrelin.batchu.adapter;

import android.view.View;

import com.ixrelin.batchu.vo.Table;

class MatchAcceptListener implements View.OnClickListener {
    final MatchAdapter adapter;
    private final Table match;
    MatchAcceptListener(MatchAdapter adapter,Table match) {
        this.adapter = adapter;
        this.match = match;
    }
    @Override
    public void onClick(View view) {
        adapter.acceptMatch(match.getId());
    }
}
