/*
 * Plays one question of a two-player match. onCreate reads the match JSON and the question index
 * from the intent, shows both players, and builds fourteen shuffled letter tiles plus one answer
 * slot per answer letter. pickLetter moves tiles into slots, removeLetterAt moves them back, and
 * each placement calls checkAnswer, which judges the answer only once every slot is filled. A tip
 * deducts money, asks the server with request 29 and fills the first empty slot. handleResponse
 * routes every server reply: a tip reply updates the balance, and any other reply opens the pass
 * screen and closes this one.
 */
package com.ixrelin.batchu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixrelin.batchu.util.AppConfig;
import com.ixrelin.batchu.util.StringUtil;
import com.ixrelin.batchu.vo.Option;
import com.ixrelin.batchu.vo.PlayerObject;
import com.ixrelin.batchu.vo.Registry;
import com.ixrelin.batchu.vo.Response;
import com.ixrelin.batchu.vo.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.AnswerBox;
import ui.LetterButton;
import ui.MyTextView;
import ui.RoundedImageView;

public class ChallengeActivity extends BaseActivity implements
		OnRefreshListener {

	/**
	 * Holds Option entries. parseMatchData fills it, and currentQuestion indexes it.
	 */
	List questions;

	final String logTag = "ChallengeActivity";

	private ImageLoadingListener imageListener = new ImageLoadDismissListener(this);

	LinearLayout alphabetPane1 = null;
	LinearLayout alphabetPane2 = null;
	List alphabetTiles = null;
	LinearLayout answerPane1 = null;
	LinearLayout answerPane2 = null;
	List answerSlots = null;

	private String questionId = "";
	private String questionNumber = "1";
	/**
	 * onCreate replaces this with the lowercase answer without spaces; the slots, the tiles and
	 * every check use that form.
	 */
	String answer = "HOA HAU";
	private String fullWord = "HOA HẬU";
	private String imageUrl = "";

	/**
	 * Counts wrong full answers; only the fifth one posts the delayed update runnable.
	 */
	private int wrongCount = 0;
	/**
	 * Set when the activity object is created; submitAnswer measures whole seconds from here.
	 */
	private long startTime = System.currentTimeMillis();
	private BuyTipDialogFragment buyTipDialog = null;

	ImageButton helpButton = null;
	ImageView questionImage = null;

	String matchData = null;
	boolean owner = false;
	int matchId = 0;
	int currentQuestion = 0;
	int timeSpent = 0;

	PlayerObject currentPlayer = null;
	RoundedImageView player1Avatar = null;
	MyTextView player1Name = null;
	PlayerObject opponent = null;
	RoundedImageView player2Avatar = null;
	MyTextView player2Name = null;
	MyTextView levelText = null;

	/**
	 * Returns the letter of a filled answer slot to its letter tile; a tip's letter with no tile
	 * (holder -1) gives none back
	 * 
	 * @param position - Position of AnswerBox
	 */
	void removeLetterAt(int position) {
		// position indexes answerSlots in creation order, which matches the answer's character
		// order.
		AnswerBox answerBox = (AnswerBox) answerSlots.get(position);
		if (answerBox.isEmpty()) {
			return;
		}

		// A holder of -1 means a tip placed the letter without taking a tile, so there is no tile
		// to give back.
		if (answerBox.getPositionHolder() != -1) {
			LetterButton letterButton = (LetterButton) alphabetTiles.get(answerBox
					.getPositionHolder());
			// select puts the tile back in the state it had when created, so pickLetter can use it
			// again.
			letterButton.select();
		}
		answerBox.clear();
	}

	/**
	 * Open pass Activity and send data to PassActivity
	 * 
	 * @param match - Match Data
	 * @param correct - Correct answer status
	 * @param finish - Finish all question status
	 */
	private void openPassScreen(int match, boolean correct, boolean finish) {
		Intent i = new Intent(getApplicationContext(), ChallengePassActivity.class);
		i.putExtra("matchData", matchData);
		i.putExtra("owner", owner);
		i.putExtra("currQuestion", currentQuestion);
		i.putExtra("fullWord", fullWord);
		i.putExtra("timeSpent", timeSpent);

		i.putExtra("match", match);
		i.putExtra("correct", correct);
		i.putExtra("finish", finish);

		startActivity(i);
		// Finishing removes this question screen from the back stack once the pass screen starts.
		finish();
	}

	/**
	 * Moves the clicked letter tile into the first empty answer slot
	 * 
	 * @param position - Position of the letter tile
	 */
	void pickLetter(int position) {
		// Once the answer is full, further tile clicks are ignored until a slot is cleared.
		if (allSlotsFilled()) {
			return;
		}

		LetterButton letterButton = (LetterButton) alphabetTiles.get(position);
		// A tile already placed in a slot cannot be used twice.
		if (!letterButton.isAvailable()) {
			return;
		}

		// Fills the leftmost empty slot and records the tile's index as its holder, which
		// removeLetterAt uses to return it.
		for (Iterator iterator = answerSlots.iterator(); iterator.hasNext();) {
			AnswerBox answerBox = (AnswerBox) iterator.next();
			if (answerBox.isEmpty()) {
				answerBox.setLetter(letterButton.getAlphabet(),
						letterButton.getPosition());
				break;
			}
		}

		letterButton.deselect();
		checkAnswer();
	}

	/**
	 * Submit answer and handle result on response
	 * 
	 * @param answer - Answer Data
	 */
	final void submitAnswer(String answer) {
		// Integer division drops the fraction, e.g. 12,345 ms becomes 12 seconds.
		timeSpent = (int) ((System.currentTimeMillis() - startTime) / 1000L);

		// The 1 is only an initial capacity; the map grows to hold the five entries.
		HashMap attributes = new HashMap(1);
		attributes.put("match", String.valueOf(matchId));
		attributes.put("uid", String.valueOf(SettingsStore.getUserId(this)));
		attributes.put("question", questionId);
		attributes.put("answer", answer);
		attributes.put("time", String.valueOf(timeSpent));

		Registry param = new Registry();
		// Request 15 reaches the non-tip branch of handleResponse, which treats the reply as an
		// answer result.
		param.setRequestId(15);
		param.setAttributes(attributes);

		Log.v("get list match", (new StringBuilder("params : ")).append(
				param.getAttributes()).toString());
		ApiRequestTask task = new ApiRequestTask(this);
		progressDialog.show();
		task.execute(new Registry[] { param });
	}

	/**
	 * Create letter boxes for the answer
	 * 
	 * @param answerWord - The answer
	 */
	private void createAnswerSlots(String answerWord) {
		char charArray[] = answerWord.toCharArray();

		// Up to seven letters fit in the first row. A 10-letter answer puts indices 0–6 in
		// answerPane1 and 7–9 in answerPane2, and each slot's listener gets its index i.
		if (charArray.length <= 7) {
			for (int i = 0; i < charArray.length; i++) {
				AnswerBox answerBox = new AnswerBox(ChallengeActivity.this, i);
				answerBox.setCorrectChar(charArray[i]);
				answerBox
						.setOnClickListener(new ChallengeSlotClickListener(
								this, i));
				answerPane1.addView(answerBox);
				answerSlots.add(answerBox);
			}
		} else {
			for (int i = 0; i < 7; i++) {
				AnswerBox answerBox = new AnswerBox(ChallengeActivity.this, i);
				answerBox.setCorrectChar(charArray[i]);
				answerBox.setOnClickListener(new ChallengeChoiceClickListener(
						this, i));
				answerPane1.addView(answerBox);
				answerSlots.add(answerBox);
			}

			for (int i = 7; i < charArray.length; i++) {
				AnswerBox answerBox = new AnswerBox(ChallengeActivity.this, i);
				answerBox.setCorrectChar(charArray[i]);
				answerBox.setOnClickListener(new ChallengeAnswerClickListener(
						this, i));
				answerPane2.addView(answerBox);
				answerSlots.add(answerBox);
			}
		}
	}

	/**
	 * Create multiple alphabets. The correct alphabet consists among them.
	 * 
	 * @param answer - The answer
	 */
	private void createAlphabetTiles(String answer) {
		// Pads the pool to 14 characters with random letters; a 6-letter answer gets 8 extra.
		if (answer.length() < 14) {
			int remainLength = 14 - answer.length();
			answer += StringUtil.randomLetters(remainLength);
		}
		
		// Shuffling hides the answer order, and lowercasing matches the lowercase answer that the
		// tips compare against.
		answer = StringUtil.shuffleString(answer).toLowerCase();

		char alphabets[] = answer.toCharArray();

		// Tiles 0–6 go in the first row and 7–13 in the second. Each tile's position equals its
		// index in alphabetTiles, which removeLetterAt relies on.
		for (int i = 0; i < 7; i++) {
			LetterButton letterTile = new LetterButton(
					ChallengeActivity.this);
			letterTile.setAlphabet(alphabets[i]);
			letterTile.setPosition(i);

			letterTile.setOnClickListener(new ChallengeActionClickListener(this,
					i));
			letterTile.select();
			alphabetPane1.addView(letterTile);
			alphabetTiles.add(letterTile);
		}

		for (int i = 7; i < 14; i++) {
			LetterButton letterTile = new LetterButton(
					ChallengeActivity.this);
			letterTile.setAlphabet(alphabets[i]);
			letterTile.setPosition(i);

			letterTile.setOnClickListener(new ChallengeHintClickListener(this,
					i));
			letterTile.select();
			alphabetPane2.addView(letterTile);
			alphabetTiles.add(letterTile);
		}
	}

	/**
	 * Auto resize image question at here
	 */
	private void resizeImage() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);

		// Height is two thirds of the screen width, e.g. 1080 px wide gives 720 px.
		int imageHeight = metrics.widthPixels * 2 / 3;

		questionImage.getLayoutParams().height = imageHeight;
	}

	/**
	 * Uses a tip right away when remembered, otherwise shows the buy tip dialog
	 */
	final void requestHelp() {
		// With a remembered tip choice, refresh requests the tip straight away without asking.
		if(AppConfig.isTipRemembered(ChallengeActivity.this)) {
			refresh();
		} else buyTipDialog.show(getSupportFragmentManager(), "dialog");
	}

	/**
	 * Mua 1 luot xem loi giai
	 */
	private void showTipCorrect() {
		// Find the first empty slot and fill in its correct letter
		AnswerBox answerBox = null;
		// answerBox is reset to null after each filled slot, so it stays non-null only when the
		// loop stopped at an empty one.
		for (Iterator iterator = answerSlots.iterator(); iterator.hasNext();) {
			answerBox = (AnswerBox) iterator.next();

			if (answerBox.isEmpty()) {
				break;
			}

			answerBox = null;
		}

		if (null == answerBox) {
			return;
		}

		// Slots were built from this same answer string, so a slot's position indexes its correct
		// character.
		char chars[] = answer.toCharArray();
		char charCorrect = chars[answerBox.getPosition()];
		Log.v(this.logTag, "showTipCorrect:ranText-->"
				+ answerBox.getPosition() + ",Char="
				+ new String(new char[] { answerBox.getAlphabet() }));

		// The local deduction shows at once; handleResponse then overwrites it with the server's
		// xuBal balance.
		SettingsStore.subtractMoney(this, AppConfig.tipPrice);
		refreshHeader();

		int holderPosition = -1;
		// Takes the first unused tile holding the correct letter and marks it used. If none
		// matches, holderPosition stays -1 and the slot owns no tile.
		for (Iterator iterator = alphabetTiles.iterator(); iterator.hasNext();) {
			LetterButton letterButton = (LetterButton) iterator.next();
			if (letterButton.isAvailable()
					&& charCorrect == letterButton.getAlphabet()) {
				holderPosition = letterButton.getPosition();
				letterButton.deselect();
				break;
			}
		}

		Log.v(this.logTag, "showTipCorrect:position-->"
				+ answerBox.getPosition() + ",Holder-->" + holderPosition);
		answerBox.showCorrectLetter(
				answer.toCharArray()[answerBox.getPosition()], holderPosition);

		// A tip can fill the last empty slot, so the answer is checked here as after a normal
		// pick.
		checkAnswer();
	}
	
	/**
	 * refresh uses this so no paid tip is requested when every slot is already filled.
	 */
	private boolean hasEmptySlot() {
		for (Iterator iterator = answerSlots.iterator(); iterator.hasNext();) {
			AnswerBox answerBox = (AnswerBox) iterator.next();

			if (answerBox.isEmpty()) {
				return true;
			}
		}
		
		return false;
	}

	private void requestTipFromServer() {
		HashMap attributes = new HashMap();
		// The match id is sent under the key "round", the same key parseMatchData reads it from.
		attributes.put("round", String.valueOf(matchId));
		attributes.put("question", questionId);
		attributes.put("type", "1");

		Registry param = new Registry();
		// Request 29 routes the reply to the tip branch of handleResponse.
		param.setRequestId(29);
		param.setAttributes(attributes);

		ApiRequestTask task = new ApiRequestTask(this);
		progressDialog.show();
		task.execute(new Registry[] { param });
	}

	/**
	 * Check that every answer slot is filled (NOTE: This not equivalent with
	 * "answer is correct")
	 * 
	 * @return true if no answer slot is empty
	 */
	private boolean allSlotsFilled() {
		// An empty slot list counts as filled.
		boolean result = true;
		for (Iterator iterator = answerSlots.iterator(); iterator.hasNext();) {
			AnswerBox answerBox = (AnswerBox) iterator.next();
			if (answerBox.isEmpty()) {
				result = false;
				break;
			}
		}

		return result;
	}
	
	/**
	 * Builds one character per slot in slot order; checkAnswer compares the result with answer.
	 */
	final String currentAnswer() {
		char[] charAnswer = new char[answerSlots.size()];
		int i = 0;
		for (Iterator iterator = answerSlots.iterator(); iterator.hasNext();) {
			AnswerBox answerBox = (AnswerBox) iterator.next();
			charAnswer[i++] = answerBox.getAlphabet();
		}	
		
		return new String(charAnswer);
	}

	/**
	 * Check answer
	 */
	private void checkAnswer() {
		if (!allSlotsFilled()) {
			return;
		}

		String userAnswer = currentAnswer();
		Log.v(this.logTag, "Answer:" + userAnswer + "|Answer:" + this.answer);

		// Case is ignored. Since answer has its spaces removed, "HOA HAU" becomes "hoahau" and
		// matches six filled slots.
		if (userAnswer.equalsIgnoreCase(this.answer)) {
			onCorrectAnswer();
		} else {
			onWrongAnswer();
		}
	}

	/**
	 * Correct chosen
	 */
	private void onCorrectAnswer() {
		SessionHelper.notifyCorrect();
		for (Iterator iterator = answerSlots.iterator(); iterator.hasNext();) {
			AnswerBox answerBox = (AnswerBox) iterator.next();
			answerBox.markCorrect();
			answerBox.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.shake));
		}

		// The one-second delay lets the shake animation play before the follow-up runnable runs.
		new Handler().postDelayed(new ChallengeRefreshRunnable(this), 1000L);
	}

	/**
	 * Wrong chosen
	 */
	private void onWrongAnswer() {
		SessionHelper.notifyWrong();
		for (Iterator iterator = answerSlots.iterator(); iterator.hasNext();) {
			AnswerBox answerBox = (AnswerBox) iterator.next();
			answerBox.markWrong();
			answerBox.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.shake));
		}

		showToast(getString(R.string.answerWrong));

		this.wrongCount++;

		// The equality test fires only on the fifth wrong answer, not on later ones.
		if (this.wrongCount == 5) {
			new Handler().postDelayed(new ChallengeUpdateRunnable(this),
					1000L);
		}
	}

	/**
	 * Handle the respondse from server after submit answer anh reqquest tip
	 * 
	 * @param response - Response from server
	 */
	@Override
	public void handleResponse(Response response) throws JSONException {
		// Dismisses the progress dialog that submitAnswer or requestTipFromServer showed before
		// sending.
		progressDialog.dismiss();

		if (response.getRequestId() == 29) {
			if (response.isSuccess()) {
				// The letter is placed first, then the server balance replaces the locally reduced
				// one.
				showTipCorrect();

				// Update money
				JSONObject result = response.getData();
				SettingsStore.saveMoney(this, result.getLong("xuBal"));
				refreshHeader();
			} else {
				showAlertDialog(response.getMessage());
			}
		} else {
			// Every reply other than a tip lands here. The finish flag is true when status equals
			// 5, and the reply's success becomes the correct flag.
			JSONObject result = response.getData();
			final int match = result.getInt("match");
			final boolean finish = result.getInt("status") == 5;
			openPassScreen(match, response.isSuccess(), finish);
		}
	}

	/**
	 * Parses the match JSON into the players and the question list
	 * 
	 * @param matchString - Match Data
	 */
	protected void parseMatchData(String matchString) {
		// owner decides the sides. When true, the local user is player 1 and "opp" is player 2;
		// otherwise they swap. A missing "opp" leaves that side null, shown as waiting.
		PlayerObject localPlayer = null;
		PlayerObject remotePlayer = null;
		try {
			JSONObject result = new JSONObject(matchString);

			matchId = result.getInt("round");

			localPlayer = new PlayerObject(null);
			localPlayer.setName(SettingsStore.getUsername(this));
			localPlayer.setUid(SettingsStore.getUserId(this));
			localPlayer.setAvatar(SettingsStore.getAvatar(this));

			if (result.has("opp")) {
				JSONObject opponentProfile = result.getJSONObject("opp");
				remotePlayer = new PlayerObject(null);
				remotePlayer.setUid(opponentProfile.getInt("uid"));
				remotePlayer.setName(opponentProfile.getString("u"));
				remotePlayer.setAvatar(opponentProfile.getString("avatar"));
			}

			if (owner) {
				currentPlayer = localPlayer;
				opponent = remotePlayer;
			} else {
				currentPlayer = remotePlayer;
				opponent = localPlayer;
			}

			if (null != currentPlayer) {
				imageLoader.displayImage(currentPlayer.getAvatar(), player1Avatar);
				player1Name.setText(currentPlayer.getName());
			} else {
				player1Name.setText(getString(R.string.waiting));
				player1Avatar.setImageResource(R.drawable.avatar_default);
			}

			if (null != opponent) {
				imageLoader.displayImage(opponent.getAvatar(), player2Avatar);
				player2Name.setText(opponent.getName());
			} else {
				player2Name.setText(getString(R.string.waiting));
				player2Avatar.setImageResource(R.drawable.avatar_default);
			}

			// The list is rebuilt on each parse, one Option per entry of "list", in server order.
			questions = new ArrayList();

			JSONArray items = result.getJSONArray("list");
			for (int i = 0; i < items.length(); i++) {
				JSONObject eachOne = items.getJSONObject(i);
				Option option = new Option();
				option.setId(eachOne.getString("id"));
				option.setAnswer(eachOne.getString("answer"));
				option.setFullWord(eachOne.getString("note"));
				option.setImage(eachOne.getString("url"));
				questions.add(option);
			}

		} catch (JSONException ex) {
			// A parse error is only logged; fields set before the failing key keep their values,
			// and questions may stay unset.
			Log.v(this.logTag, "parseMatchData ex:" + ex.getMessage());
		}
	}

	@Override
	public void goBack() {
		// Going back always returns to the match list and closes this screen.
		Intent i = new Intent(getApplicationContext(),
				ListMatchChallengeActivity.class);
		startActivity(i);
		finish();
	}

	@Override
	public void refresh() {
		// A tip is requested only while some slot is empty.
		if(hasEmptySlot()) requestTipFromServer();
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.challenge);

		levelText = (MyTextView) findViewById(R.id.imgLevel);
		player1Avatar = (RoundedImageView) findViewById(R.id.player1Avatar);
		player1Name = (MyTextView) findViewById(R.id.player1UserName);
		player2Avatar = (RoundedImageView) findViewById(R.id.player2Avatar);
		player2Name = (MyTextView) findViewById(R.id.player2UserName);

		// owner defaults to true when the intent does not carry it.
		matchData = getIntent().getStringExtra("matchData");
		currentQuestion = getIntent().getIntExtra("currQuestion", 0);
		owner = getIntent().getBooleanExtra("owner", true);

		// Parsing must come first, because the next lines index questions by currentQuestion.
		parseMatchData(this.matchData);

		questionNumber = String.valueOf(currentQuestion + 1);
		// Spaces are removed so each slot holds one real letter; fullWord keeps the display form
		// for the pass screen.
		answer = ((Option) questions.get(currentQuestion)).getAnswer().replace(" ", "").toLowerCase();
		fullWord = ((Option) questions.get(currentQuestion)).getFullWord();
		imageUrl = ((Option) questions.get(currentQuestion)).getImage();
		questionId = ((Option) questions.get(currentQuestion)).getId();

		questionImage = (ImageView) findViewById(R.id.imgQuestion);
		resizeImage();

		alphabetTiles = new ArrayList();
		answerSlots = new ArrayList();

		alphabetPane1 = (LinearLayout) findViewById(R.id.answerAlphabetPane1);
		alphabetPane2 = (LinearLayout) findViewById(R.id.answerAlphabetPane2);

		answerPane1 = (LinearLayout) findViewById(R.id.answerPane1);
		answerPane2 = (LinearLayout) findViewById(R.id.answerPane2);

		helpButton = (ImageButton) findViewById(R.id.btnHelp);
		helpButton.setOnClickListener(new ChallengeBackListener(this));
		buyTipDialog = new BuyTipDialogFragment(this);

		// Tiles are built from the padded, shuffled answer, while slots use the answer as is.
		createAlphabetTiles(answer);
		createAnswerSlots(answer);

		// The rounded displayer and the launcher placeholder apply to the question image loaded
		// below.
		imageOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.ic_launcher)
					.showImageForEmptyUri(R.drawable.ic_launcher)
					.showImageOnFail(R.drawable.ic_launcher)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer(10))
					.build();

		progressDialog.show();
		imageLoader.displayImage(imageUrl, questionImage, imageOptions, imageListener);
		levelText.setText(questionNumber);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The header is redrawn on every resume, so a balance changed elsewhere shows on return.
		refreshHeader();
	}

	public void shareFB(View view)
    {
    	// The button's view is handed straight to captureAndShare.
    	captureAndShare(view);
    }
}
