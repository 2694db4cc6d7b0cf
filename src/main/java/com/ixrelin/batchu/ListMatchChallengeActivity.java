/*
 * Lists challenge matches in two tabs and carries out actions on them through the server.
 * loadMatches asks for one page of ten matches for the current user, while acceptChallenge,
 * denyChallenge and showMatchDetail send a match id and user id. Every reply comes back through
 * handleResponse, which first saves any "xuBal" balance and refreshes the header, then branches on
 * the request id. A list page is appended to matches and shown with the adapter for matchType; a
 * deny reloads the tab from page 1; a detail opens MatchDetailActivity; an accept opens
 * ChallengeActivity and closes this screen.
 */
package com.ixrelin.batchu;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.ixrelin.batchu.adapter.MatchAdapter;
import com.ixrelin.batchu.adapter.OtherMatchAdapter;
import com.ixrelin.batchu.vo.GameConstants;
import com.ixrelin.batchu.vo.PlayerObject;
import com.ixrelin.batchu.vo.Registry;
import com.ixrelin.batchu.vo.Response;
import com.ixrelin.batchu.vo.SettingsStore;
import com.ixrelin.batchu.vo.Table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.MyButtonBold;

public class ListMatchChallengeActivity extends BaseActivity {
    private final String TAG = "ListMatchChallengeActivity";
    ListView listView = null;
    MyButtonBold myMatchButton, otherMatchButton;
    /**
     * Holds every page loaded so far for the current tab; the list adapter is rebuilt from it
     * after each page.
     */
    List<Table> matches = new ArrayList<Table>();
    /**
     * 1 selects MatchAdapter for display; any other value selects OtherMatchAdapter.
     */
    int matchType = 1;
    /**
     * Sent as the page number of each list request; within this class it is only ever reset to 1,
     * in the deny branch.
     */
    int page = 1;
    boolean idle = false;
    /**
     * True when the last page came back full, meaning another request may return more rows.
     */
    boolean hasMore = true;

    /**
     * The accepted match's data goes on as a JSON string, with owner false marking this user as
     * the one who accepted rather than created it.
     */
    private void openChallenge(String matchData) {

        Intent activity = new Intent(getApplicationContext(), ChallengeActivity.class);
        activity.putExtra("matchData", matchData);
        activity.putExtra("owner", false);
        startActivity(activity);
        finish();
    }

    /**
     * tabType is sent as the server's type, but display uses the matchType field, so callers must
     * keep the two in step.
     */
    public void loadMatches(int tabType) {
        HashMap<String, String> RQData = new HashMap<String, String>(1);
        RQData.put("type", String.valueOf(tabType));
        RQData.put("uid", String.valueOf(SettingsStore.getUserId(this)));
        RQData.put("page", String.valueOf(page));
        // The page size of 10 is the same number handleResponse compares with to decide hasMore.
        RQData.put("pageSize", String.valueOf(10));
        Registry RQReg = new Registry();
        RQReg.setRequestId(14);
        RQReg.setAttributes(RQData);
        ApiRequestTask apiRequestTask = new ApiRequestTask(this);
        progressDialog.show();
        // idle is false while a page is in flight and is set true again once handleResponse has
        // shown it.
        idle = false;
        apiRequestTask.execute(RQReg);

    }

    public void openThemeOnline(PlayerObject playerObject) {
        // open layout
        Intent activity = new Intent(getApplicationContext(), ThemeOnlineActivity.class);
        Bundle rsBundle = new Bundle();
        rsBundle.putParcelable("PlayerObject", playerObject);
        activity.putExtras(rsBundle);
        startActivity(activity);
    }

