/*
 * Answers a dialog on the registration screen. Yes opens the download URL of the account session,
 * and no starts the challenge screen.
 */
package com.ixrelin.batchu;

import android.content.DialogInterface;

import com.ixrelin.batchu.vo.UserSession;

class RegisterDialogClickListener implements DialogInterface.OnClickListener {
	final RegisterActivity activity;
	private final UserSession account;

	RegisterDialogClickListener(RegisterActivity activity, UserSession account) {
		this.activity = activity;
		this.account = account;
	}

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
