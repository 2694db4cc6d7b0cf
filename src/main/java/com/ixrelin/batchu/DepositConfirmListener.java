/*
 * Handles the yes/no buttons of the SMS deposit confirmation that DepositItemClickListener builds
 * for one tariff entry.
 */
package com.ixrelin.batchu;

import android.content.DialogInterface;

import com.ixrelin.batchu.vo.ScoredEntry;

class DepositConfirmListener implements DialogInterface.OnClickListener {

	final DepositItemClickListener listener;
	private final ScoredEntry item;

	DepositConfirmListener(final DepositItemClickListener listener, final ScoredEntry item) {
		this.listener = listener;
		this.item = item;
	}

	@Override
	public void onClick(final DialogInterface dialog, int which) {
		// Only the positive button sends the SMS for the stored entry; the negative button and any
		// other button do nothing.
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
			// call send sms with chosen item
			listener.activity.sendSms(item);
			break;

			case DialogInterface.BUTTON_NEGATIVE:

			break;
		}
	}
}
