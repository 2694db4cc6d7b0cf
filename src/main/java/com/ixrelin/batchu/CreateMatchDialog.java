/*
 * Builds a dialog for creating a match on a theme. It inflates the create-match layout and
 * prefills an amount of 100 and a sample description. CreateMatchPlayListener hands both values to
 * ThemeOnlineActivity.createChallenge, while CreateMatchCancelListener only dismisses the dialog.
 * The theme id and activity passed to the constructor are kept in package-visible fields, which
 * the play listener reads together with the two EditText fields set in onCreateView.
 */
package com.ixrelin.batchu;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.ixrelin.batchu.util.StringUtil;

import ui.MyButton;

public class CreateMatchDialog extends DialogFragment {

	ThemeOnlineActivity themeActivity;
	int themeId;

	EditText amountInput;
	EditText descriptionInput;

	public CreateMatchDialog(ThemeOnlineActivity themeActivity, int themeId) {
		this.themeActivity = themeActivity;
		this.themeId = themeId;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup parent, final Bundle bundle) {
		View view = inflater.inflate(R.layout.popup_create_match, parent, false);

		String[] descriptions = { 
				getString(R.string.des_sample1),
				getString(R.string.des_sample2),
				getString(R.string.des_sample3),
				getString(R.string.des_sample4),
				getString(R.string.des_sample5) 
		};

		amountInput = (EditText) view.findViewById(R.id.editNewAmount);
		descriptionInput = (EditText) view.findViewById(R.id.editNewDes);

		amountInput.setText("100");

		// The bound passed to StringUtil.randomInt is the array length minus one, which is 4 for
		// these five samples.
		int index = StringUtil.randomInt(descriptions.length - 1);
		descriptionInput.setText(descriptions[index]);

		MyButton btnPlay = (MyButton) view.findViewById(R.id.btnPlay);
		MyButton btnCancel = (MyButton) view.findViewById(R.id.btnCancel);

		btnPlay.setOnClickListener(new CreateMatchPlayListener(this));
		btnCancel.setOnClickListener(new CreateMatchCancelListener(this));

		return view;
	}

	@Override
	public void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Sets the dim behind the dialog to half and clears the window background, so only the
		// inflated layout's own drawing shows.
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.dimAmount = 0.5f;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);
	}
}
