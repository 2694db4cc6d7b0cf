/*
 * Shows the result after a solved practice question. onCreate reads the time spent, full word and
 * question order from the launching bundle and shows the word. It then awards a coin bonus based
 * on time, marks the question passed and fetches the next unpassed one. Last, it starts loading an
 * interstitial ad and posts WinRandomRunnable to run two seconds later. openPractice later uses
 * the fetched question to start PracticeActivity, or shows a toast when none is left.
 */
package com.ixrelin.batchu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixrelin.batchu.data.QuestionRepository;
import com.ixrelin.batchu.util.StringUtil;
import com.ixrelin.batchu.vo.Option;
import com.ixrelin.batchu.vo.Response;
import com.ixrelin.batchu.vo.SettingsStore;
import com.ixrelin.mobile.util.TDMask;

import ui.MyButton;
import ui.MyTextView;

public class WinActivity extends BaseActivity {

    private Option question;

    private MyTextView answerText;
    private ImageButton continueButton;
    private InterstitialAd interstitialAd;
    private String order = null;
    /**
     * Replaced in onCreate by the bundle's fullWord before it is shown.
     */
    private String fullWord = "HOA HẬU";

    private int timeSpent = 0;
    private MyButton statusButton = null;
    private MyTextView bonusText = null;


    @Override
    public void handleResponse(Response response) {
    }

    /**
     * Shows the ad only once it has finished loading; otherwise it just logs and the screen
     * carries on without an ad.
     */
    final void showInterstitial() {
        // Show the ad if it's ready.
        if (interstitialAd.isLoaded()) {

            Log.v("WinActivity", "-----> displayInterstitial called");
            interstitialAd.show();
    
        } else { Log.v("WinActivity", "-----> displayInterstitial called2");
         
        }
    }

    private void showReward() {
        int bonus = 0;

        String []statusHappy = new String[]{
                getString(R.string.winText1),
                getString(R.string.winText2),
                getString(R.string.winText3),
                getString(R.string.winText4),
                getString(R.string.winText5),
                getString(R.string.winText6),
                getString(R.string.winText7),
                getString(R.string.winText8),
                getString(R.string.winText9),
                getString(R.string.winText10),
                getString(R.string.winText11)};

        // One index is picked per call and used by the three fastest tiers; slower tiers show
        // winText0 instead.
        int randomIndex = StringUtil.randomInt(statusHappy.length - 1);

        // bonus by time spent
        if (timeSpent <= 10) {
            // Tiers by timeSpent: up to 10 gives 50, 11 to 20 gives 30, 21 to 30 gives 20, 31 to
            // 60 gives 10, and anything more gives 4. For example, timeSpent 25 fails the first
            // two tests and awards 20.
            bonus = 50;
            statusButton.setText(statusHappy[randomIndex]);
        } else if (timeSpent > 10 & timeSpent <= 20) {
            statusButton.setText(statusHappy[randomIndex]);
            bonus = 30;
        } else if (timeSpent > 20 & timeSpent <= 30) {
            statusButton.setText(statusHappy[randomIndex]);
            bonus = 20;
        } else if (timeSpent > 30 & timeSpent <= 60) {
            statusButton.setText(getString(R.string.winText0));
            bonus = 10;
        } else{
            bonus = 4;
            statusButton.setText(getString(R.string.winText0));
        }

        bonusText.setText(String.valueOf(bonus));
        // The bonus shown in bonusText is also added to the locally stored money.
        SettingsStore.addMoney(this, bonus);
    }

    private void loadNextQuestion() {
        QuestionRepository repo = new QuestionRepository(this);
        try {
            Log.v("WinActivity", "updateAndNextQuestion:" + order);
            // Marking comes before the fetch, so the next-unpassed lookup already sees this
            // question as passed.
            repo.markAsPassed(order);
            question = repo.fetchNextUnpassed();
        } finally {
            // The repository is closed in finally, even when marking or fetching throws.
            repo.close();
        }
    }

    //Next question
    final void openPractice() {
        AdManager.onNextQuestion();
        // When no next question was loaded, the screen stays open and only the toast appears.
        if (question == null) {
            showToast(getString(R.string.outOfLevel));
        } else {
            Bundle data = new Bundle();
            data.putBoolean("preload", question.isPreload());
            data.putString("order", question.getId());
            data.putString("answer", question.getAnswer());
            data.putString("fullWord", question.getFullWord());
            data.putString("image", question.getImage());

            Intent intent = new Intent(getApplicationContext(), PracticeActivity.class);
            // The question is passed as a nested Bundle under this extra key.
            intent.putExtra("com.seagull.batchu.GameActivity.QUESTION", data);

            startActivity(intent);
            finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.win);

        AdManager.onWinShown();

        Bundle bundle = getIntent().getBundleExtra("com.seagull.batchu.WinActivity.WIN");
        // The launching intent must carry this bundle. timeSpent picks the bonus tier, and order
        // names the question to mark as passed.
        timeSpent = bundle.getInt("timeSpent");
        fullWord = bundle.getString("fullWord");
        order = bundle.getString("order");

        answerText = (MyTextView) findViewById(R.id.winAnswertext);
        answerText.setText(fullWord.toUpperCase());

        bonusText = (MyTextView) findViewById(R.id.winBonus);

        statusButton = (MyButton) findViewById(R.id.winStatus);

        // showReward needs statusButton and bonusText, so both are bound first.
        showReward();

        continueButton = (ImageButton) findViewById(R.id.winPayContinue);
        continueButton.setOnClickListener(new WinButtonClickListener(this));

        // Fetching here lets openPractice start the next question without a database call.
        loadNextQuestion();

        interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId(TDMask.getAdsPublisher());

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        new Handler().postDelayed(new WinRandomRunnable(this), 2000);
    }
}
