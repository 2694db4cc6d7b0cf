/*
 * OK button of the tip dialog; it hands the click to the fragment's onConfirm.
 */
package com.ixrelin.batchu;

import android.view.View;

class BuyTipOkListener implements View.OnClickListener {
	final BuyTipDialogFragment fragment;

	BuyTipOkListener(BuyTipDialogFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View view) {
		fragment.onConfirm();
	}
}
