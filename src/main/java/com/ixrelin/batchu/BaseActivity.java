/*
 * Shared base for the app's screens. onCreate builds a progress dialog, a sound player and image
 * display options, and onStart wires whichever header buttons the layout has. refreshHeader fills
 * the header's username, money and avatar from SettingsStore, and it runs from both onStart and
 * onResume. Subclasses must implement handleResponse, which ApiRequestTask calls with each
 * finished request's Response. The class also offers screen capture with sharing, alert and toast
 * helpers, and back and home navigation.
 */
package com.ixrelin.batchu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrelin.batchu.util.NumberFormatter;
import com.ixrelin.batchu.util.SoundPlayer;
import com.ixrelin.batchu.vo.Response;
import com.ixrelin.batchu.vo.SettingsStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import org.json.JSONException;

import ui.MyTextViewBold;
import ui.RoundedImageView;

public abstract class BaseActivity extends FragmentActivity {

	protected ProgressDialog progressDialog = null;
	protected SoundPlayer soundPlayer = null;

	protected DisplayImageOptions imageOptions;

	/**
	 * Shared loader; refreshHeader shows the avatar through it with imageOptions, which stays null
	 * until onCreate runs.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	// capture screen
	protected void captureAndShare(View v) {
		String unique = UUID.randomUUID().toString();
		final String fileName = unique + ".jpg";

		boolean result = false;
		// The root view is captured so the whole window, not just the passed view, ends up in the
		// image.
		View view = v.getRootView();

		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache(true);
		Bitmap b = view.getDrawingCache();

		try {
			// output to directory "tdc_batchu" in sdcard
			File sdcardDirectory = Environment.getExternalStorageDirectory();
			// Each capture gets a fresh UUID file name inside this folder, so earlier captures are
			// not overwritten.
			File dataDir = new File(sdcardDirectory, "tdc_batchu");

			if (!dataDir.exists()) {
				// If we can't create data directory we are in trouble
				if (!dataDir.mkdir()) {

					// Throw an exception to abort
					throw new IOException("Can not create data dir");
				}
			}

			// create empty file
			File file = new File(dataDir, fileName);

			file.createNewFile();

			FileOutputStream fos = new FileOutputStream(file);

			// A copy of the drawing cache is compressed at JPEG quality 100 straight into the new
			// file.
			Bitmap bm = Bitmap.createBitmap(b, 0, 0,
					b.getWidth(), b.getHeight());
			result = bm.compress(Bitmap.CompressFormat.JPEG,
					100, fos);

			fos.close();

			view.destroyDrawingCache();

			// If compress returns false, nothing is shared and the plain-text path below is not
			// taken either.
			if (result) {
				Toast.makeText(getApplicationContext(), R.string.saveFileSuccess, Toast.LENGTH_SHORT).show();

				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("image/jpeg");
				i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sharedSubject));
				i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
				startActivity(Intent.createChooser(i, getString(R.string.sharePromt)));
			}
		} catch (Exception e) {
			// Any exception, such as failing to create the folder, falls back to sharing plain
			// text: the shared-content string plus a store link built from this package name.
			Intent i = new Intent(android.content.Intent.ACTION_SEND);

			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sharedSubject));

			StringBuilder sb = new StringBuilder();
			sb.append(getString(R.string.sharedContent)).append("\n");
			sb.append("https://play.google.com/store/apps/details?id=" + this.getPackageName());

			i.putExtra(Intent.EXTRA_TEXT, sb.toString());
			startActivity(Intent.createChooser(i, getString(R.string.sharePromt)));
		}
	}

	public abstract void handleResponse(final Response response) throws JSONException;

	protected void showAlertDialog(final String message) {
		// The message is parsed as HTML, so tags in it are rendered rather than shown literally.
		AlertDialogFragment dialogFragment = AlertDialogFragment.newInstance(
				R.drawable.ic_dialog_alert,
				getString(R.string.alert_header),
				Html.fromHtml(message),
				getString(R.string.btnClose));
        dialogFragment.show(getSupportFragmentManager(), "dialog_fragment_tag");
	}

	protected void showToast(final String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
	}

	/**
	 * get current user info while navigate
	 */
	public void refreshHeader() {
        // Each header view is optional, and a layout without one skips that field; any other
        // exception is only logged.
        try {
            if (findViewById(R.id.lblHeaderUsername) != null) {
                ((MyTextViewBold) findViewById(R.id.lblHeaderUsername)).setText(SettingsStore.getUsername(this));
            }

            if (findViewById(R.id.lblHeaderMoney) != null) {
                ((MyTextViewBold) findViewById(R.id.lblHeaderMoney)).setText(NumberFormatter.formatInteger(SettingsStore.getMoney(BaseActivity.this)));
            }

            if (findViewById(R.id.imgHeaderAvatar) != null) {
                imageLoader.displayImage(SettingsStore.getAvatar(this), (RoundedImageView) findViewById(R.id.imgHeaderAvatar), imageOptions);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
	}

	protected void goBack() {
		onBackPressed();
	}

	protected void goHome() {
		Intent home = new Intent(getApplicationContext(), HomeActivity.class);
		startActivity(home);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The dialog is only configured here, not shown; showing and dismissing it is left to
		// callers such as image-load listeners.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.proccessing));

		soundPlayer = new SoundPlayer();
		soundPlayer.load(this);

		// Images loaded with these options show the logo while loading, for an empty URI and on
		// failure, and are cached in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.logo)
			.showImageForEmptyUri(R.drawable.logo)
			.showImageOnFail(R.drawable.logo)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
			.build();
	}

	@Override
	protected void onResume() {
		super.onResume();

		refreshHeader();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// A listener is attached only where a button exists, so header clicks reach goBack,
		// ProfileActivity or a deposit screen.
		try {
			if (findViewById(R.id.btnHeaderBack) != null) {
				((ImageButton) findViewById(R.id.btnHeaderBack)).setOnClickListener(new BackButtonListener(this));
			}

			if (findViewById(R.id.btnHeaderProfile) != null) {
				((ImageButton) findViewById(R.id.btnHeaderProfile)).setOnClickListener(new ProfileButtonListener(this));
			}

			if (findViewById(R.id.btnHeaderMoney) != null) {
				((ImageButton) findViewById(R.id.btnHeaderMoney)).setOnClickListener(new DepositButtonListener(this));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// refreshHeader runs here and again in onResume, so the header matches SettingsStore
		// whenever the screen comes back to the foreground.
		refreshHeader();
	}
}
