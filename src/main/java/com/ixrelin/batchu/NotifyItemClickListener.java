/*
 * Opens the detail screen of a tapped notification. The row's Profile is copied field by field
 * into a Bundle under the keys id, title, date and des. That bundle travels as one extra under a
 * class-name key.
 */
package com.ixrelin.batchu;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.ixrelin.batchu.vo.Profile;

class NotifyItemClickListener implements AdapterView.OnItemClickListener {
	final NotifyActivity activity;

	NotifyItemClickListener(NotifyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Profile item = (Profile) activity.notifications.get(position);
		
		Bundle bundle = new Bundle();
		// The content goes under "des".
		bundle.putInt("id", item.getId());
		bundle.putString("title", item.getTitle());
		bundle.putString("date", item.getDate());
		bundle.putString("des", item.getContent());
		
		Intent intent = new Intent(activity, NotifyDetailActivity.class);
		// NotifyDetailActivity must read the bundle back under this exact key.
		intent.putExtra("com.ixrelin.batchuandroid.activity.NotifyDetailActivity",bundle);
		activity.startActivity(intent);
		
		Log.v("ChampionListActivity", "onClick " + position);
	}

}
