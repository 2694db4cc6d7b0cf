package com.ixrelin.batchu;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.ixrelin.batchu.util.SoundPlayer;

public class MyApplication extends Application {
	
	public static Typeface appFont= null;
	/**
	 * Stays null until onCreate runs; other screens call it directly, for example
	 * MatchDetailActivity's win and lose sounds.
	 */
	public static SoundPlayer soundPlayer;
	
	private void initImageLoader(Context context) {

		// LIFO makes the most recently requested image load first, and denying multiple sizes
		// keeps only one cached size of each image in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(
				3)
				.denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initImageLoader(getApplicationContext());
		appFont= Typeface.createFromAsset(this.getAssets(), "fonts/UTM_Helvetlns.ttf");
		soundPlayer = new SoundPlayer();
		soundPlayer.load(this);
	}


}
