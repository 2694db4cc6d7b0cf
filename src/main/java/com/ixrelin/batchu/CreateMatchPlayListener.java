/*
 * Checks that the amount text is an integer and, only then, dismisses the dialog and starts the
 * challenge.
 */
package com.ixrelin.batchu;

import android.view.View;
import android.widget.Toast;

import com.ixrelin.batchu.util.NumberFormatter;

class CreateMatchPlayListener implements View.OnClickListener {
	
	final CreateMatchDialog dialog;

	CreateMatchPlayListener(final CreateMatchDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(final View v) {
		// An invalid amount only shows a toast and leaves the dialog open for correction; the
		// description is never checked.
		if (!NumberFormatter.isInteger(dialog.amountInput.getText().toString())) {
			Toast.makeText(dialog.getActivity(), dialog.getString(R.string.errNotNumber), Toast.LENGTH_LONG).show();
		} else {
			dialog.dismiss();
			// The amount is passed on as raw text, not as a parsed number.
			dialog.themeActivity.createChallenge(dialog.themeId, 
					dialog.amountInput.getText().toString(),
					dialog.descriptionInput.getText().toString());
		}
	}
}
