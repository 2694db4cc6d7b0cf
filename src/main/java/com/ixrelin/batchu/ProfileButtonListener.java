/*
 * Handles the header profile button; each click starts ProfileActivity from the application
 * context, with no extras.
 */
package com.ixrelin.batchu;

import android.content.Intent;
import android.view.View;

class ProfileButtonListener implements View.OnClickListener {

	final BaseActivity activity;

	ProfileButtonListener(final BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		Intent profile = new Intent(activity.getApplicationContext(), ProfileActivity.class);
		activity.startActivity(profile);
	}
}
