/*
 * Signs a user in with username and password and records the session. onCreate closes any active
 * Facebook session, restores the remember-me flag and the saved username, and attaches the click
 * listeners. doLogin builds a request from the two inputs and the app version and sends it through
 * ApiRequestTask. On success handleResponse saves the session together with rememberMe and
 * facebookLogin, then either asks about a newer version or opens the match list; on failure it
 * shows the server message.
 */
package com.ixrelin.batchu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageButton;

import com.facebook.Session;
import com.facebook.SessionState;
import com.ixrelin.batchu.util.AppConfig;
import com.ixrelin.batchu.util.LoginRequestFactory;
import com.ixrelin.batchu.vo.Registry;
import com.ixrelin.batchu.vo.Response;
import com.ixrelin.batchu.vo.SettingsStore;
import com.ixrelin.batchu.vo.UserSession;

import org.json.JSONException;

import ui.MyTextView;

/**
 * Main login screen where user enter username and password or perform other
 * registration.
 * 
 */
public class LoginActivity extends BaseActivity {

    private final String TAG = "LoginActivity";

    /**
     * EditText username
     */
    private EditText usernameInput;
    /**
     * EditText password
     */
    private EditText passwordInput;

    /**
     * Button do remember account in store
     */
    private ImageButton rememberButton;
    /**
     * Saved setting the last login
     */
    private boolean rememberMe = false;
    /**
     * Button register
     */
    private MyTextView registerText;

    /**
     * Button login
     */
    private ImageButton loginButton;

    /**
     * Saved alongside the login by SettingsStore.saveLogin; this class only ever holds it false.
     */
    private boolean facebookLogin = false;

    /**
     * Built with this activity so session changes can be routed back to it.
     */
    private Session.StatusCallback sessionCallback = new FacebookSessionCallback(
            this);

    /**
     * Only logs the opened or closed state; it neither navigates nor changes any field.
     */
    void onSessionStateChange(Session session, SessionState state,
            Exception exception) {

        if (session != null && state.isOpened()) {

            Log.i(TAG, "Logged in...");
        } else if (state.isClosed()) {

            Log.i(TAG, "Logged out...");
        }
    }

    /**
     * The login screen finishes after handing the address to a viewer.
     */
    final void openUrl(String url) {
        Intent activity = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(activity);
        finish();
    }

    /**
     * Do remember account
     */
    final void toggleRemember() {
        // Flips only the in-memory flag and the icon; the choice is stored only when a later login
        // succeeds.
        if (!rememberMe) {
            rememberMe = true;
            rememberButton.setImageResource(R.drawable.btn_remember_on);
        } else {
            rememberMe = false;
            rememberButton.setImageResource(R.drawable.btn_remember_off);
        }
    }

    /**
     * Login into System
     */
    final void doLogin() {
        // The inputs are read when doLogin runs, so the request uses whatever is typed at that
        // moment.
        Registry rg = LoginRequestFactory.buildLoginRequest(
                usernameInput.getText().toString(),
                passwordInput.getText().toString(),
                AppConfig.getVersion(this));

        progressDialog.show();

        ApiRequestTask apiRequestTask = new ApiRequestTask(this);
        apiRequestTask.execute(rg);
    }

    /**
     * Sign up account
     */
    final void openRegister() {
        Intent activity = new Intent(getApplicationContext(),
                RegisterActivity.class);
        startActivity(activity);
        finish();
    }

    final void startChallenge() {
        Intent activity = new Intent(getApplicationContext(),
                ListMatchChallengeActivity.class);
        startActivity(activity);
        finish();
    }

    @Override
    public void handleResponse(Response rs) throws JSONException {

        // Dismissed before branching so the dialog closes on both success and failure.
        progressDialog.dismiss();

        if (rs.isSuccess()) {
            Log.v(TAG, "doPostBack:Login Success!");
            UserSession session = new UserSession(rs.getData());

            // Store login information into system for later use.
            SettingsStore.saveLogin(this, session, rememberMe, facebookLogin);
            if (session.getHasVer()) {
                Log.v(TAG, "hasNew Version");
                // One listener serves both dialog buttons; Android passes the pressed button to it
                // as the which argument, and it also receives the new session.
                DialogInterface.OnClickListener dialogClickListener = new LoginDialogClickListener(this, session);

                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.has_new_version))
                        .setPositiveButton(getString(R.string.yes),
                                dialogClickListener)
                        .setNegativeButton(getString(R.string.no),
                                dialogClickListener)
                        .show();
            } else {
                startChallenge();
            }

        } else {
            showAlertDialog(rs.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        usernameInput = (EditText) findViewById(R.id.editUserName);
        passwordInput = (EditText) findViewById(R.id.editPassword);
        rememberButton = (ImageButton) findViewById(R.id.btnRemember);
        registerText = (MyTextView) findViewById(R.id.txtRegister);
        loginButton = (ImageButton) findViewById(R.id.btnLogin);

        // Any error from closing is caught and printed so onCreate still completes; closing and
        // clearing the token means an earlier Facebook login does not carry over.
        try {
            Session currentSession = Session.getActiveSession();
            if (currentSession != null) {
                currentSession.closeAndClearTokenInformation();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // A remembered login restores only the username; the password field is left empty.
        rememberMe = SettingsStore.isRemembered(this);
        Log.v(TAG, "remeber --->" + rememberMe);
        if (rememberMe) {
            rememberButton.setImageResource(R.drawable.btn_remember_on);
            usernameInput.setText(SettingsStore.getUsername(this));

        } else {
            rememberButton.setImageResource(R.drawable.btn_remember_off);

        }

        rememberButton.setOnClickListener(new LoginButtonListener(this));
        loginButton.setOnClickListener(new SignUpButtonListener(this));
        registerText.setOnClickListener(new FacebookButtonListener(this));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
