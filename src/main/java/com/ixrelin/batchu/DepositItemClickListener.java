/*
 * Turns a tap on a tariff row into a confirmation dialog. It looks up the entry at the tapped
 * position, fills the confirm text with that entry's amount and price, and routes both buttons to
 * one DepositConfirmListener bound to the entry.
 */
package com.ixrelin.batchu;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.ixrelin.batchu.adapter.DepositCardAdapter;
import com.ixrelin.batchu.util.NumberFormatter;
import com.ixrelin.batchu.vo.ScoredEntry;

class DepositItemClickListener implements AdapterView.OnItemClickListener {

	final DepositActivity activity;

	DepositItemClickListener(final DepositActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
		// The list's adapter must be a DepositCardAdapter, otherwise this cast throws
		// ClassCastException.
		DepositCardAdapter adapter = (DepositCardAdapter) activity.smsList.getAdapter();
		ScoredEntry item = adapter.getTariff(position);

		// One listener serves both buttons and tells them apart by the button constant it
		// receives.
		final DepositConfirmListener listener = new DepositConfirmListener(this, item);

		String message = activity.getString(R.string.sms_confirm);
		// "{xu}" becomes the entry's amount and "{vnd}" its price, both formatted as integers.
		message = message.replace("{xu}", NumberFormatter.formatInteger(item.getAmount()));
		message = message.replace("{vnd}", NumberFormatter.formatInteger(item.getPrice()));

		new AlertDialog.Builder(activity)
			.setMessage(message)
			.setPositiveButton(activity.getString(R.string.yes), listener)
			.setNegativeButton(activity.getString(R.string.no), listener)
			.show();
	}
}
