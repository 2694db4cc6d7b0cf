package com.ixrelin.batchu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixrelin.batchu.vo.ScoredEntry;
import com.ixrelin.batchu.vo.SettingsStore;

/**
 * Handles the sent-SMS result for one tariff.
 */
class SmsSentReceiver extends BroadcastReceiver {
	final DepositOfflineActivity activity;
    private final int mode;
    private final ScoredEntry item;

    SmsSentReceiver(DepositOfflineActivity activity, int mode, ScoredEntry item) {
        this.activity = activity;
        this.mode = mode;
        this.item = item;
    }

    @Override
	public void onReceive(Context context, Intent intent) {
		// Dismissed first so the progress dialog goes away on success and on failure.
		activity.progressDialog.dismiss();
		// One receiver is registered per send: it acts on that send's result only.
		activity.unregisterReceiver(this);
		switch (getResultCode()) {
		case Activity.RESULT_OK:
			// Mode 2 only reports success; any other mode adds the tariff's amount to the stored
			// money.
			if (mode == 2) {
				activity.showAlertDialog(activity
						.getString(R.string.sms_sent_success));
			} else {
				SettingsStore.addMoney(activity, (long) item.getAmount());
			}
			break;
		// Every result other than RESULT_OK counts as a failure.
		default:
			activity.showAlertDialog(activity
					.getString(R.string.sms_sent_failed));
			break;
		}
	}
}
