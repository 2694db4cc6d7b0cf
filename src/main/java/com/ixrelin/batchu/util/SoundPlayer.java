/*
 * Plays short sound effects with one Android MediaPlayer per effect, each built from a raw
 * resource. load stores the Context and creates the players up front. Each play method then checks
 * AppConfig.isSoundOn with that stored Context, creates its own player again if the field is null,
 * and starts it. load must run before any play method, because both the sound check and any
 * re-creation use the stored context.
 */
package com.ixrelin.batchu.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.ixrelin.batchu.R;

public class SoundPlayer {
	private Context context;
	private MediaPlayer clickSound = null;
	private MediaPlayer overSound = null;
	private MediaPlayer sfxPassSound = null;
	private MediaPlayer bravoSound = null;
	private MediaPlayer pressSound = null;
	private MediaPlayer thangSound = null;
	private MediaPlayer thuaSound = null;

	public void load(Context context) {
		this.context = context;
		// MediaPlayer.create returns null when it cannot prepare a resource, which is why each
		// play method checks its field again before starting.
		clickSound = MediaPlayer.create(this.context, R.raw.click);
		overSound = MediaPlayer.create(this.context, R.raw.over);
		bravoSound = MediaPlayer.create(this.context, R.raw.bravo2);
		sfxPassSound = MediaPlayer.create(this.context, R.raw.sfx_pass);
		pressSound = MediaPlayer.create(this.context, R.raw.press);
		thangSound = MediaPlayer.create(this.context, R.raw.thang);
		thuaSound = MediaPlayer.create(this.context, R.raw.thua);
	}

	public void playClick() {
		if (AppConfig.isSoundOn(context)) {
			if (clickSound == null) {
				clickSound = MediaPlayer.create(context, R.raw.click);
			}
			// Calling start on a player that has finished playing plays it again from the
			// beginning, so one instance serves repeated clicks.
			clickSound.start();
		}
	}

	public void playOver() {
		if (AppConfig.isSoundOn(context)) {
			if (overSound == null) {
				overSound = MediaPlayer.create(context, R.raw.over);
			}
			overSound.start();
		}
	}

	public void playSfxPass() {
		if (AppConfig.isSoundOn(context)) {
			if (sfxPassSound == null) {
				sfxPassSound = MediaPlayer.create(context, R.raw.sfx_pass);
			}
			sfxPassSound.start();
		}
	}

	public void playBravo() {
		if (AppConfig.isSoundOn(context)) {
			if (bravoSound == null) {
				bravoSound = MediaPlayer.create(context, R.raw.bravo2);
			}
			bravoSound.start();
		}
	}

	public void playThang() {
		if (AppConfig.isSoundOn(context)) {
			if (thangSound == null) {
				thangSound = MediaPlayer.create(context, R.raw.thang);
			}
			thangSound.start();
		}
	}

	public void playThua() {
		if (AppConfig.isSoundOn(context)) {
			if (thuaSound == null) {
				thuaSound = MediaPlayer.create(context, R.raw.thua);
			}
			thuaSound.start();
		}
	}
}
