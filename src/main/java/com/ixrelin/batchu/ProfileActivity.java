/*
 * Shows the signed-in user's profile and keeps it in step with the server. onCreate binds the
 * views, shows the cached avatar and sends a profile request (id 2). handleResponse writes level,
 * balance and avatar into SettingsStore and then redraws the views from SettingsStore. onResume
 * redraws avatar and money from the same store, so changes saved elsewhere, such as by a shop
 * purchase, appear on return. The buttons open the password change, shop and friends screens, or
 * log out.
 */
package com.ixrelin.batchu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixrelin.batchu.util.FadeInDisplayListener;
import com.ixrelin.batchu.vo.Registry;
import com.ixrelin.batchu.vo.Response;
import com.ixrelin.batchu.vo.SettingsStore;

import java.util.HashMap;

import org.json.JSONException;

import ui.MyTextView;
import ui.RoundedImageView;

public class ProfileActivity extends BaseActivity {

    private RoundedImageView avatarImage;
    private MyTextView userNameText;
    private MyTextView levelText;
    private MyTextView moneyText;
    private MyTextView totalWinText;

    private ImageLoadingListener fadeListener = new FadeInDisplayListener();

    @Override
    public void handleResponse(Response response) throws JSONException {
        // The dialog shown in fetchProfile is hidden first, so it closes whether the request
        // failed or not.
        progressDialog.hide();

        if (!response.isSuccess()) {
            showAlertDialog(response.getMessage());
        } else {

            // Level, balance (xuBal) and avatar are saved before the UI refresh, because the views
            // below read them back from SettingsStore rather than from the response.
            int newLevel = response.getData().getInt("level");
            SettingsStore.saveUserLevel(this, newLevel);
            long newMoney = response.getData().getLong("xuBal");
            SettingsStore.saveMoney(this, newMoney);

            String newAvatar = response.getData().getString("avatar");
            SettingsStore.saveAvatar(this, newAvatar);


            //refresh title
            refreshHeader();

            //refresh image
            imageLoader.displayImage(SettingsStore.getAvatar(this), avatarImage, imageOptions, fadeListener);
            //refresh username
            userNameText.setText(SettingsStore.getUsername(this));
            //refresh level
            levelText.setText(String.valueOf(SettingsStore.getUserLevel(this)));
            //money
            moneyText.setText("$ " + String.valueOf(SettingsStore.getMoney(this)));
            //totalWin
            totalWinText.setText(response.getData().getString("totalWin"));
        }
    }

    public void actionChangePass(android.view.View view) {
        Intent nextScreen = new Intent(getApplicationContext(), ChangePassActivity.class);
        startActivity(nextScreen);
    }

    public void buyAvatar(android.view.View view) {
        Intent nextScreen = new Intent(getApplicationContext(), ShopActivity.class);
        startActivity(nextScreen);
    }

    public void getFriends(android.view.View view) {
        Intent nextScreen = new Intent(getApplicationContext(), FriendsListActivity.class);
        startActivity(nextScreen);
    }

    public void fetchProfile() {
        // The request carries no parameters: request id 2 alone selects the profile call, and its
        // reply comes back through handleResponse.
        HashMap<String, String> params = new HashMap<>(1);

        Registry entry = new Registry();
        entry.setRequestId(2);
        entry.setAttributes(params);
        ApiRequestTask backgroundTask = new ApiRequestTask(this);
        progressDialog.show();
        backgroundTask.execute(entry);
    }


    public void logOut(android.view.View view) {
        // Login settings are cleared before navigating, so HomeActivity starts signed out.
        SettingsStore.clearLoginSettings(this);
        Intent nextScreen = new Intent(getApplicationContext(), HomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity on the back stack and drops
        // everything above it, and finish() then removes this screen too.
        nextScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(nextScreen);
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);
        avatarImage = (RoundedImageView) findViewById(R.id.imgAvatar);
        userNameText = (MyTextView) findViewById(R.id.txtUserName);
        levelText = (MyTextView) findViewById(R.id.txtLevel);
        moneyText = (MyTextView) findViewById(R.id.txtMoney);
        totalWinText = (MyTextView) findViewById(R.id.txtTotalWin);

        //set image
        imageLoader.displayImage(SettingsStore.getAvatar(this), avatarImage, imageOptions, fadeListener);
        //refresh profile
        fetchProfile();

    }

    /**
     * Runs after onCreate and on every return to this screen. It only reads SettingsStore, so it
     * shows whatever the last save left, not fresh server data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //refresh image
        imageLoader.displayImage(SettingsStore.getAvatar(this), avatarImage, imageOptions, fadeListener);
        //refresh money
        moneyText.setText("$ " + String.valueOf(SettingsStore.getMoney(this)));
    }
}
