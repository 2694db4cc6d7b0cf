/*
 * Handles clicks on the header back button; each click calls the activity's goBack, which calls
 * onBackPressed.
 */
package com.ixrelin.batchu;

import android.view.View;

class BackButtonListener implements View.OnClickListener {

	final BaseActivity activity;

	BackButtonListener(final BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.goBack();
	}
}
