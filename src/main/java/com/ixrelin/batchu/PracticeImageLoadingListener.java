/*
 * Closes the practice screen's progress dialog when the image loader reports a completed load. The
 * other loading callbacks keep SimpleImageLoadingListener's empty bodies.
 */
package com.ixrelin.batchu;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class PracticeImageLoadingListener extends SimpleImageLoadingListener {
	final PracticeActivity activity;

	PracticeImageLoadingListener(PracticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.progressDialog.dismiss();
	}
}
