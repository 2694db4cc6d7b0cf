/*
 * Asks for confirmation when an avatar in the shop grid is tapped. Both buttons of the yes/no
 * dialog share one AvatarBuyConfirmListener that holds the tapped item, and that listener buys the
 * item on yes.
 */
package com.ixrelin.batchu;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.ixrelin.batchu.util.NumberFormatter;
import com.ixrelin.batchu.vo.Item;

class AvatarItemClickListener implements AdapterView.OnItemClickListener{
	final ShopActivity activity;

	AvatarItemClickListener(ShopActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		final Item avatar = (Item) activity.avatars.get(position);
		AvatarBuyConfirmListener listener = new AvatarBuyConfirmListener(this, avatar);
		// The {xu} placeholder in the confirm text is replaced by the avatar's price, formatted as
		// a decimal.
		String message = activity.getString(R.string.Avatar_Confirm).replace("{xu}", NumberFormatter.formatDecimal(avatar.getPrice()));
		new AlertDialog.Builder(activity)
			.setMessage(message)
			.setPositiveButton(activity.getString(R.string.yes), listener)
			.setNegativeButton(activity.getString(R.string.no), listener)
			.show();
	}
}
