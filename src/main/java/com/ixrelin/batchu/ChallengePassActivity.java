/*
 * Shows the result screen after a challenge question and decides where the match flow goes next.
 * onCreate reads the question state from the launching intent. A correct answer shows the pass
 * layout with the answer word and a win message. A wrong answer moves on at once. nextQuestion
 * either relaunches ChallengeActivity with the question index advanced, requests the match result,
 * or returns to the match list. The match request (id 16) completes in handleResponse, which opens
 * MatchDetailActivity with the returned data and closes this screen.
 */
package com.ixrelin.batchu;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;

import com.ixrelin.batchu.util.StringUtil;
import com.ixrelin.batchu.vo.Registry;
import com.ixrelin.batchu.vo.Response;
import com.ixrelin.batchu.vo.SettingsStore;

import java.util.HashMap;

import ui.MyButton;
import ui.MyTextView;

public class ChallengePassActivity extends BaseActivity {
	
	final String TAG = "ChallengePassActivity";
	private ImageButton payContinueButton;
	private MyTextView answerText;
	private boolean correct;
	private boolean finish;
	private int currQuestion = 0;
	private String fullWord = "HOA HẬU";
	private int matchId;
	private int timeSpent = 0;
	
	private String matchData = null;
	private boolean owner = false;
	MyButton statusButton = null;
	
	
	
	/**
	 * Sends request id 16 with the match id and the stored user id as strings. The reply is
	 * handled asynchronously in handleResponse.
	 */
	private void requestMatch(int matchId){
    	
		HashMap pairs = new HashMap(1);
		pairs.put("match", String.valueOf(matchId));
		pairs.put("uid", String.valueOf(SettingsStore.getUserId(this)));
		
		Registry reg = new Registry();		
		reg.setRequestId(16);
		reg.setAttributes(pairs);
		
		ApiRequestTask task = new ApiRequestTask(this);
        progressDialog.show();
		task.execute(new Registry[]{reg});
	}
	
	/**
	 * Shows one of the eleven winText strings, picked by StringUtil.randomInt, when timeSpent is
	 * 30 or less. All three branches up to 30 give that same result. Above 30, for example 45 or
	 * 90, winText0 is shown instead.
	 */
	private void updateWinText(){
		
		final String[] items = {getString(R.string.winText1),getString(R.string.winText2),getString(R.string.winText3),getString(R.string.winText4),getString(R.string.winText5),
				getString(R.string.winText6),getString(R.string.winText7),getString(R.string.winText8),getString(R.string.winText9),getString(R.string.winText10),getString(R.string.winText11)};

		int indx = StringUtil.randomInt(items.length-1);
		
		if(this.timeSpent <= 10){
			statusButton.setText(items[indx]);
		}
		else if((this.timeSpent > 10) & (this.timeSpent <= 20)){
			statusButton.setText(items[indx]);
		}
		else if((this.timeSpent > 20) & (this.timeSpent <= 30)){
			statusButton.setText(items[indx]);
		}
		else if((this.timeSpent > 30) & (this.timeSpent <= 60)){
			statusButton.setText(getString(R.string.winText0));
		}
		else{
			statusButton.setText(getString(R.string.winText0));
		}
	
	}
	
	/**
	 * Question indices stop at 4. With currQuestion 2 the next ChallengeActivity gets 3. Once
	 * currQuestion is 4, finish chooses between requesting the match result and going back to
	 * ListMatchChallengeActivity. Each finish() call closes this screen so that Back does not
	 * return to it.
	 */
	final void nextQuestion() {
		
		
    	if(currQuestion < 4){
    		currQuestion = currQuestion + 1;
			Intent intent = new Intent(getApplicationContext(), ChallengeActivity.class);
			// matchData and owner are passed on unchanged, so the next question screen stays on
			// the same match.
			intent.putExtra("matchData", matchData);
			intent.putExtra("owner", owner);
			intent.putExtra("currQuestion", currQuestion);
			startActivity(intent);
			finish();
		
    	}
    	else if(finish){
    		requestMatch(matchId);
    	}
    	else{
			Intent intent = new Intent(getApplicationContext(), ListMatchChallengeActivity.class);
			startActivity(intent);
			finish();
    		
    	}
		
    	
	
	}
	
	/**
	 * Only the match request is sent from this screen. On success, the response data is passed on
	 * as a string under the key "jsonArray".
	 */
	@Override
	public void handleResponse(Response response) {
        if(response.isSuccess()){
			Intent matchDetailIntent = new Intent(getApplicationContext(), MatchDetailActivity.class);
        	matchDetailIntent.putExtra("jsonArray", response.getData().toString());
        	startActivity(matchDetailIntent);
        	finish();
        }
        else{
            showAlertDialog(response.getMessage());
        }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	

		matchData = getIntent().getStringExtra("matchData");    	
		currQuestion = getIntent().getIntExtra("currQuestion", 0);
		// Unlike the other flags, owner defaults to true when the extra is absent.
		owner = getIntent().getBooleanExtra("owner", true);
		timeSpent = getIntent().getIntExtra("timeSpent", 0);
		// This overwrites the field's initial value. On the correct-answer path the extra must be
		// present, because toUpperCase is called on it.
		fullWord = getIntent().getStringExtra("fullWord");
		matchId = getIntent().getIntExtra("match", 0);
		correct = getIntent().getBooleanExtra("correct", false);
		finish = getIntent().getBooleanExtra("finish", false);
		
		if(correct){

			Log.d(TAG, "Answer correct");
			setContentView(R.layout.pass);
			
			AdManager.onAnswerCorrect();
			answerText = (MyTextView) findViewById(R.id.winAnswertext);
			answerText.setText(fullWord.toUpperCase());
			
			payContinueButton = (ImageButton) findViewById(R.id.winPayContinue);
			payContinueButton.setOnClickListener(new ChallengePassClickListener(this));
			
			statusButton = (MyButton) findViewById(R.id.winStatus);
			updateWinText();
		}
		else{
			
			Log.d(TAG, "Answer wrong");
			
			// A wrong answer sets no layout. On the final question it goes straight to the match
			// request; on any other question it goes to nextQuestion, which may finish this
			// activity before anything is drawn.
			if(finish){
				requestMatch(matchId);
			}
			else{
				nextQuestion();
			}
		}
	}
	

	
}
