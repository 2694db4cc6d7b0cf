/*
 * Builds a login session from a JSON object. The constructor calls parseFromJson, which copies the
 * required fields and also reads downUrl when hasVer is 1. A missing required key makes the
 * constructor throw JSONException.
 */
package com.ixrelin.batchu.vo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSession {
	private int uid;
	private String sessionKey;
	private String username;
	private int level;
	private int xuBal;
	private String avatar;
	private boolean hasVer = false;
	private String downUrl = null;

	public int getUid() {
		return uid;
	}

	public void parseFromJson(JSONObject obj) throws JSONException {
		uid = obj.getInt("uid");
		sessionKey = obj.getString("sessionKey");
		username = obj.getString("u");
		level = obj.getInt("level");
		xuBal = obj.getInt("xuBal");
		avatar = obj.getString("avatar");

		if (obj.has("hasVer")) {
			// Any value other than 1 sets false. An absent key leaves hasVer as it was, which is
			// false on the first parse.
			hasVer = obj.getInt( "hasVer") == 1 ? true : false;
		}

		if (hasVer) {
			// downUrl is required only when hasVer is true, and otherwise stays null.
			downUrl = obj.getString("downUrl");
		}
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public String getUsername() {
		return username;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getLevel() {
		return level;
	}

	public int getXuBal() {
		return xuBal;
	}

	public UserSession(JSONObject obj) throws JSONException {
		parseFromJson(obj);
	}

	public boolean getHasVer() {
		return hasVer;
	}

	public String getDownUrl() {
		return downUrl;
	}

}
