/*
 * Shop dialog listener whose cases are both empty. Either button simply lets the dialog close, and
 * no shop state changes.
 */
package com.ixrelin.batchu;

import android.content.DialogInterface;

class ShopDialogClickListener implements DialogInterface.OnClickListener {
	final ShopActivity activity;

	ShopDialogClickListener(ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		 switch (which){
	        case DialogInterface.BUTTON_POSITIVE:
	            break;

	        case DialogInterface.BUTTON_NEGATIVE:
	            break;
	        }
	}
}
