/*
 * Handles the result broadcast of a deposit SMS send for DepositActivity. It closes the progress
 * dialog, unregisters itself, and on RESULT_OK either shows a confirmation (play mode 2) or
 * credits the deposit amount to the locally stored money. Any other result code shows a failure
 * alert.
 */
package com.ixrelin.batchu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixrelin.batchu.vo.ScoredEntry;
import com.ixrelin.batchu.vo.SettingsStore;

class DepositSmsReceiver extends BroadcastReceiver {

    final DepositActivity activity;

    private final int playMode;
    private final ScoredEntry deposit;

    DepositSmsReceiver(DepositActivity activity, int playMode, final ScoredEntry deposit) {
        this.activity = activity;
        this.playMode = playMode;
        this.deposit = deposit;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.progressDialog.dismiss();
        // One receiver is registered per send: it acts on that send's result only.
        activity.unregisterReceiver(this);
        switch (getResultCode()) {
            case Activity.RESULT_OK:
                if (playMode == 2) {
                    //show success
                    activity.showAlertDialog(activity.getString(R.string.sms_sent_success));
                } else {
                    // Outside mode 2 the credit is made only on the device, through SettingsStore,
                    // and only after the send reports RESULT_OK.
                    SettingsStore.addMoney(activity, (int) deposit.getAmount());
                }
                break;
            default:
                activity.showAlertDialog(activity.getString(R.string.sms_sent_failed));
        }
    }
}
