/*
 * Rebuilds PlayerObject instances for Android's Parcelable machinery. createFromParcel delegates
 * to the PlayerObject(Parcel) constructor, and newArray returns an array of nulls of the requested
 * size.
 */
package com.ixrelin.batchu.vo;

import android.os.Parcel;
import android.os.Parcelable;

class PlayerObjectCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return createPlayer(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newPlayerArray(size);
	}

	public PlayerObject createPlayer(Parcel source) {
		return new PlayerObject(source);
	}

	public PlayerObject[] newPlayerArray(int size) {
		return new PlayerObject[size];
	}

}
