/*
 * Shows the result of one finished match from the JSON string in the intent extra "jsonArray".
 * onCreate reads the round, status, win amount, winner and both players into matchInfo. It puts
 * the current user on the left by comparing p1's name with the stored username. It then picks the
 * win, lose or draw display from winUser and lists each question's answers through an
 * AnswerAdapter. If the JSON carries "xuBal", that balance is saved and the header redrawn.
 * restart later reads matchInfo to challenge whichever player is not the current user.
 */
package com.ixrelin.batchu;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixrelin.batchu.adapter.AnswerAdapter;
import com.ixrelin.batchu.vo.GameRecord;
import com.ixrelin.batchu.vo.Match;
import com.ixrelin.batchu.vo.PlayerObject;
import com.ixrelin.batchu.vo.Response;
import com.ixrelin.batchu.vo.SettingsStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ui.MyTextViewBold;

public class MatchDetailActivity extends BaseActivity {
	private ListView detailList = null;
	/**
	 * Starts as an empty object and is replaced by the parsed extra in onCreate.
	 */
	private JSONObject matchJson = new JSONObject();
	/**
	 * Filled in onCreate; restart reads its players, so it must be set before a rematch is
	 * requested.
	 */
	private Match matchInfo;

	/**
	 * Hands the opponent to ThemeOnlineActivity as a Parcelable under the key "PlayerObject".
	 */
	private void openThemeWithPlayer(PlayerObject opponent) {
		Intent intent = new Intent(getApplicationContext(),
				ThemeOnlineActivity.class);

		Bundle bundle = new Bundle();
		bundle.putParcelable("PlayerObject", opponent);
		intent.putExtras(bundle);

		startActivity(intent);
	}

	@Override
	public void handleResponse(Response response) {
	}

	/**
	 * Opens the match list explicitly and finishes this screen, so going back lands on the list
	 * rather than on whatever screen opened this one.
	 */
	public void actionBack(View v) {
		startActivity(new Intent(getApplicationContext(),
				ListMatchChallengeActivity.class));
		finish();
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.match_detail);
		// Find the ListView
		detailList = (ListView) findViewById(android.R.id.list);

		Intent intent = getIntent();
		String matchString = intent.getStringExtra("jsonArray");

