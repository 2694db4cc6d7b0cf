/*
 * Shows a ranked player list with three tab buttons. onCreate gives each tab listener all three
 * buttons and loads GameConstants.typeOne first. loadLeaderboard shows the progress dialog and
 * sends request 24 with the tab type as "top" through ApiRequestTask. handleResponse rebuilds the
 * shared players list from the "list" array and sets a fresh LeaderAdapter, so each load replaces
 * the previous tab's rows.
 */
package com.ixrelin.batchu;

import android.os.Bundle;
import android.widget.ListView;

import com.ixrelin.batchu.adapter.LeaderAdapter;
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

public class LeaderBoardActivity extends BaseActivity {

    private ListView listView = null;
    /**
     * Reused across tab loads; a successful response clears it before parsing so rows never pile
     * up between tabs.
     */
    private List<PlayerObject> players = new ArrayList<PlayerObject>();

    /**
     * Sends request type 24 with "top" set to topType. The result arrives in handleResponse,
     * which hides the progress dialog once the list is set.
     */
    public void loadLeaderboard(int topType) {

        // The map holds only the "top" key.
        HashMap<String, String> RQData = new HashMap<String, String>(1);
        RQData.put("top", String.valueOf(topType));
        Registry RQReg = new Registry();
        RQReg.setRequestId(24);
        RQReg.setAttributes(RQData);
        ApiRequestTask apiRequestTask = new ApiRequestTask(this);
        progressDialog.show();
        apiRequestTask.execute(RQReg);

    }

    @Override
    public void handleResponse(Response response) throws JSONException {
        // On failure an alert shows the server message and the current rows stay on screen.
        if (!response.isSuccess()) {
            showAlertDialog(response.getMessage());
        } else {
            if (response.isSuccess()) {
                players.clear();
                // Any row missing one of the keys below makes getInt or getString throw
                // JSONException out of this method, leaving the rows parsed before it in players.
                JSONArray accounts = response.getData().getJSONArray("list");
                for (int i = 0; i < accounts.length(); i++) {
                    JSONObject accObject = accounts.getJSONObject(i);
                    PlayerObject player = new PlayerObject(null);
                    player.setUid(accObject.getInt("uid"));
                    player.setLevel(accObject.getInt("level"));
                    // The server's "xBal" key fills balance, "o" fills order and "u" fills name.
                    player.setBalance(accObject.getInt("xBal"));
                    player.setTotalWin(accObject.getInt("totalWin"));
                    player.setOrder(accObject.getInt("o"));
                    player.setName(accObject.getString("u"));
                    player.setAvatar(accObject.getString("avatar"));
                    players.add(player);
                }
            }
            if (listView != null) {
                listView.invalidateViews();
            }
            // A new adapter is built on every response rather than updating the old one, so the
            // list always reflects players as just rebuilt.
            LeaderAdapter adapter = new LeaderAdapter(this, players, getLayoutInflater());
            listView.setAdapter(adapter);
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leaderboard);
        listView = (ListView) findViewById(android.R.id.list);
        MyButtonBold btnTopXu = (MyButtonBold) findViewById(R.id.btnTopXu);
        MyButtonBold btnToChallenge = (MyButtonBold) findViewById(R.id.btnToChallenge);
        MyButtonBold btnTopLevel = (MyButtonBold) findViewById(R.id.btnTopLevel);
        // Each listener gets all three buttons, in the same order, for the tab it handles.
        btnTopXu.setOnClickListener(new LeaderBoardTabOneClickListener(this, btnTopXu, btnToChallenge, btnTopLevel));
        btnToChallenge.setOnClickListener(new LeaderBoardTabTwoClickListener(this, btnTopXu, btnToChallenge, btnTopLevel));
        btnTopLevel.setOnClickListener(new LeaderBoardTabThreeClickListener(this, btnTopXu, btnToChallenge, btnTopLevel));
        loadLeaderboard(GameConstants.typeOne);
    }

}
