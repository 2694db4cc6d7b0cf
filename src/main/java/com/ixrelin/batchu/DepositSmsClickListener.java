/*
 * Each click switches the deposit screen to its SMS option by calling chonSMS with a null view.
 */
package com.ixrelin.batchu;

import android.view.View;

class DepositSmsClickListener implements View.OnClickListener {

	final DepositActivity activity;

	DepositSmsClickListener(final DepositActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.chonSMS(null);
	}
}
