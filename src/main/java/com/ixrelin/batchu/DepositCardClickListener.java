/*
 * Each click switches the deposit screen to its card option by calling chonCard with a null view.
 */
package com.ixrelin.batchu;

import android.view.View;

class DepositCardClickListener implements View.OnClickListener {

	final DepositActivity activity;

	DepositCardClickListener(final DepositActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.chonCard(null);
	}
}
