/*
 * Tests the deposit screen reached from the match list's money button. Card top-ups are checked
 * first by form rules and then by the server. SMS tariffs are confirmed and then handed either to
 * the SMS app or, when AppConfig.premiumEnabled is set, to SmsManager. The two tabs' colors follow
 * the current page. Each test makes a new player with 1000 and a referral code. The static premium
 * flag is cleared after every test so it does not carry into the next one.
 */
package com.ixrelin.batchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;

import com.ixrelin.batchu.util.AppConfig;
import com.ixrelin.batchu.vo.SettingsStore;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

public class DepositTest extends ChallengeHost {

    /**
     * Set by openDeposit, so that tests can check the server balance and the SMS body for the
     * player it created.
     */
    private String name;

    @After
    public void premiumOff() {
        AppConfig.premiumEnabled = false;
    }

    private DepositActivity openDeposit() {
        name = newPlayer(1000);
        ListMatchChallengeActivity list = login(name, "secret1");
        // This referral code appears as the last word of the SMS body.
        AppConfig.setRefCode(list, "ref42");
        list.findViewById(R.id.btnHeaderMoney).performClick();
        DepositActivity deposit = next(list, DepositActivity.class);
        // Waits until the tariffs have loaded and the SMS list view exists, because
        // chooseSmsTariff clicks into that list.
        waitFor(() -> !deposit.smsTariffs.isEmpty() && deposit.findViewById(R.id.depositSMSMList) != null);
        return deposit;
    }

    private static void card(DepositActivity deposit, String serial, String pin) {
        ((EditText) deposit.findViewById(R.id.txtCardSerial)).setText(serial);
        ((EditText) deposit.findViewById(R.id.txtCardPIN)).setText(pin);
        deposit.findViewById(R.id.btnNap).performClick();
        // settle lets the request and its answer finish, so the alert or balance checked next
        // comes from this submit.
        settle();
    }

    /** Picks the SMS tab and its second tariff; gives the confirm dialog. */
    private static AlertDialog chooseSmsTariff(DepositActivity deposit) {
        deposit.findViewById(R.id.btnChonSMS).performClick();
        ListView tariffs = deposit.findViewById(R.id.depositSMSMList);
        // Position and id 1 select the second tariff row; no row view is passed.
        tariffs.performItemClick(null, 1, 1);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void yes(AlertDialog confirm) {
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the confirm button posts, such as starting the SMS
        // intent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void goodCardCreditsTheBalanceTheServerReturns() {
        DepositActivity deposit = openDeposit();
        // The card page lists four entries.
        assertEquals(4, ((ListView) deposit.findViewById(R.id.depositCardList)).getAdapter().getCount());
        deposit.findViewById(R.id.btnViettel).performClick();
        // The server makes a valid card worth 2000 before it is submitted.
        server.issueCard(1, "123456", "12345678", 2000);
        card(deposit, "123456", "12345678");
        // 1000 plus 2000 gives 3000, both on the server and in the stored settings. The header
        // shows the amount with a dot as the thousands separator.
        assertEquals(3000, server.balanceOf(name));
        assertEquals(3000, SettingsStore.getMoney(deposit));
        assertEquals("3.000", text(deposit, R.id.lblHeaderMoney));
    }

    @Test
    public void cardFormNeedsSerialPinAndOperatorAndShowsTheServersRefusal() {
        DepositActivity deposit = openDeposit();
        // A serial of only a space gets the same first missing-field message as an empty PIN, so
        // blank text counts as missing.
        card(deposit, " ", "12345678");
        assertEquals(deposit.getString(R.string.depositCardMissing1), alert());
        card(deposit, "123456", "");
        assertEquals(deposit.getString(R.string.depositCardMissing1), alert());
        // With serial and PIN filled in but no operator button chosen, the second message shows.
        card(deposit, "123456", "12345678");
        assertEquals(deposit.getString(R.string.depositCardMissing2), alert());
        deposit.findViewById(R.id.btnMobi).performClick();
        // A two-digit serial passes the form checks but is refused by the server, whose text is
        // shown as it is. No refusal in this test changes the balance.
        card(deposit, "12", "12345678");
        assertEquals("Số seri không hợp lệ", alert());
        assertEquals(1000, server.balanceOf(name));
    }

    @Test
    public void smsTariffIsConfirmedAndHandedToTheSmsApp() {
        DepositActivity deposit = openDeposit();
        AlertDialog confirm = chooseSmsTariff(deposit);
        // The confirm text for the second tariff quotes both amounts with dot separators.
        assertEquals("Nạp 1.000 Xu với giá 10.000 VNĐ qua tin nhắn?", shadowOf(confirm).getMessage().toString());
        yes(confirm);

        // Without premium, confirming starts the SMS app with this address and a body of the
        // prefix, user- plus the player name, and the referral code.
        Intent sms = shadowOf(deposit).getNextStartedActivity();
        assertEquals("9760", sms.getStringExtra("address"));
        assertEquals("BCX user-" + name + " ref42", sms.getStringExtra("sms_body"));
    }

    @Test
    public void premiumSmsGoesThroughSmsManagerAndItsResultShows() throws Exception {
        // Set before openDeposit; premiumOff clears it after the test.
        AppConfig.premiumEnabled = true;
        DepositActivity deposit = openDeposit();
        yes(chooseSmsTariff(deposit));
        // In premium mode no screen is started; the same address and body go to SmsManager
        // instead.
        assertNull(shadowOf(deposit).getNextStartedActivity());
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("9760", sent.getDestinationAddress());
        assertEquals("BCX user-" + name + " ref42", sent.getText());

        // Firing the sent PendingIntent with RESULT_OK, as the system would after sending, must
        // bring up the success alert.
        sent.getSentIntent().send(deposit, Activity.RESULT_OK, null);
        settle();
        assertEquals(deposit.getString(R.string.sms_sent_success), alert());

        // A second send that reports a generic failure must show the failure alert exactly once.
        yes(chooseSmsTariff(deposit));
        shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent()
                .send(deposit, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
        settle();
        assertEquals(deposit.getString(R.string.sms_sent_failed), alert());
        assertEquals(1, shown(deposit.getString(R.string.sms_sent_failed)));
    }

    /** How many alerts with this message have shown. */
    private static long shown(String message) {
        // Counts every shown AlertDialog whose message matches. String.valueOf lets a dialog with
        // no message take part in the comparison without a null check.
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())))
                .count();
    }

    @Test
    public void theTabOfTheCurrentPageIsWhite() {
        DepositActivity deposit = openDeposit();
        int white = deposit.getResources().getColor(R.color.white), orange = deposit.getResources().getColor(R.color.orange_dark);
        // Moving the pager directly, without a tab click, must still recolor both tabs, so the
        // colors follow the page.
        deposit.pager.setCurrentItem(1);
        assertEquals(white, deposit.chonSMSText.getCurrentTextColor());
        assertEquals(orange, deposit.chonCardText.getCurrentTextColor());
        // The SMS page lists three tariffs.
        assertEquals(3, ((ListView) deposit.findViewById(R.id.depositSMSMList)).getAdapter().getCount());

        // Clicking the card tab moves the pager back to page 0.
        deposit.findViewById(R.id.btnChonCard).performClick();
        assertEquals(0, deposit.pager.getCurrentItem());
        assertEquals(white, deposit.chonCardText.getCurrentTextColor());
        assertEquals(orange, deposit.chonSMSText.getCurrentTextColor());
    }
}
