package com.ixrelin.batchu.adapter;

import android.view.View;

import com.ixrelin.batchu.vo.Table;

class MatchDetailListener implements View.OnClickListener {
    final MatchAdapter adapter;
    private final Table match;
    MatchDetailListener(MatchAdapter adapter,Table match) {
        this.adapter = adapter;
        this.match = match;
    }

    @Override
    public void onClick(View view) {
        // Passes the bound Table's getId() value to showMatchDetail, not the row position.
        adapter.showMatchDetail(match.getId());
    }
}
