/*
 * Click handler on the login screen that flips the remember option through the activity's
 * toggleRemember.
 */
package com.ixrelin.batchu;

import android.view.View;

class LoginButtonListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginButtonListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleRemember();
	}
}
