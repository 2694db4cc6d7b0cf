/*
 * Button handler on the login screen that opens registration through the activity's openRegister.
 */
package com.ixrelin.batchu;

import android.view.View;

class FacebookButtonListener implements View.OnClickListener {
	final LoginActivity activity;

	FacebookButtonListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.openRegister();
	}
}
