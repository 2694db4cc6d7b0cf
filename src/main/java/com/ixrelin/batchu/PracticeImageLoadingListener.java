package com.ixrelin.batchu;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.f.c;

class PracticeImageLoadingListener extends c {
	final PracticeActivity activity;

	PracticeImageLoadingListener(PracticeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only dismisses the progress dialog; the image arguments are not used.
	 */
	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		activity.progressDialog.dismiss();
	}
}
