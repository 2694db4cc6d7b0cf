package com.ixrelin.batchu.adapter;

import android.view.View;

import com.ixrelin.batchu.vo.Table;

class MatchRefuseListener implements View.OnClickListener {
    final MatchAdapter adapter;
    private final Table match;
    MatchRefuseListener(MatchAdapter adapter, Table match) {
        this.adapter = adapter;
        this.match = match;
    }
    @Override
    public void onClick(View view) {
        // Uses the Table captured when the row was bound, and refuseMatch receives its getId().
        adapter.refuseMatch(match.getId());
    }
}
