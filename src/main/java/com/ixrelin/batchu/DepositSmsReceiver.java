package com.ixrelin.batchu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixrelin.batchu.vo.ScoredEntry;
import com.ixrelin.batchu.vo.SettingsStore;

class DepositSmsReceiver extends BroadcastReceiver {

    final DepositActivity activity;

    private final int smsType;
    private final ScoredEntry deposit;

    DepositSmsReceiver(DepositActivity activity, int smsType, final ScoredEntry deposit) {
        this.activity = activity;
        this.smsType = smsType;
        this.deposit = deposit;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.progressDialog.dismiss();
        // One receiver is registered per send: it acts on that send's result only.
        activity.unregisterReceiver(this);
        switch (getResultCode()) {
            case Activity.RESULT_OK:
                if (smsType == 2) {
                    //show success
                    activity.showAlertDialog(activity.getString(R.string.sms_sent_success));
                } else {
                    final int xuD = (int) deposit.getAmount();
                    SettingsStore.addMoney(activity, xuD);
                }
                break;
            default:
                activity.showAlertDialog(activity.getString(R.string.sms_sent_failed));
        }
    }
}
