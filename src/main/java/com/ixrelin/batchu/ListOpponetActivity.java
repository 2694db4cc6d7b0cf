package com.ixrelin.batchu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixrelin.batchu.adapter.FriendsAdapter;
import com.ixrelin.batchu.vo.GameConstants;
import com.ixrelin.batchu.vo.PlayerObject;
import com.ixrelin.batchu.vo.Registry;
import com.ixrelin.batchu.vo.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.MyButtonBold;

/**
 * Opponent picker with friends (tabFriends), others (tabOthers) and name search (tabSearch). Each
 * has its own list, page counter and end flag.
 */
public class ListOpponetActivity extends BaseActivity {

	ListView listView = null;
	int tabType = GameConstants.tabFriends;
	int friendsPage = 1, otherPage = 1, searchPage = 1;
	EditText searchInput;
	List<PlayerObject> friends = new ArrayList<PlayerObject>();
	List<PlayerObject> others = new ArrayList<PlayerObject>();
	List<PlayerObject> searched = new ArrayList<PlayerObject>();
	Boolean friendsEnd = false, othersEnd = false, searchEnd = true;

	/**
	 * Any tabIndex other than tabFriends loads others (type 20). tabType is not set here, and
	 * handleResponse files rows by tabType, so it must already match the requested tab.
	 */
	public void loadOpponents(int tabIndex) {
		HashMap<String, String> RQData = new HashMap<String, String>(1);
		Registry RQReg = new Registry();
		if (tabIndex == GameConstants.tabFriends) {
			RQData.put("page", String.valueOf(friendsPage));
			RQReg.setRequestId(19);
		} else {
			RQData.put("page", String.valueOf(otherPage));
			RQReg.setRequestId(20);
		}
		RQReg.setAttributes(RQData);
		ApiRequestTask apiRequestTask = new ApiRequestTask(this);
		progressDialog.show();
		apiRequestTask.execute(RQReg);

	}

	public void openThemeOnline(PlayerObject playerObject) {
		// open layout
		Intent activity = new Intent(getApplicationContext(),
				ThemeOnlineActivity.class);
		Bundle rsBundle = new Bundle();
		rsBundle.putParcelable("PlayerObject", playerObject);
		activity.putExtras(rsBundle);
		startActivity(activity);
	}

	@Override
	public void handleResponse(Response response) throws JSONException {
		progressDialog.dismiss();
		if (!response.isSuccess()) {
			showAlertDialog(response.getMessage());
		} else {
			JSONArray arr = response.getData().getJSONArray("list");
			// An empty page only marks the end for friends or others, keeping the current adapter
			// and rows. An empty search shows its emptied results, with no paging, and an alert.
			if (arr.length() == 0) {
				if (tabType == GameConstants.tabFriends) {
					friendsEnd = true;
				} else if (tabType == GameConstants.tabOthers) {
					othersEnd = true;
				} else {
					listView.setOnScrollListener(null);
					listView.setAdapter(new FriendsAdapter(this, searched, getLayoutInflater()));
					showAlertDialog("Không tìm thấy người chơi");
				}
				return;
			}

			// Rows are appended to the list of the current tabType, so friends, others and search
			// results never mix.
			for (int i = 0; i < arr.length(); i++) {
				JSONObject playerObj = arr.getJSONObject(i);
				PlayerObject player = new PlayerObject(null);
				player.setUid(playerObj.getInt("uid"));
				player.setLevel(playerObj.getInt("level"));
				// The balance key here is "xuBal", unlike "xBal" on the leaderboard.
				player.setBalance(playerObj.getInt("xuBal"));
				player.setName(playerObj.getString("u"));
				player.setAvatar(playerObj.getString("avatar"));
				if (tabType == GameConstants.tabFriends) {
					friends.add(player);
				} else if (tabType == GameConstants.tabOthers) {
					others.add(player);
				} else {
					searched.add(player);
				}
			}

			if (listView != null) {
				listView.invalidateViews();
			}

			if (tabType == GameConstants.tabFriends) {
				FriendsAdapter adapter = new FriendsAdapter(this, friends,
						getLayoutInflater());
				listView.setAdapter(adapter);
			} else if (tabType == GameConstants.tabOthers) {
				FriendsAdapter adapter = new FriendsAdapter(this, others,
						getLayoutInflater());
				listView.setAdapter(adapter);
			} else {
				FriendsAdapter adapter = new FriendsAdapter(this, searched,
						getLayoutInflater());
				listView.setAdapter(adapter);
			}
			// A new scroll listener is attached after every non-empty page.
			listView.setOnScrollListener(new OpponentScrollListener(this));
		}
	}

	public void actionAutofindOpt(View view) {
		// open layout
		Intent activity = new Intent(getApplicationContext(),
				ThemeOnlineActivity.class);
		Bundle rsBundle = new Bundle();
		// Auto-find opens the online screen with an opponent whose uid is -1 instead of a chosen
		// player.
		PlayerObject obj = new PlayerObject(null);
		obj.setUid(-1);
		obj.setName("Waitting...");
		rsBundle.putParcelable("PlayerObject", obj);
		activity.putExtras(rsBundle);
		startActivity(activity);
	}

	public void searchOpponent(String name) {
		HashMap<String, String> RQData = new HashMap<String, String>(1);
		Registry RQReg = new Registry();
		RQData.put("page", String.valueOf(searchPage));
		RQData.put("u", String.valueOf(name));
		RQReg.setRequestId(21);
		RQReg.setAttributes(RQData);
		ApiRequestTask apiRequestTask = new ApiRequestTask(this);
		progressDialog.show();
		apiRequestTask.execute(RQReg);
	}

	public void findByName(View view) {
		// tabType must switch to search before the request, or the results would be filed under
		// friends or others. Earlier results are cleared, and the search starts at its first page.
		tabType = GameConstants.tabSearch;
		searched.clear();
		searchPage = 1;
		searchOpponent(searchInput.getText().toString());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_opponent);
		listView = (ListView) findViewById(android.R.id.list);
		MyButtonBold btnFriends = (MyButtonBold) findViewById(R.id.btnFriends);
		MyButtonBold btnOther = (MyButtonBold) findViewById(R.id.btnOther);
		searchInput = (EditText) findViewById(R.id.txtSearch);
		searchInput.setOnEditorActionListener(new OpponentSearchEditorListener(
				this));
		btnFriends.setOnClickListener(new OpponentTabOneClickListener(this,
				btnFriends, btnOther));
		btnOther.setOnClickListener(new OpponentTabTwoClickListener(this,
				btnOther, btnFriends));
		loadOpponents(GameConstants.tabFriends);
	}

}
