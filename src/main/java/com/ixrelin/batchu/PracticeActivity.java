/*
 * Runs one practice puzzle in which the player rebuilds a hidden word from 14 shuffled letter
 * buttons into a row of answer slots. onCreate normalises the answer, loads the question image and
 * builds buttons and slots. A placed letter records its button's index in the slot, so removing it
 * can re-enable that exact button. Once every slot is filled, checkAnswer compares
 * case-insensitively and either celebrates and schedules PracticeRefreshTask after one second or
 * marks the slots wrong. refresh sells a tip that fills the next empty slot. onResume fetches
 * reward items when premium is off.
 */
package com.ixrelin.batchu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixrelin.batchu.util.AppConfig;
import com.ixrelin.batchu.util.BitmapUtils;
import com.ixrelin.batchu.util.NetworkUtil;
import com.ixrelin.batchu.util.StringUtil;
import com.ixrelin.batchu.vo.Record;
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

public class PracticeActivity extends BaseActivity implements
		OnRefreshListener {

	final String logTag = "PracticeActivity";

	LinearLayout alphabetPane1 = null;
	LinearLayout alphabetPane2 = null;
	MyTextView levelText;

	/**
	 * Holds the 14 LetterButtons in position order, so a button's position is also its index here;
	 * answer slots store that index.
	 */
	List alphabetViews = null;

	LinearLayout answerRow1 = null;
	LinearLayout answerRow2 = null;
	/**
	 * One AnswerBox per answer character in order; slot i is the slot for answer character i,
	 * which refresh relies on.
	 */
	List answerSlots = null;
	private String levelOrder = "1";
	/**
	 * Placeholder values; onCreate replaces answer, fullWord and levelOrder from the question
	 * bundle.
	 */
	private String answer = "HOA HAU";
	private String fullWord = "HOA HẬU";
	/**
	 * Set at the end of onCreate; goToWinScreen turns the difference into whole seconds.
	 */
	private long startTime;
	/**
	 * When true the question image is read from assets instead of downloaded by imageLoader.
	 */
	private boolean preload = false;
	private String imageUrl;
	private BuyTipDialogFragment buyTipDialog = null;

	ImageButton helpButton = null;
	ImageView questionImage = null;

	/**
	 * Returns a slot's letter to the button it came from, found through the button index stored in
	 * the slot. An empty slot is left unchanged; a tip's letter with no button (holder -1) gives
	 * none back.
	 */
	void removeLetterAt(int idx) {
		// Get the letter that has been clicked
		AnswerBox box = (AnswerBox) answerSlots.get(idx);
		if (!box.isEmpty()) {
			if (box.getPositionHolder() != -1) {
				// Remove the letter from the alphabet button
				LetterButton letterButton = (LetterButton) alphabetViews.get(box
						.getPositionHolder());
				// Reset the alphabet button
				letterButton.select();
			}
			// Remove the letter from the answer box
			box.clear();
		}
	}

	/**
	 * Sent without a progress dialog, one request 33 per reward item carrying that item's id.
	 */
	private void sendItemRequest(Record item) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("id", item.getId());
		Registry registry = new Registry();
		registry.setRequestId(33);
		registry.setAttributes(param);
		ApiRequestTask task = new ApiRequestTask(this);
		task.execute(registry);
	}

	/**
	 * Each amount is added to stored money before its item is reported. For two items of 100 and
	 * 50 the balance rises by 150, two requests go out, and the header is redrawn once.
	 */
	private void processRewards(List items) {
		for (Object obj : items) {
			Record item = (Record) obj;
			SettingsStore.addMoney(this, item.getAmount());
			sendItemRequest(item);
		}
		refreshHeader();
	}

	/**
	 * A full answer only shows a toast, and a button already in use is ignored. Otherwise the
	 * letter goes into the first empty slot from the left, together with idx so removeLetterAt can
	 * restore the button. The answer is checked after every placement, so filling the last slot
	 * triggers the verdict.
	 */
	void onLetterClicked(int idx) {
		if (allSlotsFilled()) {
			showToast(getString(R.string.fullAnswer));
		} else {
			// Get the letter that has been clicked
			LetterButton letterButton = (LetterButton) alphabetViews.get(idx);
			if (!letterButton.isAvailable()) {
				return;
			}
			// Remove this alphabet from the alphabet view
			letterButton.deselect();
			for (Object obj : answerSlots) {
				AnswerBox box = (AnswerBox) obj;
				if (box.isEmpty()) {
					box.setLetter(letterButton.getAlphabet(), idx);
					break;
				}
			}

			// Check answer
			this.checkAnswer();
		}
	}

	private void createAnswerSlots(String answer) {
		// Make up the answer row
		int ansLen = answer.toCharArray().length;
		// Now create the boxes
		if (ansLen <= 7) {
			for (int i = 0; i < ansLen; ++i) {
				AnswerBox slot = new AnswerBox(this, i);
				slot.setOnClickListener(new PracticeLevelOneClickListener(this,
						i));
				answerRow1.addView(slot);
				answerSlots.add(slot);
			}
		} else {
			// First row
			for (int i = 0; i < 7; i++) {
				AnswerBox slot = new AnswerBox(this, i);
				slot.setOnClickListener(new PracticeLevelTwoClickListener(this,
						i));
				answerRow1.addView(slot);
				answerSlots.add(slot);
			}
			// Second row
			for (int i = 7; i < ansLen; i++) {
				AnswerBox slot = new AnswerBox(this, i);
				slot.setOnClickListener(new PracticeLevelThreeClickListener(
						this, i));
				answerRow2.addView(slot);
				answerSlots.add(slot);
			}
		}
	}

	private void createAlphabetButtons(String answer) {
		// Short answers are padded with random letters to 14, so "hoahau" gets 8 extras. The loops
		// below read exactly 14 characters, positions 0–6 on the first row and 7–13 on the second.
		if (answer.length() < 14) {
			int gap = 14 - answer.length();
			String insert = StringUtil.randomLetters(gap);
			answer = answer + insert;
		}
		String shuffle = StringUtil.shuffleString(answer);
		// Lowercasing matches the lowercased answer, which refresh compares to button letters with
		// an exact char equality.
		shuffle = shuffle.toLowerCase();
		char[] chars = shuffle.toCharArray();
		// First row
		for (int i = 0; i < 7; ++i) {
			LetterButton button = new LetterButton(this);
			button.setAlphabet(chars[i]);
			button.setPosition(i);
			button.setOnClickListener(new PracticeOptionOneClickListener(this,
					i));
			// select() puts the button in its available state, the same call removeLetterAt uses
			// to hand a letter back.
			button.select();
			alphabetPane1.addView(button);
			alphabetViews.add(button);
		}
		// Second row
		for (int i = 7; i < 14; ++i) {
			LetterButton button = new LetterButton(this);
			button.setAlphabet(chars[i]);
			button.setPosition(i);
			button.setOnClickListener(new PracticeOptionTwoClickListener(this,
					i));
			button.select();
			alphabetPane2.addView(button);
			alphabetViews.add(button);
		}
	}

	private void loadQuestionImage() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		// The image area is two-thirds of the screen width, so a 1080-pixel-wide screen gives 720.
		int imageHeight = screenWidth * 2 / 3;
		try {
			// An asset bitmap is rescaled only if its size differs, then its corners are rounded
			// with radius 10. Any exception is only printed, leaving the image empty.
			if (preload == true) {
				Bitmap bitmap = BitmapUtils.loadAssetBitmap(this,
						this.imageUrl);
				if ((screenWidth != bitmap.getWidth())
						|| (imageHeight != bitmap.getHeight())) {
					bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth,
							imageHeight, true);
				}
				Bitmap rounded = BitmapUtils.cropRoundedCorners(this, bitmap,
						10, screenWidth, imageHeight, false, false, false, false);
				questionImage.setImageBitmap(rounded);
			} else {
				progressDialog.show();
				questionImage.getLayoutParams().height = imageHeight;
				imageLoader.displayImage(imageUrl, questionImage, imageOptions, 
						new PracticeImageLoadingListener(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the buy-tip dialog unless the tip choice is remembered, in which case the tip is
	 * bought at once through refresh.
	 */
	final void requestHelp() {
		if (!AppConfig.isTipRemembered(this)) {
			buyTipDialog.show(getSupportFragmentManager(), "dialog");
		} else {
			refresh();
		}
	}

	private boolean allSlotsFilled() {
		for (Object obj : answerSlots) {
			AnswerBox slot = (AnswerBox) obj;
			if (slot.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Builds the player's word from slots in order; checkAnswer calls it only once every slot is
	 * filled.
	 */
	private String getAnswerString() {
		char[] chars = new char[answerSlots.size()];
		int idx = 0;
		for (Object obj : answerSlots) {
			AnswerBox slot = (AnswerBox) obj;
			chars[idx] = slot.getAlphabet();
			idx++;
		}
		return new String(chars);
	}

	private void checkAnswer() {
		// If all the slots are filled (different from null)
		if (allSlotsFilled()) {
			String sAnswer = getAnswerString();
			Log.v(logTag, "Answer:" + sAnswer + "|Answer:"+ answer);
			
			if (sAnswer.equalsIgnoreCase(answer)) {
				onAnswerCorrect();
			} else {
				onAnswerWrong();
			}
		}
	}

	private void onAnswerCorrect() {
		// Sound
		soundPlayer.playBravo();
		for (Object obj : answerSlots) {
			AnswerBox slot = (AnswerBox) obj;
			slot.markCorrect();
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.shake);
			slot.startAnimation(animation);
		}
		// The one-second delay lets the shake animation play before PracticeRefreshTask runs.
		new Handler().postDelayed(new PracticeRefreshTask(this), 1000);
	}

	final void goToWinScreen() {
		long endTime = System.currentTimeMillis();
		// Pass the word and the time spent through the intent
		int timeSpent = (int) ((endTime - startTime) / 1000);
		Bundle bundle = new Bundle();
		bundle.putString("order", levelOrder);
		bundle.putString("fullWord", fullWord);
		bundle.putInt("timeSpent", timeSpent);
		Intent intent = new Intent(getApplicationContext(), WinActivity.class);
		intent.putExtra("com.seagull.batchu.WinActivity.WIN", bundle);
		startActivity(intent);
		finish();
	}

	/**
	 * Slots stay filled after a wrong answer; the player must take letters out before trying
	 * again.
	 */
	private void onAnswerWrong() {
		// Sound
		soundPlayer.playOver();
		for (Object obj : answerSlots) {
			AnswerBox slot = (AnswerBox) obj;
			slot.markWrong();
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.shake);
			slot.startAnimation(animation);
		}
		showToast(getString(R.string.answerWrong));
	}

	private void requestItems() {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("deviceID", AppConfig.getDevice(this));
		
		Registry registry = new Registry();
		registry.setRequestId(32);
		registry.setAttributes(param);
		
		ApiRequestTask task = new ApiRequestTask(this);
		progressDialog.show();
		task.execute(registry);
	}

	@Override
	public void handleResponse(Response response) throws JSONException {
		progressDialog.dismiss();
		// Responses to the item reports (request 33) also arrive here; they only dismiss the
		// dialog.
		if ((response.getRequestId() == 32)
				&& (response.isSuccess())) {
			JSONArray arr = response.getData().getJSONArray("list");
			List inventories = new ArrayList(0);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				Record item = new Record();
				item.setId(obj.getString("id"));
				item.setAmount(obj.getLong("amt"));
				inventories.add(item);
			}
			processRewards(inventories);
		}
	}

	@Override
	protected void goBack() {
		this.goHome();
		this.finish();
	}

	@Override
	public void refresh() {
		// A tip costs AppConfig.tipPrice. With less money than that, nothing is charged or
		// revealed.
		long remained = SettingsStore.getMoney(this);
		// The money check comes before looking for an empty slot, and charging comes after finding
		// one, so a full answer costs nothing.
		if (remained < AppConfig.tipPrice) {
			showToast(getString(R.string.notEnoughMoney));
			return;
		}
		// showTip
		Iterator<AnswerBox> it = this.answerSlots.iterator();
		AnswerBox current= null;
		while (it.hasNext()) {
			AnswerBox slot = it.next();
			if (slot.isEmpty()) {
				current = slot;
				break;
			}
		}
		if (current == null){
			return;
		}
		char[] characters = this.answer.toCharArray();
		// Valid because slot positions equal answer indexes; a slot at position 3 gets answer
		// character 3.
		char rightChar = characters[current.getPosition()];
		Log.v(logTag, "showTipCorrect:ranText-->" + current.getPosition()
		+ ",Char=" + new String(new char[] { current.getAlphabet() }));
		// Update money:
		SettingsStore.subtractMoney(this, AppConfig.tipPrice);
		refreshHeader();

		Iterator<LetterButton> buttonIt = this.alphabetViews.iterator();
		int holder = -1;
		while (buttonIt.hasNext()) {
			LetterButton button = buttonIt.next();
			// Only a still-available button with the same letter is used, so a shown letter is tied
			// to one button at most; holder stays -1 when every such button is in use.
			if (button.isAvailable() && (rightChar == button.getAlphabet())) {
				holder = button.getPosition();
				/*
				 * Deselect the matching button
				 */
				button.deselect();
				break;
			}
		}
		String msg = "showTipCorrect:position-->" + current.getPosition()
				+ ",Holder-->" + holder;
		Log.v(logTag, msg);
		
		// Holder -1 means the shown letter is tied to no button, so removing it later re-enables
		// none.
		current.showCorrectLetter(this.answer.toCharArray()[current.getPosition()], holder);
		
		// Check the current answer
		checkAnswer();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gameplay);
		// Get the word from the intent
		Bundle bundle = getIntent().getBundleExtra(
				"com.seagull.batchu.GameActivity.QUESTION");
		this.preload = bundle.getBoolean("preload");
		this.levelOrder = bundle.getString("order");
		// Spaces are removed and the answer lowercased, so "Hoa Hau" becomes "hoahau"; fullWord
		// keeps the display form for the win screen.
		this.answer = bundle.getString("answer").replace(" ", "").toLowerCase();		
		this.fullWord = bundle.getString("fullWord");		
		this.imageUrl = bundle.getString("image");
		// Get a reference to the ImageView
		this.questionImage = (ImageView) findViewById(R.id.imgQuestion);
		this.loadQuestionImage();
		// The alphabets
		alphabetViews = new ArrayList();
		// The answer slots
		answerSlots = new ArrayList();
		alphabetPane1 = (LinearLayout) findViewById(R.id.answerAlphabetPane1);
		alphabetPane2 = (LinearLayout) findViewById(R.id.answerAlphabetPane2);
		answerRow1 = (LinearLayout) findViewById(R.id.answerPane1);
		answerRow2 = (LinearLayout) findViewById(R.id.answerPane2);
		helpButton = (ImageButton) findViewById(R.id.btnHelp);
		helpButton.setOnClickListener(new PracticeClickListener(this));

		this.buyTipDialog = new BuyTipDialogFragment(this);

		levelText = (MyTextView) findViewById(R.id.imgLevel);
		// The first two characters of the order are dropped and the rest parsed as an int, so a
		// trailing "07" shows as 7. A non-numeric remainder throws and stops onCreate.
		levelText.setText(String.valueOf(Integer.parseInt(levelOrder.substring(2))));
		
		this.createAlphabetButtons(answer);
		this.createAnswerSlots(answer);
		// Record the start time
		this.startTime = System.currentTimeMillis();
		// Only warns; the puzzle stays playable without a network.
		if(!NetworkUtil.isNetworkAvailable(this)){
			this.showAlertDialog(this.getString(R.string.needNetwork));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so each return to this screen fetches and pays out pending items
		// again.
		if(!AppConfig.premiumEnabled){
			requestItems();
		}
		this.refreshHeader();
	}
	
	public void shareFB(View v){
		captureAndShare(v);
	}
}
