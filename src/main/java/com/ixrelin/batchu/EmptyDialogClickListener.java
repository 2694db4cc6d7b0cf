/*
 * Dialog button listener whose onClick does nothing, so pressing the button only dismisses the
 * dialog.
 */
package com.ixrelin.batchu;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final AlertDialogFragment parent;

    EmptyDialogClickListener(AlertDialogFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dlg, int i) {

    }
}
