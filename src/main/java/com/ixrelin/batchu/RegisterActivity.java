/*
 * Signs up a new account. actionRegister checks the three fields locally, then sends request id 0
 * with the username, password, app version, device id and the stored partner and referral codes.
 * handleResponse saves the returned session as the login state. If the server flags a new version,
 * it asks the user through a yes/no dialog handled by RegisterDialogClickListener; otherwise it
 * opens the challenge match list. openUrl and startChallenge both finish this screen after
 * starting the next one.
 */
package com.ixrelin.batchu;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.ixrelin.batchu.util.AppConfig;
import com.ixrelin.batchu.util.StringUtil;
import com.ixrelin.batchu.vo.Registry;
import com.ixrelin.batchu.vo.Response;
import com.ixrelin.batchu.vo.SettingsStore;
import com.ixrelin.batchu.vo.UserSession;

import java.util.HashMap;

import org.json.JSONException;

public class RegisterActivity extends BaseActivity {
    private EditText usernameField;
    private EditText passwordField;
    private EditText rePasswordField;
    private final String tag = "RegisterActivity";

    final void openUrl(final String url) {
        final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
        finish();
    }

    final void startChallenge() {
        final Intent intent = new Intent(getApplicationContext(), ListMatchChallengeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void handleResponse(Response response) throws JSONException {
        progressDialog.dismiss();

        if (response.isSuccess()) {
            Log.v(tag, "doPostBack:Login Success!");

            //save login states
            UserSession session = new UserSession(response.getData());
            // The session is saved before any branching, so the user stays logged in whichever
            // choice is made in the version dialog.
            SettingsStore.saveLogin(this, session, true, false);

            if (session.getHasVer()) {
                Log.v(tag, "hasNew Version");
                final RegisterDialogClickListener listener = new RegisterDialogClickListener(this, session);
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.has_new_version))
                        .setPositiveButton(getString(R.string.yes), listener)
                        .setNegativeButton(getString(R.string.no), listener)
                        .show();

            } else {
                // Open list matches for challenge
                Intent intent = new Intent(getApplicationContext(), ListMatchChallengeActivity.class);
                // Unlike startChallenge, this path does not finish the screen, and the server
                // message is shown on this activity after the list has been started.
                startActivity(intent);

                showAlertDialog(response.getMessage());
            }
        } else {
            //Register failed
            showAlertDialog(response.getMessage());
        }
    }

    public void actionRegister(View view) {
        String username = usernameField.getText().toString();
        String password = passwordField.getText().toString();
        String reEnterPassword = rePasswordField.getText().toString();

        // The checks run in a fixed order and only the first failing one is reported: a blank
        // field, then a non-alphanumeric username, then mismatched passwords.
        if (StringUtil.isBlank(username) || StringUtil.isBlank(password) || StringUtil.isBlank(reEnterPassword)) {
            showAlertDialog(getString(R.string.register_missing));
        } else if (!StringUtil.isAlphanumeric(username)) {
            showAlertDialog(getString(R.string.invalid_user));
        } else if (!password.equals(reEnterPassword)) {
            showAlertDialog(getString(R.string.pass_mismatch));
        } else {

            // Only the username is trimmed, and only after validation. The password is sent
            // exactly as typed.
            username = username.trim();

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("u", username);
            params.put("p", password);
            params.put("ver", AppConfig.getVersion(this));
            // Partner and ref are the values ReferrerReceiver stored at install, and deviceID is
            // the one StartActivity got from the server.
            params.put("partner", AppConfig.getPartnerId(this));
            params.put("deviceID", AppConfig.getDevice(this));
            params.put("ref", AppConfig.getRefCode(this));

            Registry entry = new Registry();
            entry.setRequestId(0);
            entry.setAttributes(params);
            ApiRequestTask backgroundTask = new ApiRequestTask(this);

            progressDialog.show();
            backgroundTask.execute(entry);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        usernameField = (EditText) findViewById(R.id.editUserName);
        passwordField = (EditText) findViewById(R.id.editPassword);
        rePasswordField = (EditText) findViewById(R.id.editRePassword);
    }
}
