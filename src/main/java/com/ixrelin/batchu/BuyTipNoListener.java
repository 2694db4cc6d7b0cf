/*
 * No button of the tip dialog; it closes the dialog without saving or refreshing anything.
 */
package com.ixrelin.batchu;

import android.view.View;

class BuyTipNoListener implements View.OnClickListener {
	final BuyTipDialogFragment fragment;

	BuyTipNoListener(BuyTipDialogFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View view) {
		fragment.dismiss();
	}
}
