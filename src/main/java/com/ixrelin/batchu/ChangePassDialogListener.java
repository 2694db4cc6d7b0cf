/*
 * Dialog button listener that holds a ChangePassActivity reference; its onClick takes no action
 * for any button index.
 */
package com.ixrelin.batchu;

import android.content.DialogInterface;

class ChangePassDialogListener implements DialogInterface.OnClickListener {
	
	final ChangePassActivity activity;

	ChangePassDialogListener(final ChangePassActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(final DialogInterface dialogInterface, int i) {
    }
}
