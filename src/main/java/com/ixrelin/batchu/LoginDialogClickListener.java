/*
 * Answers a dialog on the login screen. Yes opens the download URL of the given account session,
 * and no goes on to the challenge screen through startChallenge.
 */
package com.ixrelin.batchu;

import android.content.DialogInterface;

import com.ixrelin.batchu.vo.UserSession;

class LoginDialogClickListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;
	private final UserSession account;

	LoginDialogClickListener(LoginActivity activity, UserSession account) {
		this.activity = activity;
		this.account = account;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		 switch (which){
	        case DialogInterface.BUTTON_POSITIVE:
	            // account must be non-null here, because its download URL is read when yes is
	            // pressed.
	            activity.openUrl(this.account.getDownUrl());
	            break;

	        case DialogInterface.BUTTON_NEGATIVE:
	        	activity.startChallenge();
	            break;
	        }
	}
}
