/*
 * Splash screen that makes sure a device id exists before moving on. With no stored id it
 * registers the device (request 31) and saves the returned deviceID. Either way it then posts
 * NavigateToHomeTask to run one second later.
 */
package com.ixrelin.batchu;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.ixrelin.batchu.util.AppConfig;
import com.ixrelin.batchu.vo.Registry;
import com.ixrelin.batchu.vo.Response;

import java.util.HashMap;

import org.json.JSONException;

public class StartActivity extends BaseActivity {

    private void scheduleNext() {
        new Handler().postDelayed(new NavigateToHomeTask(this), 1000);
    }

    private void registerDevice() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ver", AppConfig.getVersion(this));
        params.put("deviceType", AppConfig.getClientType());
        params.put("deviceName", Build.VERSION.RELEASE);

        Registry entry = new Registry();
        entry.setRequestId(31);
        entry.setAttributes(params);

        progressDialog.show();

        ApiRequestTask backgroundTask = new ApiRequestTask(this);

        backgroundTask.execute(entry);
    }

    @Override
    public void handleResponse(Response response) throws JSONException {
        progressDialog.dismiss();
        if (response.isSuccess()) {
            final String device = response.getData().getString("deviceID");
            AppConfig.setDevice(this, device);
        }

        // This also runs on failure, so the app goes on to home without a device id and registers
        // again on the next launch.
        scheduleNext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.splash);
        super.onCreate(savedInstanceState);
        // A failure to load the config is only printed, and startup goes on with whatever
        // AppConfig holds.
        try {
            AppConfig.loadConfig(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String device = AppConfig.getDevice(this);
        if (device == null) {
            registerDevice();
        } else {
            scheduleNext();
        }

    }
}