    @Override
    public void handleResponse(Response response) throws JSONException {
        // The dialog is dismissed first so it closes for every request id and on failure.
        progressDialog.dismiss();
        if (!response.isSuccess()) {
            showAlertDialog(response.getMessage());
        } else {
            // Any of the four replies may carry a new balance, so this check comes before the
            // branch on request id.
            if (response.getData().has("xuBal")) {
                SettingsStore.saveMoney(this, response.getData().getLong("xuBal"));
                // Prepare to change total coin into account header
                refreshHeader();
            }

            // 14: match list, 17: denied, 16: match detail, 13: accepted
            if (response.getRequestId() == 14) {
                if (listView != null) {
                    listView.invalidateViews();
                }
                // Example: with 10 rows already held and 10 more appended, setSelection(10)
                // scrolls to the first row of the new page.
                int matchSize = matches.size();

                JSONArray arr = response.getData().getJSONArray("list");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject matchObj = arr.getJSONObject(i);
                    Table match = new Table();
                    match.setStatus(matchObj.getInt("status"));
                    match.setId(matchObj.getInt("id"));
                    match.setAmount(matchObj.getInt("amt"));
                    match.setDescription(matchObj.getString("des"));

                    JSONObject p1o = matchObj.getJSONObject("p1");
                    PlayerObject player = new PlayerObject(null);
                    player.setName(p1o.getString("u"));
                    player.setAvatar(p1o.getString("avatar"));
                    match.setPlayerOne(player);

                    if (matchObj.has("p2")) {
                        JSONObject p2o = matchObj.getJSONObject("p2");
                        PlayerObject secondPlayer = new PlayerObject(null);
                        secondPlayer.setName(p2o.getString("u"));
                        secondPlayer.setAvatar(p2o.getString("avatar"));
                        match.setPlayerTwo(secondPlayer);
                        // A status of 1 where the logged-in user is the second player is recoded to
                        // GameConstants.statusOfferedToMe. The comparison is by username.
                        if (match.getStatus() == 1) {
                            // The username comparison only runs for status 1 matches that have a
                            // second player.
                            if (secondPlayer.getName().equals(SettingsStore.getUsername(this))) {
                                match.setStatus(GameConstants.statusOfferedToMe);
                            }
                        }
                    }
                    // Rows accumulate across responses. Only the refusal branch below clears matches
                    // and resets page.
                    matches.add(match);
                }
                if (matchType == 1) {
                    listView.setAdapter(new MatchAdapter(this, matches, getLayoutInflater()));
                } else {
                    listView.setAdapter(new OtherMatchAdapter(this, matches, getLayoutInflater()));
                }
                // Example: a page of 10 leaves hasMore true, while a page of 7 sets it false; a
                // full final page leaves it true until a later request returns fewer.
                if (arr.length() == 10) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                listView.setSelection(matchSize);
                idle = true;
                // A fresh scroll listener bound to this activity is attached after every list
                // page.
                listView.setOnScrollListener(new ChallengeScrollListener(this));

            } else if (response.getRequestId() == 17) {
                // After a deny, the current tab is listed again from its first page.
                matches.clear();
                page = 1;
                loadMatches(matchType);
            } else if (response.getRequestId() == 16) {
                Intent activity = new Intent(getApplicationContext(), MatchDetailActivity.class);
                // The whole detail response is passed on as a JSON string under "jsonArray".
                activity.putExtra("jsonArray", response.getData().toString());
                startActivity(activity);
            } else if (response.getRequestId() == 13) {
                openChallenge(response.getData().toString());
            }
        }
    }

    /**
     * The reply arrives as request 13, which handleResponse answers by opening the challenge.
     */
    public void acceptChallenge(int matchId) {
        HashMap<String, String> RQData = new HashMap<String, String>(1);
        RQData.put("match", String.valueOf(matchId));
        RQData.put("uid", String.valueOf(SettingsStore.getUserId(this)));
        Registry RQReg = new Registry();
        RQReg.setRequestId(13);
        RQReg.setAttributes(RQData);
        Log.v(TAG, "acceptChallenge:" + RQReg.getAttributes());
        ApiRequestTask apiRequestTask = new ApiRequestTask(this);
        progressDialog.show();
        apiRequestTask.execute(RQReg);

    }

    /**
     * The reply arrives as request 17, which clears the list and reloads the current tab.
     */
    public void denyChallenge(int matchId) {
        HashMap<String, String> RQData = new HashMap<String, String>(1);
        RQData.put("match", String.valueOf(matchId));
        RQData.put("uid", String.valueOf(SettingsStore.getUserId(this)));
        Registry RQReg = new Registry();
        RQReg.setRequestId(17);
        RQReg.setAttributes(RQData);
        Log.v(TAG, "deniedChallenge:" + RQReg.getAttributes());
        ApiRequestTask apiRequestTask = new ApiRequestTask(this);
        progressDialog.show();
        apiRequestTask.execute(RQReg);

    }

    /**
     * The reply arrives as request 16, which opens MatchDetailActivity with the response data.
     */
    public void showMatchDetail(int matchId) {
        HashMap<String, String> RQData = new HashMap<String, String>(1);
        RQData.put("match", String.valueOf(matchId));
        RQData.put("uid", String.valueOf(SettingsStore.getUserId(this)));
        Registry RQReg = new Registry();
        RQReg.setRequestId(16);
        RQReg.setAttributes(RQData);
        Log.v(TAG, "detailMatch:" + RQReg.getAttributes());
        ApiRequestTask apiRequestTask = new ApiRequestTask(this);
        progressDialog.show();
        apiRequestTask.execute(RQReg);
    }

    /**
     * Back goes to the home screen and closes this list rather than returning to whatever screen
     * opened it.
     */
    @Override
    protected void goBack() {
        goHome();
        finish();
    }

    public void moneyAction(View view) {
        Intent activity = new Intent(getApplicationContext(), DepositActivity.class);
        startActivity(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_match_challenge);
        listView = (ListView) findViewById(android.R.id.list);
        myMatchButton = (MyButtonBold) findViewById(R.id.btnMyMatch);
        otherMatchButton = (MyButtonBold) findViewById(R.id.btnOtherMatch);
        myMatchButton.setOnClickListener(new ChallengeTabOneClickListener(this));
        otherMatchButton.setOnClickListener(new ChallengeTabTwoClickListener(this));
        // The first load uses matchType's initial value of 1.
        loadMatches(matchType);
    }

    public void startChallenge(View view) {
        Intent activity = new Intent(getApplicationContext(), ListOpponetActivity.class);
        startActivity(activity);
    }
}
