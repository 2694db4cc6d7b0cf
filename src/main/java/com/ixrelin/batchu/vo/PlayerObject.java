package com.ixrelin.batchu.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable player stats, written as one string array and one int array in a fixed order.
 */
public class PlayerObject implements Parcelable {
	private String name;
	private String tag;
	private int hp;
	private int attack;
	private int defense;
	private int speed;
	private int luck;

	@Override
	public int describeContents() {
		return 0;
	}

	public int getHp() {
		return hp;
	}

	public void setLuck(int luck) {
		this.luck = luck;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSpeed() {
		return speed;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getDefense() {
		return defense;
	}

	public void setDefense(int defense) {
		this.defense = defense;
	}

	public int getAttack() {
		return attack;
	}

	public void setAttack(int attack) {
		this.attack = attack;
	}

	public String getName() {
		return name;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public String getTag() {
		return tag;
	}

	public static final Parcelable.Creator CREATOR = new PlayerObjectCreator();

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the Parcel constructor: name, tag, then hp, attack, defense,
		// speed, luck.
		dest.writeStringArray(new String[] { name, tag });
		dest.writeIntArray(new int[] { hp, attack, defense, speed, luck });
	}

	/**
	 * A null source leaves the strings null and every stat at 0.
	 */
	public PlayerObject(Parcel source) {
		if (source != null) {
				// readIntArray and readStringArray throw when the lengths differ from what was
				// written, which is 5 ints and 2 strings.
				int[] ints = new int[5];
			String[] strs = new String[2];
			source.readStringArray(strs);
			this.setName(strs[0]);
			this.setTag(strs[1]);
			source.readIntArray(ints);
			this.setHp(ints[0]);
			this.setAttack(ints[1]);
			this.setDefense(ints[2]);
			this.setSpeed(ints[3]);
			this.setLuck(ints[4]);
		}
	}

}
