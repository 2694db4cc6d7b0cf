/*
 * Forwards every Facebook Session status change, with its state and any exception, to the login
 * activity's onSessionStateChange.
 */
package com.ixrelin.batchu;

import com.facebook.Session;
import com.facebook.SessionState;

class FacebookSessionCallback implements Session.StatusCallback {
	final LoginActivity activity;

	FacebookSessionCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		activity.onSessionStateChange(session, state, exception);

	}
}
