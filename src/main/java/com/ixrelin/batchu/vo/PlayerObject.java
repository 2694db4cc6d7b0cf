/*
 * Carries one player's name, avatar and stats, and lets Android pass it between components as a
 * Parcelable. writeToParcel writes the two strings as one array and the five ints as another. The
 * Parcel constructor reads them back in the same order. PlayerObjectCreator, exposed as CREATOR,
 * calls that constructor to rebuild instances.
 */
package com.ixrelin.batchu.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayerObject implements Parcelable {
	private String name;
	private String avatar;
	private int uid;
	private int level;
	private int balance;
	private int totalWin;
	private int order;

	@Override
	public int describeContents() {
		// Returning 0 declares no special contents such as file descriptors.
		return 0;
	}

	public int getUid() {
		return uid;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTotalWin() {
		return totalWin;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getName() {
		return name;
	}

	public void setTotalWin(int totalWin) {
		this.totalWin = totalWin;
	}

	public String getAvatar() {
		return avatar;
	}

	/**
	 * Android looks up a static field named CREATOR to unparcel this class. It is a raw
	 * Parcelable.Creator supplied by PlayerObjectCreator.
	 */
	public static final Parcelable.Creator CREATOR = new PlayerObjectCreator();

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the Parcel constructor: name, avatar, then uid, level, balance,
		// totalWin, order.
		dest.writeStringArray(new String[] { name, avatar });
		dest.writeIntArray(new int[] { uid, level, balance, totalWin, order });
	}

	public PlayerObject(Parcel source) {
		// A null Parcel leaves every field at its default: null strings and zero ints.
		if (source != null) {
				// The array lengths must match what writeToParcel wrote, five ints and two
				// strings, for readIntArray and readStringArray to fill them.
				int[] ints = new int[5];
			String[] strs = new String[2];
			source.readStringArray(strs);
			this.setName(strs[0]);
			this.setAvatar(strs[1]);
			source.readIntArray(ints);
			// The index order mirrors the write: uid, level, balance, totalWin, order.
			this.setUid(ints[0]);
			this.setLevel(ints[1]);
			this.setBalance(ints[2]);
			this.setTotalWin(ints[3]);
			this.setOrder(ints[4]);
		}
	}

}
