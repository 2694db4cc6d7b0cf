/*
 * Builds a one-button alert dialog from an icon, title, message and button label kept in plain
 * instance fields. newInstance fills the fields, and onCreateDialog reads them when the dialog is
 * created.
 */
package com.ixrelin.batchu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * An alert with an icon, a title, a message and one button that closes it.
 */
public class AlertDialogFragment extends DialogFragment {

	private int icon;
	private String title;
	private CharSequence message;
	private String button;

	public static AlertDialogFragment newInstance(int icon, String title, CharSequence message, String button) {
		AlertDialogFragment fragment = new AlertDialogFragment();
		fragment.icon = icon;
		fragment.title = title;
		fragment.message = message;
		fragment.button = button;
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The positive button gets a listener built around this fragment. An AlertDialog button
		// click also dismisses the dialog by itself.
		return new AlertDialog.Builder(getActivity())
				.setIcon(icon)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(button, new EmptyDialogClickListener(this))
				.create();
	}
}