		try {
			// getInt, getString and getJSONObject throw on a missing key, and that stops all setup
			// after the failing line and closes the screen.
			matchJson = new JSONObject(matchString);
			Log.d("detail match :", matchJson.toString());
			matchInfo = new Match();

			ImageView p1Avatar = (ImageView) findViewById(R.id.p1Avatar);
			ImageView p2Avatar = (ImageView) findViewById(R.id.p2Avatar);

			ImageView p1Avatar2 = (ImageView) findViewById(R.id.p1Avatar2);
			ImageView p2Avatar2 = (ImageView) findViewById(R.id.p2Avatar2);

			ImageView imgStatus = (ImageView) findViewById(R.id.imgTxtWin);

			FrameLayout frameImgWin = (FrameLayout) findViewById(R.id.frameImgWin);
			FrameLayout frameImgLose = (FrameLayout) findViewById(R.id.frameImgLose);

			MyTextViewBold txtWinAmt = (MyTextViewBold) findViewById(R.id.txtWinAmt);

			MyTextViewBold p1Username = (MyTextViewBold) findViewById(R.id.p1Username);
			MyTextViewBold p2Username = (MyTextViewBold) findViewById(R.id.p2Username);

			matchInfo.setId(matchJson.getInt("round"));
			matchInfo.setStatus(matchJson.getInt("status"));
			matchInfo.setWinAmount(matchJson.getInt("winAmt"));
			matchInfo.setWinner(matchJson.getInt("winUser"));	

			
			// True when p1 is the current user; it decides which side each player is drawn on,
			// which winUser counts as a loss, and each record's firstIsMe.
			boolean isMe = false; 
			
			PlayerObject one;
			// set resource for player 1
			JSONObject obPlayerOne = matchJson.getJSONObject("p1");
			one = new PlayerObject(null);
			one.setUid(obPlayerOne.getInt("uid"));
			one.setName(obPlayerOne.getString("u"));
			one.setAvatar(obPlayerOne.getString("avatar"));
			matchInfo.setFirstPlayer(one);

			// set resource for player 2
			JSONObject obPlayerTwo = matchJson.getJSONObject("p2");
			PlayerObject two = new PlayerObject(null);
			two.setName(obPlayerTwo.getString("u"));
			two.setUid(obPlayerTwo.getInt("uid"));
			two.setAvatar(obPlayerTwo.getString("avatar"));
			matchInfo.setSecondPlayer(two);

			
			
			// Matching is by name against the stored username. If neither player matches, the else
			// branch runs and p2 is drawn on the left as if it were the user.
			if(one.getName().equals(SettingsStore.getUsername(this))){
				p1Username.setText(one.getName());
				p2Username.setText(two.getName());

				imageLoader.displayImage(one.getAvatar(), p1Avatar,
						imageOptions);
				imageLoader.displayImage(one.getAvatar(), p1Avatar2,
						imageOptions);
				imageLoader.displayImage(two.getAvatar(), p2Avatar,
						imageOptions);
				imageLoader.displayImage(two.getAvatar(), p2Avatar2,
						imageOptions);
				
				isMe =true;
			}else{
				p1Username.setText(two.getName());
				p2Username.setText(one.getName());

				imageLoader.displayImage(two.getAvatar(), p1Avatar,
						imageOptions);
				imageLoader.displayImage(two.getAvatar(), p1Avatar2,
						imageOptions);
				imageLoader.displayImage(one.getAvatar(), p2Avatar,
						imageOptions);
				imageLoader.displayImage(one.getAvatar(), p2Avatar2,
						imageOptions);
		
				isMe= false;
			}
			
			txtWinAmt.setText(String.valueOf(matchJson.getInt("winAmt")));
			
			// check me: p1 hay p2
			// neu winUser != me thif dao vi tri
			// nguoc lai binh thuong
			
			int winUser=matchJson.getInt("winUser");
			// winUser names the winning side, 1 for p1 and 2 for p2, with -1 for a draw. So
			// winUser 2 with isMe true, or winUser 1 with isMe false, means the user lost. Every
			// other value, including the user's own win, takes the last branch.
			if(winUser==2 && isMe ==true){
				
				imgStatus.setImageResource(R.drawable.txt_lose);
				
				FrameLayout.LayoutParams iWin = (FrameLayout.LayoutParams) frameImgWin.getLayoutParams();
				FrameLayout.LayoutParams iLose = (FrameLayout.LayoutParams) frameImgLose.getLayoutParams();
				
				// Exchanging the two frames' layout params swaps their positions on screen, so the
				// lose frame takes the place the layout gives the win frame.
				frameImgWin.setLayoutParams(iLose);
				frameImgLose.setLayoutParams(iWin);
				
				MyApplication.soundPlayer.playThua();
			}
			else if(winUser==1 && isMe==false){
				imgStatus.setImageResource(R.drawable.txt_lose);
				
				FrameLayout.LayoutParams iWin = (FrameLayout.LayoutParams) frameImgWin.getLayoutParams();
				FrameLayout.LayoutParams iLose = (FrameLayout.LayoutParams) frameImgLose.getLayoutParams();
				
				frameImgWin.setLayoutParams(iLose);
				frameImgLose.setLayoutParams(iWin);
				
				MyApplication.soundPlayer.playThua();
				
			}
			//if draw
			else if(winUser==-1){
				// A draw hides the status image and both frames and shows the draw text instead;
				// no sound is played.
				imgStatus.setVisibility(View.GONE);
				frameImgWin.setVisibility(View.GONE);
				frameImgLose.setVisibility(View.GONE);
				
				View txtDraw = findViewById(R.id.txtHoa);
				txtDraw.setVisibility(View.VISIBLE);
				
			}else{
				
				MyApplication.soundPlayer.playThang();
			}

			// Each "detail" entry is one question: q is its image, a1/a2 the two answers, c1/c2
			// and t1/t2 per-player values. All seven keys are required, or the catch below closes
			// the screen.
			List rows = new ArrayList();
			JSONArray jsArrDetail = matchJson.getJSONArray("detail");

			for (int i = 0; i < jsArrDetail.length(); i++) {
				JSONObject obDetail = jsArrDetail.getJSONObject(i);
				GameRecord record;
				record = new GameRecord();
				record.setAnswerP1(obDetail.getString("a1"));
				record.setAnswerP2(obDetail.getString("a2"));
				record.setRightP1(obDetail.getInt("c1"));
				record.setRightP2(obDetail.getInt("c2"));
				record.setImage(obDetail.getString("q"));
				record.setTimeP1(obDetail.getInt("t1"));
				record.setTimeP2(obDetail.getInt("t2"));
				// Lets the adapter know whether the p1 columns belong to the user, matching the
				// side swap done above.
				record.setFirstIsMe(Boolean.valueOf(isMe));
				rows.add(record);
			}
			AnswerAdapter adapter = new AnswerAdapter(this, rows,
					getLayoutInflater());
			detailList.setAdapter(adapter);

			// update left:
			if (matchJson.has("xuBal")) {
				// The balance key is optional; when present it is stored and refreshHeader redraws
				// the shown money.
				SettingsStore.saveMoney(this, matchJson.getLong("xuBal"));
				refreshHeader();
			}
		} catch (Throwable e) {
			// A match that can't be read is reported like any unreadable answer, and the screen
			// closes, so no rematch is offered without its players.
			e.printStackTrace();
			showToast(getString(R.string.errorNoConnection));
			finish();
		}
	}

	/**
	 * If the first player's name equals the stored username the rematch is against the second
	 * player, otherwise against the first.
	 */
	public void restart(View v) {

		if (matchInfo.getFirstPlayer().getName()
				.equals(SettingsStore.getUsername(this))) {
			openThemeWithPlayer(matchInfo.getSecondPlayer());
		} else {
			openThemeWithPlayer(matchInfo.getFirstPlayer());
		}
	}
	public void shareFB(View v){
		captureAndShare(v);
	}

}
