/*
 * Keeps the deposit mode in step with the pager: page 0 selects the card option, and any other
 * page selects the SMS option.
 */
package com.ixrelin.batchu;

import android.support.v4.view.ViewPager;

class DepositPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final DepositActivity activity;

	DepositPageChangeListener(final DepositActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(final int position) {
		super.onPageSelected(position);

		if (position == 0) {
			activity.chonCard(null);
		} else {
			activity.chonSMS(null);
		}
	}
}
