/*
 * Shows one notification. onCreate reads the id, title, date and description from the bundle extra
 * and shows them at once. It then sends request 23 with the id. On success handleResponse
 * overwrites the title and content with the server's text, leaving the date as passed in.
 */
package com.ixrelin.batchu;

import android.os.Bundle;

import com.ixrelin.batchu.vo.Registry;
import com.ixrelin.batchu.vo.Response;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ui.MyTextViewBold;

public class NotifyDetailActivity extends BaseActivity {

	private int notifyId;
	private MyTextViewBold titleView;
	private MyTextViewBold dateView;
	private MyTextViewBold desView;

	public void loadNotifyDetail(int id){
		HashMap<String, String> param = new HashMap<String, String>(1);
		param.put("id", String.valueOf(id));
		Registry registry = new Registry();
		registry.setRequestId(23);
		registry.setAttributes(param);
        ApiRequestTask task = new ApiRequestTask(this);
        progressDialog.show();
        task.execute(registry);
	}

	@Override
	public void handleResponse(Response response) throws JSONException {
		if (response.isSuccess()) {
			JSONObject data = response.getData();
			titleView.setText(data.getString("title"));
			desView.setText(data.getString("content"));
		}
		// Reached only if both getString calls succeed; a missing "title" or "content" throws
		// first and leaves the dialog showing.
		progressDialog.dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notify_detail);
		// If the caller did not put a bundle under this exact key, getBundleExtra returns null and
		// the next line throws.
		Bundle bundle = getIntent().getBundleExtra("com.ixrelin.batchuandroid.activity.NotifyDetailActivity");
		this.notifyId = bundle.getInt("id");
		titleView = (MyTextViewBold) findViewById(R.id.title);
		dateView = (MyTextViewBold) findViewById(R.id.date);
		desView = (MyTextViewBold) findViewById(R.id.des);
		titleView.setText(bundle.getString("title"));
		dateView.setText(bundle.getString("date"));
		desView.setText(bundle.getString("des"));
		loadNotifyDetail(notifyId);
	}
	
	
}
