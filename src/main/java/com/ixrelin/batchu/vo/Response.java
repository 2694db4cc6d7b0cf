/*
 * Parses a server reply made of a code, a msg and optional data. A fresh Response reports failure
 * until parseJson succeeds, and isSuccess is true only when the parsed code is 0.
 */
package com.ixrelin.batchu.vo;

import org.json.JSONException;
import org.json.JSONObject;

public class Response {
	/**
	 * The constructor overwrites this -1, so a new instance holds code 1.
	 */
	protected int code = -1;
	protected String message;
	protected JSONObject json;
	protected JSONObject data;
	protected int requestId;

	public Response() {
		code = 0x00000001; // generic failure
		message = "Failed";
	}

	public boolean isSuccess() {
		return code == 0;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String msg) {
		this.message = msg;
	}

	public JSONObject getData() {
		return data;
	}

	public void setRequestId(int id) {
		this.requestId = id;
	}

	public int getRequestId() {
		return requestId;
	}

	public void parseJson(String resp) throws JSONException {
		json = new JSONObject(resp);
		// A missing "code" or "msg" throws JSONException, and any field assigned before the throw
		// keeps its new value.
		code = json.getInt("code");
		message = json.getString("msg");

		// "data" is kept only when it is a JSON object
		if (json.has("data")) {
			try {
				// A data value that is not an object, such as an array or a string, throws here.
				// The exception is swallowed and data keeps its previous value.
				data = json.getJSONObject("data");
			} catch (JSONException e) {
			}
		}
	}
}
