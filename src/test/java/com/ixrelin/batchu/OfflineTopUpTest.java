/*
 * Checks buying in-game money by SMS from the deposit screen, both online and offline. topUp opens
 * the deposit screen from the practice header and waits for the server's tariffs. buy taps a
 * tariff and confirms its dialog, and sentResult fires the last SMS's sent PendingIntent with a
 * result code, as the system would. Online, the app either hands the message to the SMS app and is
 * credited on resume, or, when premiumEnabled is set, sends it itself and credits it when the send
 * reports success. Offline, it uses built-in tariffs and a command read from system properties
 * that are set before each test.
 */
package com.ixrelin.batchu;

import static com.ixrelin.batchu.HomeTest.home;
import static com.ixrelin.batchu.HomeTest.practice;
import static com.ixrelin.batchu.HomeTest.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.TextView;

import com.ixrelin.batchu.adapter.DepositCardAdapter;
import com.ixrelin.batchu.util.AppConfig;
import com.ixrelin.batchu.vo.SettingsStore;
import com.ixrelin.batchu.vo.UserSession;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

public class OfflineTopUpTest extends AppTest {

    @Before
    public void builtInTariffs() {
        // These properties feed the built-in tariffs; clearing them after each test keeps them out
        // of other tests in the same JVM.
        System.setProperty("tdmask.smsNumber", "81x1");
        System.setProperty("tdmask.smsCmd", "OFF");
    }

    @After
    public void noBuiltInTariffs() {
        System.clearProperty("tdmask.smsNumber");
        System.clearProperty("tdmask.smsCmd");
    }

    static DepositCardAdapter tariffs(DepositOfflineActivity deposit) {
        return (DepositCardAdapter) deposit.smsList.getAdapter();
    }

    /** The header's top-up button, then the server's tariffs. */
    static ActivityController<DepositOfflineActivity> topUp(PracticeActivity practice) {
        practice.findViewById(R.id.btnHeaderMoney).performClick();
        ActivityController<DepositOfflineActivity> deposit = open(practice, DepositOfflineActivity.class);
        settle();
        // Tariff 0 numbered 9750 shows that the server's list is in place before the caller
        // continues.
        assertEquals("9750", tariffs(deposit.get()).getTariff(0).getNumber());
        return deposit;
    }

    static void buy(DepositOfflineActivity deposit, int position) {
        shadowOf(deposit.smsList).performItemClick(position);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the confirm click posted, such as starting the SMS
        // intent or sending the message.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The SMS app's result for the last message sent, as the system broadcasts it. */
    static void sentResult(int code) throws Exception {
        // send(code) on the sent PendingIntent delivers code as the result code the app's receiver
        // reads.
        shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent().send(code);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void smsTopUpIsCreditedOnResume() {
        HomeActivity home = home();
        String device = AppConfig.getDevice(home);
        // The server receives a 9750 message naming this device before practice opens, and the
        // test expects practice to show 800.
        server.receiveSms("9750", "BCX device-" + device + " x");
        PracticeActivity practice = practice(home);
        assertEquals(800, SettingsStore.getMoney(practice));
        assertEquals("800", ((TextView) practice.findViewById(R.id.lblHeaderMoney)).getText().toString());

        ActivityController<DepositOfflineActivity> controller = topUp(practice);
        DepositOfflineActivity deposit = controller.get();
        assertEquals(800, SettingsStore.getMoney(deposit));
        assertEquals(3, tariffs(deposit).getCount());
        buy(deposit, 1);
        // The confirm text names tariff 1's amount and price.
        assertEquals("Mua 1.000 Ruby với giá 10.000 VNĐ qua tin nhắn?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Intent sms = shadowOf(deposit).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        // Tariff 1 sends to 9760. The body is the keyword, the device tag, and a trailing space,
        // because the referral code that would follow it is not set here.
        assertEquals("9760", sms.getStringExtra("address"));
        assertEquals("BCX device-" + device + " ", sms.getStringExtra("sms_body"));

        // The test delivers the composed message to the server itself. The pause and resume then
        // make the screen fetch the new balance: 800 plus 1000 gives 1800.
        server.receiveSms(sms.getStringExtra("address"), sms.getStringExtra("sms_body"));
        controller.pause().resume();
        settle();
        assertEquals(1800, SettingsStore.getMoney(deposit));
        // A second resume must not credit the same message again, so the balance stays at 1800.
        controller.pause().resume();
        settle();
        assertEquals(1800, SettingsStore.getMoney(deposit));
    }

    @Test
    public void premiumSmsCreditsItsTariffWhenSent() throws Exception {
        // premiumEnabled is a static flag, so the finally block resets it for later tests.
        AppConfig.premiumEnabled = true;
        try {
            DepositOfflineActivity deposit = topUp(practice(home())).get();
            buy(deposit, 0);
            ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
            assertEquals("9750", sent.getDestinationAddress());
            assertEquals("BCX device-" + AppConfig.getDevice(deposit) + " ", sent.getText());
            sentResult(Activity.RESULT_OK);
            // After tariff 0 the balance stays at 800; tariff 2 below then takes it from 800 to
            // 2300, 1500 more.
            assertEquals(800, SettingsStore.getMoney(deposit));

            buy(deposit, 2);
            sentResult(Activity.RESULT_OK);
            assertEquals(2300, SettingsStore.getMoney(deposit));

            buy(deposit, 2);
            // A failed send shows the failure alert and credits nothing.
            sentResult(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
            assertEquals(deposit.getString(R.string.sms_sent_failed),
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertEquals(2300, SettingsStore.getMoney(deposit));
        } finally {
            AppConfig.premiumEnabled = false;
        }
    }

    @Test
    public void offlineSmsUsesBuiltInTariffsAndNamesDeviceOrPlayer() throws Exception {
        HomeActivity home = home();
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen uses the built-in tariffs instead of the server's.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppConfig.setRefCode(home, "r9");

        // In play mode 1 with no one signed in, the body names the device and ends with the
        // referral code r9.
        SettingsStore.savePlayMode(home, 1);
        DepositOfflineActivity deposit = Robolectric.buildActivity(DepositOfflineActivity.class).setup().get();
        assertEquals("8151", tariffs(deposit).getTariff(0).getNumber());
        assertEquals("8171", tariffs(deposit).getTariff(2).getNumber());
        buy(deposit, 2);
        Intent sms = shadowOf(deposit).getNextStartedActivity();
        assertEquals("8171", sms.getStringExtra("address"));
        assertEquals("OFF device-" + AppConfig.getDevice(home) + " r9", sms.getStringExtra("sms_body"));

        // The unquoted keys are accepted by org.json's lenient parser.
        UserSession player = new UserSession(new JSONObject("{uid: 7, sessionKey: k, u: an, level: 1, xuBal: 0, avatar: a}"));
        SettingsStore.saveLogin(home, player, false, false);
        // In mode 2 with a saved login, the body names the player by username instead of the
        // device.
        SettingsStore.savePlayMode(home, 2);
        deposit = Robolectric.buildActivity(DepositOfflineActivity.class).setup().get();
        buy(deposit, 0);
        assertEquals("OFF user-an r9", shadowOf(deposit).getNextStartedActivity().getStringExtra("sms_body"));
    }
}
