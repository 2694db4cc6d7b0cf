package com.ixrelin.batchu;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.a.a.b.g_2;
import com.ixrelin.batchu.util.SoundPlayer;

public class MyApplication extends Application {
	
	public static Typeface appFont= null;
	public static SoundPlayer appManager;
	
	/**
	 * Builds and installs the global image loader once per process. Activities that call
	 * imageLoader rely on this having run.
	 */
	private void initImageLoader(Context context) {

		com.a.a.b.h config = new com.a.a.b.j(context).a(
				3)
				.a()
				.a(com.a.a.b.a.h.LIFO)
				.b()
				.c();
		g_2.a().a(config);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initImageLoader(getApplicationContext());
		appFont= Typeface.createFromAsset(this.getAssets(), "fonts/UTM_Helvetlns.ttf");
		// Static, so every screen shares this one sound player, loaded at process start.
		appManager = new SoundPlayer();
		appManager.load(this);
	}


}
