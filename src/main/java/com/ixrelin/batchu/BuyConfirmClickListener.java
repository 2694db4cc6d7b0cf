/*
 * Receives the answer of the deposit confirmation dialog. Yes sends the SMS for the tariff chosen
 * when the dialog was built, and no only closes the dialog.
 */
package com.ixrelin.batchu;

import android.content.DialogInterface;

import com.ixrelin.batchu.vo.ScoredEntry;

class BuyConfirmClickListener implements DialogInterface.OnClickListener {
    final BuyItemClickListener listener;
    /**
     * This is the tariff that is passed to sendSms on yes; it is fixed for the life of the
     * listener.
     */
    private final ScoredEntry item;

    BuyConfirmClickListener(BuyItemClickListener listener, ScoredEntry item) {
        this.listener = listener;
        this.item = item;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            // Yes button clicked
            listener.activity.sendSms(item);
            break;

        case DialogInterface.BUTTON_NEGATIVE:
            // No button clicked
            break;
        }
    }
}
