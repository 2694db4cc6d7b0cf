package com.ixrelin.batchu;

import android.view.View;

/**
 * Cancel only calls dismiss() on the dialog and creates nothing.
 */
class CreateMatchCancelListener implements View.OnClickListener {
	
	final CreateMatchDialog dialog;

	CreateMatchCancelListener(final CreateMatchDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(final View v) {
		dialog.dismiss();
	}
}
