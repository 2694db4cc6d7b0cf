/*
 * Pages through a list of players. loadPlayers requests the current page as request id 19.
 * handleResponse appends each returned player to players and then creates or refreshes the
 * FriendsAdapter. An empty page sets endReached instead. openThemeOnline starts
 * ThemeOnlineActivity with the chosen PlayerObject passed as a parcelable.
 */
package com.ixrelin.batchu;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.ixrelin.batchu.adapter.FriendsAdapter;
import com.ixrelin.batchu.vo.PlayerObject;
import com.ixrelin.batchu.vo.Registry;
import com.ixrelin.batchu.vo.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsListActivity extends BaseActivity {
	
    ListView playerList = null;
    FriendsAdapter playerAdapter;
    private List players = new ArrayList();
    
    /**
     * Becomes true once an empty page arrives; nothing in this class sets it back.
     */
    Boolean endReached = false;
    
    /**
     * Sent as the "page" parameter. loadPlayers sends its current value without changing it.
     */
    int page = 1;
	public void openThemeOnline(PlayerObject playerObject) {
		Intent playerIntent = new Intent(getApplicationContext(), ThemeOnlineActivity.class);
        
        Bundle bundle = new Bundle();   
        bundle.putParcelable("PlayerObject", playerObject);
        playerIntent.putExtras(bundle);
        
    	startActivity(playerIntent);
	}
	
	
	@Override
	public void handleResponse(Response response) throws JSONException {
        progressDialog.dismiss();
        if(response.isSuccess()){
        	
    		JSONArray arrayPlayers = response.getData().getJSONArray("list");
    		
    		// An empty page returns before touching the adapter or the scroll listener, so the
    		// list stays as it was.
    		if(arrayPlayers.length() == 0){
    			endReached = true;
    			return;
    		}
    		 
    		int i = 0;
    		while(i < arrayPlayers.length()){

    			JSONObject o = arrayPlayers.getJSONObject(i);
    			
    			// Each entry needs "uid", "level", "xuBal", "u" and "avatar". A missing key throws
    			// JSONException out of this method.
    			PlayerObject player = new PlayerObject(null);
    			

    			player.setUid(o.getInt("uid"));
    			player.setLevel(o.getInt("level"));
    			player.setBalance(o.getInt("xuBal"));
    			
    			player.setName(o.getString("u"));
    			player.setAvatar(o.getString("avatar"));

    			players.add(player);
    			
    			i++;
    		}
    		

    		// The first non-empty page creates the adapter. Later pages only notify it, which
    		// works because players is the same list object the adapter was given.
    		if (playerAdapter != null) {
    			playerAdapter.notifyDataSetChanged();	
            } else {
            	playerAdapter = new FriendsAdapter(this, players, getLayoutInflater());
            	playerList.setAdapter(playerAdapter);
            }
    		
    		// A new scroll listener is set after every non-empty page.
    		playerList.setOnScrollListener(new FriendsScrollListener(this));
        	
        }
        else{
            showAlertDialog(response.getMessage());
        }

	}
	
	
	public void loadPlayers(){
	
		HashMap pairs = new HashMap(1);
		
		
		Registry request = new Registry();
		pairs.put("page", String.valueOf(page));
		
		request.setRequestId(19);
		
		request.setAttributes(pairs);

		ApiRequestTask task = new ApiRequestTask(this);
		progressDialog.show();
		task.execute(new Registry[]{request});
	
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.friend_list);
		// The list view uses the platform id android.R.id.list. It must be found before
		// loadPlayers, because the reply binds its adapter to playerList.
		playerList = (ListView) findViewById(android.R.id.list);
		
		loadPlayers();
		
	}

	}
