/*
 * Runs the home screen and routes the player to the other screens. On create it shows the saved
 * sound state and the version, loads the next unpassed question and starts loading one
 * interstitial ad. Each resume resets the back-press counter, reloads the question and, on a
 * random even draw, shows the ad if it has loaded. The practice button needs the loaded question
 * and passes it on in a Bundle, while the challenge button goes to the match list or to login
 * depending on the remembered-login setting.
 */
package com.ixrelin.batchu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixrelin.batchu.data.QuestionRepository;
import com.ixrelin.batchu.util.AppConfig;
import com.ixrelin.batchu.util.StringUtil;
import com.ixrelin.batchu.vo.Option;
import com.ixrelin.batchu.vo.Response;
import com.ixrelin.batchu.vo.SettingsStore;
import com.ixrelin.mobile.util.TDMask;

import ui.MyTextView;

public class HomeActivity extends BaseActivity {

    private final String TAG = "HomeActivity";
    /**
     * Set by loadQuestion on every create and resume; startLuyenTap treats null as no question
     * left for the player.
     */
    private Option question;
    private MyTextView versionText;
    private ImageButton soundButton = null;
    private InterstitialAd interstitialAd;
    /**
     * Counts back presses since the last resume: the first press only warns, the second finishes
     * the activity.
     */
    private int backPressCount = 0;

    private void showInterstitial() {
        // If loading has not finished, nothing is shown and the call is only logged.
        if (interstitialAd.isLoaded()) {
            Log.v(TAG, "-----> displayInterstitial called");
            interstitialAd.show();
        } else {
            Log.v(TAG, "-----> displayInterstitial called2");

        }
    }

    /**
     * A repository is opened for each call and closed in finally, so it is closed even if
     * fetchNextUnpassed throws; the result replaces whatever question was held before.
     */
    private void loadQuestion() {
        QuestionRepository questionRepository = new QuestionRepository(this);
        try {
            question = questionRepository.fetchNextUnpassed();

        } finally {
            questionRepository.close();
        }
    }

    /**
     * This screen sends no API requests of its own, so any response is ignored.
     */
    @Override
    public void handleResponse(Response response) {

    }

    public void leaderboard(View view) {
        Intent activity = new Intent(getApplicationContext(), LeaderBoardActivity.class);
        startActivity(activity);
    }

    public void notify_action(View view) {
        Intent activity = new Intent(getApplicationContext(), NotifyActivity.class);
        startActivity(activity);
    }

    @Override
    public void onBackPressed() {
        // Example: from 0 after a resume, the first press makes it 1 and shows the toast, and the
        // second makes it 2 and finishes.
        backPressCount = backPressCount + 1;
        if (backPressCount == 1) {
            showToast(getString(R.string.exitConfirm));
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        soundButton = (ImageButton) findViewById(R.id.imgSound);
        // Only the off image is set here; toggleSound later sets the on or off image explicitly.
        if (!AppConfig.isSoundOn(this)) {
            soundButton.setImageResource(R.drawable.btn_sound_off);
        }
        versionText = (MyTextView) findViewById(R.id.txtVersion);
        versionText.setText(AppConfig.getVersion(this));
        Log.v(TAG, "-->Device:" + AppConfig.getDevice(this) + ",Partner:"
                + AppConfig.getPartnerId(this) + ",Ref:"
                + AppConfig.getRefCode(this));
        loadQuestion();
        //Prepare for Interstitial Ads
        interstitialAd = new InterstitialAd(this);
        // The interstitial needs its ad unit id before loadAd is called.
        interstitialAd.setAdUnitId(
                TDMask.getAdsPublisher());
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set Back Button to default
        backPressCount = 0;

        loadQuestion();
        // The ad is offered only when randomInt(10) is even; for example a draw of 4 shows it and
        // 7 skips it.
        if (StringUtil.randomInt(10) % 2 == 0) {
            showInterstitial();
        }
    }

    /**
     * Open Website
     *
     * @param view
     */
    public void startHelp(View view) {
        Intent url = new Intent(Intent.ACTION_VIEW, Uri.parse("http://help.example"));
        startActivity(url);
    }

    public void startLuyenTap(View view) {

        // Play mode 1 is saved before launching practice; startThachDau saves mode 2 instead.
        SettingsStore.savePlayMode(this, 1);
        SessionHelper.reset();
        Bundle bundle = new Bundle();
        // With no question there is nothing to practise, so a toast is shown and the screen stays
        // open.
        if (question == null) {
            showToast(getString(R.string.outOfLevel));

        } else {
            // The id goes as "order", the other fields under their own names. All are nested in
            // one Bundle under the QUESTION extra.
            bundle.putBoolean("preload", question.isPreload());
            bundle.putString("order", question.getId());
            bundle.putString("answer", question.getAnswer());
            bundle.putString("fullWord", question.getFullWord());
            bundle.putString("image", question.getImage());
            Intent activity = new Intent(getApplicationContext(), PracticeActivity.class);
            // The receiving activity must read the Bundle under this same extra key.
            activity.putExtra("com.seagull.batchu.GameActivity.QUESTION", bundle);
            startActivity(activity);
            finish();
        }
    }

    public void startOtherGame(View view) {
        // The partner id is appended as the partner query parameter of the page address.
        Intent url = new Intent(Intent.ACTION_VIEW, Uri.parse("http://games.example/game.jsp?partner=" + AppConfig.getPartnerId(this)));
        startActivity(url);
    }

    public void startThachDau(View view) {
        SettingsStore.savePlayMode(this, 2);
        Intent activity = null;
        // A remembered login skips the login screen and opens the match list directly.
        if (SettingsStore.isRemembered(this)) {
            activity = new Intent(getApplicationContext(), ListMatchChallengeActivity.class);
        } else {
            activity = new Intent(getApplicationContext(), LoginActivity.class);
        }
        startActivity(activity);
        finish();
    }

    public void toggleSound(View view) {
        // The current setting is read and inverted, saved, and only then is the button image
        // changed to match.
        boolean isSoundOn = !AppConfig.isSoundOn(this);
        AppConfig.setSound(this, isSoundOn);
        if (isSoundOn) {
            soundButton.setImageResource(R.drawable.btn_sound_on);
        } else {
            soundButton.setImageResource(R.drawable.btn_sound_off);
        }
    }

}
