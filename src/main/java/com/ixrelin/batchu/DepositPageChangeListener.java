package com.ixrelin.batchu;

import android.support.v4.view.br;

class DepositPageChangeListener extends br {

	final DepositActivity activity;

	DepositPageChangeListener(final DepositActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(final int position) {
		super.a(position);

		// Page 0 selects card deposit. Every other page selects SMS.
		if (position == 0) {
			activity.chonCard(null);
		} else {
			activity.chonSMS(null);
		}
	}
}
