/*
 * Handles the answer of the avatar purchase dialog. Yes buys the avatar that was captured when the
 * listener was built, through the owning shop activity. No does nothing beyond letting the dialog
 * close.
 */
package com.ixrelin.batchu;

import android.content.DialogInterface;

import com.ixrelin.batchu.vo.Item;

class AvatarBuyConfirmListener implements DialogInterface.OnClickListener {
    final AvatarItemClickListener listener;
    private final Item item;

    AvatarBuyConfirmListener(AvatarItemClickListener listener, Item item) {
        this.listener = listener;
        this.item = item;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which){
        case DialogInterface.BUTTON_POSITIVE:
            listener.activity.buyAvatar(this.item);
            break;

        case DialogInterface.BUTTON_NEGATIVE:
            break;
        }
    }
}
