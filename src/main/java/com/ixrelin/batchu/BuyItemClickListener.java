/*
 * Confirms an SMS deposit before sending it. Tapping a row of the activity's SMS list fetches that
 * row's tariff and builds the message from its amount and price. It then shows a yes/no dialog
 * whose buttons both go to one BuyConfirmClickListener.
 */
package com.ixrelin.batchu;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.ixrelin.batchu.adapter.DepositCardAdapter;
import com.ixrelin.batchu.util.NumberFormatter;
import com.ixrelin.batchu.vo.ScoredEntry;

class BuyItemClickListener implements AdapterView.OnItemClickListener {
    final DepositOfflineActivity activity;

    BuyItemClickListener(DepositOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onItemClick(AdapterView parent, View view, int position, long id){
		// The tariff is read from the list's own adapter, so that adapter must be a
		// DepositCardAdapter or this cast throws.
		final ScoredEntry tariff = ((DepositCardAdapter) activity.smsList
				.getAdapter()).getTariff(position);
		
		BuyConfirmClickListener listener = new BuyConfirmClickListener(this, tariff);
		// {xu} takes the tariff's amount and {vnd} its price, both as integers.
		String message = activity.getString(R.string.sms_confirm2)
				.replace("{xu}", NumberFormatter.formatInteger(tariff.getAmount()))
				.replace("{vnd}", NumberFormatter.formatInteger(tariff.getPrice()));
		new AlertDialog.Builder(activity)
				.setMessage(message)
				.setPositiveButton(activity.getString(R.string.yes), listener)
				.setNegativeButton(activity.getString(R.string.no), listener)
				.show();
	}
}
