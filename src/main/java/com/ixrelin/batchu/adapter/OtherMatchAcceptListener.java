/*
 * Unlike MatchAcceptListener, this keeps the row position and looks up the Table in
 * adapter.matches at click time. The id therefore comes from whatever element sits at that
 * position when the button is clicked.
 */
package com.ixrelin.batchu.adapter;

import android.view.View;

import com.ixrelin.batchu.vo.Table;

class OtherMatchAcceptListener implements View.OnClickListener {
    final OtherMatchAdapter adapter;
    private final int position;
    OtherMatchAcceptListener(OtherMatchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        adapter.acceptMatch(((Table) adapter.matches.get(position)).getId());
    }
}
