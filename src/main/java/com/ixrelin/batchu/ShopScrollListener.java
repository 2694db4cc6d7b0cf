package com.ixrelin.batchu;

import android.widget.AbsListView;

import com.ixrelin.batchu.vo.GameConstants;

class ShopScrollListener implements AbsListView.OnScrollListener{
	final ShopActivity activity;
	
	ShopScrollListener(ShopActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Next page only when the grid shows cells, the last cell is visible and its bottom fits
		// inside the grid.
		if (activity.gridView.getChildCount() > 0 && activity.gridView.getLastVisiblePosition() == activity.gridView.getAdapter().getCount() -1 && activity.gridView.getChildAt(activity.gridView.getChildCount() - 1).getBottom() <= activity.gridView.getHeight()) {
    		if(!activity.noMoreItems && !activity.progressDialog.isShowing()) {
    			// noMoreItems stops paging, and so does a page load or purchase still in flight (its
    			// progress dialog shows); mode is reset to sideOne before each page load.
    			activity.mode = GameConstants.sideOne;
    			activity.page ++;
    			activity.loadAvatars();
    		}
    	}
	}
	
}
