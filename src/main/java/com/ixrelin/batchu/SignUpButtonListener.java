/*
 * Click handler on the login screen that runs the activity's doLogin when the button is pressed.
 */
package com.ixrelin.batchu;

import android.view.View;

class SignUpButtonListener implements View.OnClickListener {
	final LoginActivity activity;
	
	SignUpButtonListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.doLogin();
	}
}
