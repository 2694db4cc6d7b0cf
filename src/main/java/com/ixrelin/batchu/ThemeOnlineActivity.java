/*
 * Lets the player pick a theme for a match against the opponent passed in the launching intent.
 * loadCategories (request 10), unlockTheme (11) and createChallenge (12) all reply to
 * handleResponse, which branches on the reply's request id. A reply of 10 rebuilds the list, 11
 * reloads it through another request 10, and 12 opens ChallengeActivity as owner and finishes.
 * Both players' avatars and names are shown, taken from SettingsStore and from the opponent
 * object.
 */
package com.ixrelin.batchu;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.ixrelin.batchu.adapter.OnlineThemeAdapter;
import com.ixrelin.batchu.vo.Listing;
import com.ixrelin.batchu.vo.PlayerObject;
import com.ixrelin.batchu.vo.Registry;
import com.ixrelin.batchu.vo.Response;
import com.ixrelin.batchu.vo.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.MyTextViewBold;
import ui.RoundedImageView;

public class ThemeOnlineActivity extends BaseActivity {

    private final String tag = "ThemeOnlineActivity";

    /**
     * Set in onCreate from the PlayerObject extra and read by createChallenge, so the extra is
     * required.
     */
    private PlayerObject opponent;

    private ListView listView = null;

    private List categories = new ArrayList();

    public void unlockTheme(final int categoryId) {
        HashMap<String, String> params = new HashMap<String, String>(1);
        params.put("cat", String.valueOf(categoryId));
        // Both the unlock and the challenge requests send the current user's id as uid together
        // with the category.
        params.put("uid", String.valueOf(SettingsStore.getUserId(this)));
        Registry entry = new Registry();
        entry.setRequestId(11);
        entry.setAttributes(params);

        Log.v("UNLOCK_THEME_CHALLENGE","params : "+entry.getAttributes());

        ApiRequestTask backgroundTask = new ApiRequestTask(this);
        progressDialog.show();
        backgroundTask.execute(entry);
    }

    public void createChallenge(final int categoryId, final String amount, final String des) {
        HashMap<String, String> params = new HashMap<String, String>(1);
        params.put("cat", String.valueOf(categoryId));
        params.put("uid", String.valueOf(SettingsStore.getUserId(this)));
        params.put("amount", amount);
        params.put("des", des);
        // The opponent name is sent only for a non-negative uid; a uid of -1 creates the challenge
        // with no opponent parameter.
        if (opponent.getUid()>=0) {
            params.put("opponent", opponent.getName());
        }
        Registry entry = new Registry();
        entry.setRequestId(12);
        entry.setAttributes(params);
        ApiRequestTask backgroundTask = new ApiRequestTask(this);
        progressDialog.show();
        backgroundTask.execute(entry);
    }


    @Override
    public void handleResponse(Response response) throws JSONException {
        progressDialog.dismiss();
        // A failed reply for any request id only shows the server message, and the list and screen
        // stay as they were.
        if (!response.isSuccess()) {
            showAlertDialog(response.getMessage());
        } else {
            final int id = response.getRequestId();
            if (id == 10) {
                if (response.isSuccess()) {
                    // The list is rebuilt from scratch on each category reply, so a reload after
                    // an unlock replaces the entries instead of adding to them.
                    categories.clear();

                    JSONArray allCategories = response.getData().getJSONArray("cates");
                    JSONObject current = null;
                    for (int i = 0; i < allCategories.length(); i++) {
                        current = allCategories.getJSONObject(i);
                        Listing l = new Listing();
                        l.setId(current.getInt("id"));
                        l.setName(current.getString("name"));
                        l.setIcon(current.getString("icon"));
                        // The description shown is taken from the join field of each category.
                        l.setDescription(current.getString("join"));
                        l.setLevel(current.getInt("level"));
                        l.setPrice(current.getInt("price"));
                        categories.add(l);
                    }

                    if (listView != null)
                        listView.invalidateViews();

                    // A new adapter over the same list is set on every reload.
                    OnlineThemeAdapter adapter = new OnlineThemeAdapter(this, categories, getLayoutInflater());
                    listView.setAdapter(adapter);
                }
            } else if (id == 11) {
                // Nothing in the unlock reply is used here. The fresh category list arrives in a
                // later id 10 reply.
                loadCategories(); // Refresh theme list
            } else if (id == 12) {
                // Launch challenge page
                Intent intent = new Intent(getApplicationContext(), ChallengeActivity.class);
                // JSONObject is not Parcelable, so the match data is passed as its string form.
                intent.putExtra("matchData", response.getData().toString());
                intent.putExtra("owner", true);

                startActivity(intent);
                // Finishing takes the theme picker off the back stack, so going back from the
                // challenge does not return here.
                finish();
            }
        }
    }

    public void showCreateMatchDialog(final int categoryId) {
        // CreateMatchDialog gets this activity and the category id, and is shown through the
        // support fragment manager under the tag dialog.
        CreateMatchDialog d = new CreateMatchDialog(this, categoryId);
        d.show(getSupportFragmentManager(), "dialog");

    }

    public void loadCategories() {
        HashMap<String, String> params = new HashMap<String, String>(1);
        Registry entry = new Registry();
        entry.setRequestId(10);
        entry.setAttributes(params);
        ApiRequestTask backgroundTask = new ApiRequestTask(this);
        progressDialog.show();
        backgroundTask.execute(entry);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_online);

        Bundle bundle = getIntent().getExtras();
        // getParcelable needs the caller to have put a PlayerObject under this key; its name is
        // logged and used right away.
        opponent = bundle.getParcelable("PlayerObject");

        Log.v(tag, "---->Doi thu:" + opponent.getName());

        listView = (ListView) findViewById(android.R.id.list);

        RoundedImageView avatar1 = (RoundedImageView) findViewById(R.id.p1Avatar);
        RoundedImageView avatar2 = (RoundedImageView) findViewById(R.id.p2Avatar);

        imageLoader.displayImage(SettingsStore.getAvatar(this), avatar1, imageOptions);
        imageLoader.displayImage(opponent.getAvatar(), avatar2, imageOptions);

        MyTextViewBold p1Name = (MyTextViewBold) findViewById(R.id.p1Username);
        MyTextViewBold p2Name = (MyTextViewBold) findViewById(R.id.p2Username);

        p1Name.setText(SettingsStore.getUsername(this));
        p2Name.setText(opponent.getName());

        loadCategories();
    }
}
