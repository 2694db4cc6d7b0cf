/*
 * Handles the header money button by opening a deposit screen chosen by the stored play mode.
 */
package com.ixrelin.batchu;

import android.content.Intent;
import android.view.View;

import com.ixrelin.batchu.vo.SettingsStore;

class DepositButtonListener implements View.OnClickListener {

	final BaseActivity activity;

	DepositButtonListener(final BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		final Intent deposit;

		// Play mode 2 opens DepositActivity; any other value opens DepositOfflineActivity.
		if (SettingsStore.getPlayMode(activity) == 2) {
			deposit = new Intent(activity.getApplicationContext(), DepositActivity.class);
		} else {
			deposit = new Intent(activity.getApplicationContext(), DepositOfflineActivity.class);
		}

		activity.startActivity(deposit);
	}
}
