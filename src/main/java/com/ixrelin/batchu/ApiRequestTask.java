/*
 * Runs one API request off the main thread and hands the parsed Response back to the owning
 * BaseActivity. doInBackground delegates to fetch, which checks connectivity, sends the first
 * Registry's request id and attributes through RequestHelper, and parses the returned JSON.
 * onPostExecute then delegates to onResult on the main thread, where a response code of 2 clears
 * the stored login settings instead of reaching the activity.
 */
package com.ixrelin.batchu;

import android.os.AsyncTask;

import com.ixrelin.batchu.util.NetworkUtil;
import com.ixrelin.batchu.util.RequestHelper;
import com.ixrelin.batchu.vo.Registry;
import com.ixrelin.batchu.vo.Response;
import com.ixrelin.batchu.vo.SettingsStore;

import org.json.JSONException;

public class ApiRequestTask extends AsyncTask<Registry, Object, Response> {

	final BaseActivity activity;

	protected ApiRequestTask(final BaseActivity activity) {
		super();
		this.activity = activity;
	}

	/*
	 * call api in background
	 */
	protected Response fetch(final Registry... params) {
		// A Response is returned on every path, so a failure reaches onResult as a message rather
		// than as a null result.
		final Response response = new Response();

		if (NetworkUtil.isConnected(activity)) {
			// Only the first Registry is used, and it is read outside the try, so callers must
			// pass at least one.
			final Registry registry = params[0];

			try {
				final String json = RequestHelper.sendRequest(activity,
						registry.getRequestId(),
						registry.getAttributes());

				response.setRequestId(registry.getRequestId());
				response.parseJson(json);
			} catch (Exception ex) {
				// Any failure while sending or parsing gets the same no-connection message as the
				// offline branch.
				response.setMessage(activity.getString(R.string.errorNoConnection));
				ex.printStackTrace();
			}
		} else {
			response.setMessage(activity.getString(R.string.errorNoConnection));
		}

		return response;
	}

	/*
	 * pass result to main activity
	 */
	protected void onResult(final Response result) {
		try {
			// A JSONException thrown by handleResponse is caught here and only logged.
			if (result.getCode() == 2) {
				SettingsStore.clearLoginSettings(activity);
			} else {
				activity.handleResponse(result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Response doInBackground(final Registry... params) {
		return fetch(params);
	}

	@Override
	protected void onPostExecute(final Response result) {
		onResult(result);
	}
}
