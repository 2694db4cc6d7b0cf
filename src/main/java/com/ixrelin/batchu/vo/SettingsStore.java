/*
 * Reads and writes user settings, login details and coin balances through PrefsHelper, under keys
 * that start with "setting.". The stored play mode picks which balance key the money methods use:
 * mode 2 uses the online balance, and any other mode uses the offline one. addMoney and
 * subtractMoney change only the offline balance, and only when the mode is 1. saveLogin and
 * clearLoginSettings batch several keys into one editor and commit them together.
 */
package com.ixrelin.batchu.vo;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrelin.batchu.util.PrefsHelper;

public class SettingsStore {
	public static void savePlayMode(final Context ctx, final int mode) {
		PrefsHelper.putInt(ctx, "setting.play.mode", mode);
	}

	public static void saveMoney(final Context ctx, final long money) {
		int playMode = getPlayMode(ctx);
		// Every mode other than 2, not just 1, writes the offline balance.
		if (playMode == 2) {
			PrefsHelper.putLong(ctx, "setting.money1.online", money);
		} else {
			PrefsHelper.putLong(ctx, "setting.money1.offline", money);
		}
	}

	public static void saveLogin(final Context ctx, final UserSession session,
			final boolean remember, boolean fb) {
		SharedPreferences.Editor sets = PrefsHelper.edit(ctx);

		sets.putBoolean("setting.remember", remember);
		sets.putBoolean("setting.login.facebook", fb);
		sets.putString("setting.username", session.getUsername());
		sets.putInt("setting.user.id", session.getUid());
		sets.putInt("setting.user.level", session.getLevel());
		// The session's int xuBal widens to long here and fills the same online key that saveMoney
		// writes in mode 2.
		sets.putLong("setting.money1.online", session.getXuBal());
		sets.putString("setting.sessionKey", session.getSessionKey());
		sets.putString("setting.user.avatar", session.getAvatar());

		// commit applies all eight values together, on the calling thread.
		sets.commit();
	}

	public static void saveAvatar(final Context ctx, final String avatar) {
		PrefsHelper.putString(ctx, "setting.user.avatar", avatar);
	}

	public static void saveUserLevel(final Context ctx, final int level) {
		PrefsHelper.putInt(ctx, "setting.user.level", level);
	}

	public static void addMoney(final Context ctx, long money) {
		// In any mode other than 1 nothing changes. In mode 1, with 300 stored and money 50, the
		// new stored value is 350. getMoney may first reset a negative stored balance to 300.
		if (getPlayMode(ctx) == 1) {
			PrefsHelper.putLong(ctx, "setting.money1.offline", getMoney(ctx)
					+ money);
		}
	}

	public static boolean isRemembered(final Context ctx) {
		return PrefsHelper.getBooleanOrFalse(ctx, "setting.remember");
	}

	public static String getUsername(final Context ctx) {
		return PrefsHelper.getString(ctx, "setting.username");
	}

	public static void subtractMoney(final Context ctx, long money) {
		if (getPlayMode(ctx) == 1) {
			// With 100 stored and money 150, this stores -50, and the next getMoney call returns
			// 300 and writes 300 back.
			PrefsHelper.putLong(ctx, "setting.money1.offline", getMoney(ctx)
					- money);
		}
	}

	public static int getUserId(final Context ctx) {
		return PrefsHelper.getInt(ctx, "setting.user.id");
	}

	/**
	 * Removes exactly the keys that saveLogin writes, and leaves the play mode and the offline
	 * balance in place.
	 */
	public static void clearLoginSettings(final Context ctx) {
		SharedPreferences.Editor sets = PrefsHelper.edit(ctx);

		sets.remove("setting.remember");
		sets.remove("setting.username");
		sets.remove("setting.login.facebook");
		sets.remove("setting.user.id");
		sets.remove("setting.user.level");
		sets.remove("setting.money1.online");
		sets.remove("setting.sessionKey");
		sets.remove("setting.user.avatar");
		sets.commit();
	}

	public static String getSessionKey(final Context ctx) {
		return PrefsHelper.getString(ctx, "setting.sessionKey");
	}

	public static String getAvatar(final Context ctx) {
		return PrefsHelper.getString(ctx, "setting.user.avatar");
	}

	public static long getMoney(final Context ctx) {
		// The starting 300 is always overwritten by one of the reads below.
		long money = 300;
		int playMode = getPlayMode(ctx);
		if (playMode == 2) {
			money = PrefsHelper.getLong(ctx, "setting.money1.online");
		} else {
			money = PrefsHelper.getLong(ctx, "setting.money1.offline");
			// Only the offline balance is guarded. A negative value is replaced by 300 and written
			// back, while the online balance is returned as stored.
			if (money < 0) {
				money = 300;
				PrefsHelper.putLong(ctx, "setting.money1.offline", 300);
			}
		}

		return money;
	}

	public static int getPlayMode(final Context ctx) {
		return PrefsHelper.getInt(ctx, "setting.play.mode");
	}

	public static int getUserLevel(final Context ctx) {
		return PrefsHelper.getInt(ctx, "setting.user.level");
	}

}
