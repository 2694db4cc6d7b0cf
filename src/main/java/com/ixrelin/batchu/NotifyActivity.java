/*
 * Lists server notifications. onCreate finds the list and calls loadNotifications, which shows the
 * progress dialog and sends request 22 with no parameters. handleResponse always dismisses the
 * dialog. On failure it shows the server's message; on success it rebuilds the list from data.list
 * and binds a NotifyAdapter and a NotifyItemClickListener.
 */
package com.ixrelin.batchu;

import android.os.Bundle;
import android.widget.ListView;

import com.ixrelin.batchu.adapter.NotifyAdapter;
import com.ixrelin.batchu.vo.Profile;
import com.ixrelin.batchu.vo.Registry;
import com.ixrelin.batchu.vo.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotifyActivity extends BaseActivity {
	private ListView notifyList = null;
	/**
	 * Reused across responses and cleared before each refill, so a repeated load replaces entries
	 * rather than appending duplicates.
	 */
	List notifications = new ArrayList<Profile>();

	@Override
	public void handleResponse(Response response) throws JSONException {
		progressDialog.dismiss();
		if (!response.isSuccess()) {
			this.showAlertDialog(response.getMessage());
		} else {
			if (response.isSuccess()) {
				notifications.clear();
				JSONArray arr = response.getData().getJSONArray("list");
				// Each entry needs id, content, title and date. A missing key throws JSONException
				// out of this method after the dialog is gone and before any adapter is set.
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					Profile pf = new Profile();
					pf.setId(obj.getInt("id"));
					pf.setContent(obj.getString("content"));
					pf.setTitle(obj.getString("title"));
					pf.setDate(obj.getString("date"));
					notifications.add(pf);
				}
			}
			NotifyAdapter adapter = new NotifyAdapter(this, notifications, getLayoutInflater());
			notifyList.setAdapter(adapter);
			notifyList.setOnItemClickListener(new NotifyItemClickListener(this));
		}

	}

	public void loadNotifications() {
		// Request 22 takes no attributes, so the map stays empty.
		HashMap<String, String> param = new HashMap<String, String>(1);
		Registry registry = new Registry();
		registry.setRequestId(22);
		registry.setAttributes(param);
        ApiRequestTask task = new ApiRequestTask(this);
        // Dismissed in handleResponse, whether the request succeeds or fails.
        progressDialog.show();
        task.execute(registry);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notify);
		// Find the ListView
		notifyList = (ListView) findViewById(android.R.id.list);
		loadNotifications();
	}

	
}
