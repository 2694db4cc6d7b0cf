/*
 * Lists purchasable avatars page by page and buys one. loadAvatars sends request 25 for the
 * current page and buyAvatar sends request 27. handleResponse tells the two replies apart by the
 * mode field, not by request id, because buyAvatar switches mode to sideTwo. Loaded items build up
 * in avatars, which a single AvatarListAdapter shows in the grid.
 */
package com.ixrelin.batchu;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.GridView;

import com.ixrelin.batchu.adapter.AvatarListAdapter;
import com.ixrelin.batchu.vo.GameConstants;
import com.ixrelin.batchu.vo.Item;
import com.ixrelin.batchu.vo.Registry;
import com.ixrelin.batchu.vo.Response;
import com.ixrelin.batchu.vo.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopActivity extends BaseActivity {

    GridView gridView = null;
    /**
     * Page numbers start at 1 and are sent as the page parameter of each list request.
     */
    int page = 1;

    List avatars = new ArrayList();

    /**
     * Set once a page comes back with no items.
     */
    Boolean noMoreItems = false;


    private AvatarListAdapter avatarAdapter = null;
    Item selectedAvatar;
    /**
     * sideOne means the next reply is read as a list page; buyAvatar switches this to sideTwo so
     * the next reply is read as a purchase result.
     */
    int mode = GameConstants.sideOne;

    @Override
    public void handleResponse(Response response) throws JSONException {
        progressDialog.dismiss();
        if (!response.isSuccess()) {
            showAlertDialog(response.getMessage());
        } else if (mode == GameConstants.sideTwo) {
            new AlertDialog.Builder(this)
                    .setTitle("Avatar")
                    .setMessage("Mua avatar thành công")
                    .setNegativeButton(android.R.string.ok, new ShopDialogClickListener(this))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
            //save money
            SettingsStore.saveMoney(this, response.getData().getLong("xuBal"));
            // The saved avatar comes from the item chosen on the device, selectedAvatar, not from
            // the server reply. Only the balance comes from xuBal.
            SettingsStore.saveAvatar(this, selectedAvatar.getAvatar());
            //Refresh money and avatar
            refreshHeader();
        } else {
            JSONArray items = response.getData().getJSONArray("list");

            if (items.length() == 0)
                noMoreItems = true;

            JSONObject current = null;
            // Items are appended and never cleared, so each page adds to what earlier pages
            // loaded.
            for (int i = 0; i < items.length(); i++) {
                current = items.getJSONObject(i);
                Item avatar = new Item();
                avatar.setId(current.getInt("id"));
                avatar.setName(current.getString("name"));
                avatar.setAvatar(current.getString("avatar"));
                avatar.setPrice(current.getInt("price"));

                avatars.add(avatar);
            }
            //refresh images
            if (avatarAdapter != null)
                avatarAdapter.notifyDataSetChanged();
            else {
                // The adapter is created only on the first list reply and holds the shared list;
                // later pages only notify it.
                avatarAdapter = new AvatarListAdapter(this, avatars, getLayoutInflater());
                gridView.setAdapter(avatarAdapter);
            }

            // The scroll and click listeners are attached again after every list reply, and each
            // one holds this activity.
            gridView.setOnScrollListener(new ShopScrollListener(this));
            gridView.setOnItemClickListener(new AvatarItemClickListener(this));
        }
    }

    public void buyAvatar(final Item avatar) {
        mode = GameConstants.sideTwo;
        this.selectedAvatar = avatar;
        HashMap<String, String> params = new HashMap<String, String>(1);
        Registry entry = new Registry();
        params.put("avatar", String.valueOf(avatar.getId()));

        entry.setRequestId(27);
        entry.setAttributes(params);
        ApiRequestTask backgroundTask = new ApiRequestTask(this);
        //show progressDialog
        progressDialog.show();
        backgroundTask.execute(entry);
    }

    public void loadAvatars() {
        HashMap<String, String> params = new HashMap<String, String>(1);

        Registry entry = new Registry();
        params.put("page", String.valueOf(page));

        entry.setRequestId(25);
        entry.setAttributes(params);
        ApiRequestTask backgroundTask = new ApiRequestTask(this);
        //show progressDialog
        progressDialog.show();
        backgroundTask.execute(entry);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shop_avatar);
        gridView = (GridView) findViewById(R.id.gridViewAvatar);

        loadAvatars();
    }
}
