package com.ixrelin.batchu;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Dismisses the activity's progress dialog whenever onLoadingComplete is called with a URI, view and bitmap.
 */
class ImageLoadDismissListener extends SimpleImageLoadingListener {

	final ChallengeActivity activity;
	
	ImageLoadDismissListener(final ChallengeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoadingComplete(final String imageUri, 
			final View view,
			final Bitmap loadedImage) {
		activity.progressDialog.dismiss();
	}
}
