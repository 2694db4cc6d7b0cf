/*
 * Tops up the coin balance by prepaid card or by SMS. onCreate sets up a two-tab ViewPager, with
 * card at index 0 and SMS at index 1, and requests the tariff tables as request id 5.
 * handleResponse fills and sorts cardTariffs and smsTariffs and shows the card list. On the card
 * tab, doNapThe sends the serial, PIN and operator code as request id 6; the returned balance is
 * then stored and the header refreshed. sendSms builds the text for one SMS tariff and either
 * opens the messaging app or sends it directly and waits for the SMS_SENT broadcast.
 */
package com.ixrelin.batchu;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.ixrelin.batchu.adapter.DepositCardAdapter;
import com.ixrelin.batchu.adapter.TabPagerAdapter;
import com.ixrelin.batchu.util.AppConfig;
import com.ixrelin.batchu.util.StringUtil;
import com.ixrelin.batchu.vo.Registry;
import com.ixrelin.batchu.vo.Response;
import com.ixrelin.batchu.vo.ScoredEntry;
import com.ixrelin.batchu.vo.SettingsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.MyButtonBold;
import ui.MyEditTextBold;
import ui.MyTextViewBold;

public class DepositActivity extends BaseActivity {
	
	final String TAG = "DepositActivity";
	
	TabPagerAdapter pagerAdapter;
	ListView cardList;
	ListView smsList;
	
	MyTextViewBold chonCardText;
	MyTextViewBold chonSMSText;
    ImageButton viettelButton;
	ImageButton mobiButton;
	ImageButton vinaButton;
	MyButtonBold napButton;
	
	/**
	 * 0 means no operator has been chosen, and doNapThe rejects it. The three operator handlers
	 * set 1, 2 or 3, which is sent as "type".
	 */
	int selectedOperator = 0;
	
	private final int TAB_CARD = 0;
	private final int TAB_SMS = 1;

	/**
	 * Both flags are set from the "enable" field of their tariff block. Each is true only when
	 * that field equals 1.
	 */
	boolean cardEnabled = false;
	boolean smsEnabled = false;
	
	List cardTariffs = new ArrayList(0);
	List smsTariffs = new ArrayList(0);
	
	/**
	 * Used as the bottom compound drawable under whichever tab label is selected.
	 */
	Drawable defaultBackground = null;
	
	/**
	 * Both stay -1 until the end of onCreate, when they are loaded from the orange and white color
	 * resources.
	 */
	int orangeColor = -1;
	int whiteColor = -1;
	
	/**
	 * Asks for the tariff tables for this build's partner id. The progress dialog stays up until
	 * handleResponse dismisses it.
	 */
	private void requestTariffs(){
		
    	String partner = AppConfig.getPartnerId(this);
        Log.v(TAG, "requestTariffs-->partner:"+partner);
    	
    	HashMap map = new HashMap();
    	map.put("partner", partner);
    	
    	Registry request = new Registry();
    	request.setRequestId(5);
    	request.setAttributes(map);

        ApiRequestTask task = new ApiRequestTask(this);
        progressDialog.show();
    	task.execute(new Registry[]{request});
    
	}
	

	
	/**
	 * Each operator handler first clears all three highlights, then records its own code and
	 * highlights its own button. The extra transparent calls repeat what the reset already did.
	 */
	public void chonViettel(View view){
		resetOperatorButtons();
		
		selectedOperator = 1;
		viettelButton.setBackgroundResource(R.drawable.image_rounded_corner);
		mobiButton.setBackgroundResource(android.R.color.transparent);
		vinaButton.setBackgroundResource(android.R.color.transparent);
		
	}
	
	public void chonMobi(View view){
		
		resetOperatorButtons();
		selectedOperator = 2;
		mobiButton.setBackgroundResource(R.drawable.image_rounded_corner);
		viettelButton.setBackgroundResource(android.R.color.transparent);
		vinaButton.setBackgroundResource(android.R.color.transparent);
	}
	
	public void chonVina(View view){
		resetOperatorButtons();
		selectedOperator = 3;
		vinaButton.setBackgroundResource(R.drawable.image_rounded_corner);
		viettelButton.setBackgroundResource(android.R.color.transparent);
		mobiButton.setBackgroundResource(android.R.color.transparent);
	
	}
	
	/**
	 * Finds the three operator buttons and the deposit button on first use rather than in
	 * onCreate. It then clears all three highlights. selectedOperator is left unchanged, so a
	 * reset from the tab handlers keeps the previous choice.
	 */
	private void resetOperatorButtons(){
		
		if(viettelButton == null){
			viettelButton = (ImageButton) findViewById(R.id.btnViettel);
		}
		
		if(mobiButton == null){
			mobiButton = (ImageButton) findViewById(R.id.btnMobi);
		}
		
		if(vinaButton == null){
			vinaButton = (ImageButton) findViewById(R.id.btnVina);
		}
		
		if(napButton == null){
			napButton = (MyButtonBold) findViewById(R.id.btnNap);
		}
		
		mobiButton.setBackgroundResource(android.R.color.transparent);
		viettelButton.setBackgroundResource(android.R.color.transparent);
		vinaButton.setBackgroundResource(android.R.color.transparent);
		

	}
	
	/**
	 * When another tab is showing, tapping the card label only switches the page. When the card
	 * tab is already current, it makes the card label white with the underline drawable, turns the
	 * SMS label dark orange and clears the operator highlights.
	 */
	public void chonCard(View view){
	
		int currTab = pager.getCurrentItem();
		
		if(currTab != TAB_CARD){
			pager.setCurrentItem(TAB_CARD);
		}
		else{
			chonCardText.setTextColor(whiteColor);
			chonCardText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, defaultBackground);
			chonSMSText.setTextColor(getResources().getColor(R.color.orange_dark));
			chonSMSText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			resetOperatorButtons();
		}
	
	}
	
	
	/**
	 * Follows the same pattern as chonCard. When the SMS tab is already current, it also rebinds
	 * the SMS list from smsTariffs.
	 */
	public void chonSMS(View view){
		
		int currTab = pager.getCurrentItem();
		
		if(currTab != TAB_SMS){
			pager.setCurrentItem(TAB_SMS);
		}
		else{
			
			chonSMSText.setTextColor(whiteColor);
			chonSMSText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, defaultBackground);
			chonCardText.setTextColor(getResources().getColor(R.color.orange_dark));
			chonCardText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			
			//load list sms
			showSmsList();
		}		
	
	}
	
	/**
	 * The view is looked up until it is found. Binding is skipped while findViewById still returns
	 * null, and a new adapter is created on every call.
	 */
	private void showCardList(){
		
		if(cardList == null){
			cardList = (ListView)findViewById(R.id.depositCardList);
		}
		
		if(cardList != null){
			cardList.invalidateViews();
	        cardList.setAdapter(new DepositCardAdapter(this,cardTariffs));
		}
		

	}
	
	/**
	 * The item click listener is set again on each call, along with a fresh adapter over
	 * smsTariffs.
	 */
	private void showSmsList(){
		
		if(smsList == null){
			smsList = (ListView)findViewById(R.id.depositSMSMList);
		}
		
		if(smsList != null){
			smsList.invalidateViews();
			smsList.setAdapter(new DepositCardAdapter(this,smsTariffs));
			smsList.setOnItemClickListener(new DepositItemClickListener(this));
		}
		

	}

    
	@Override
	public void handleResponse(Response response) throws JSONException {
        progressDialog.dismiss();
        
        if(!response.isSuccess()){
        	
            showAlertDialog(response.getMessage());
        
        }
        else{
        	
        	if(response.getRequestId() == 5){
        		
        		JSONObject objCard = response.getData().getJSONObject("card");
        		    	
            	// Only the value 1 enables card deposits; any other number gives false.
            	cardEnabled = (objCard.getInt("enable") ==  1)?true:false;
            	cardTariffs.clear();
            	
            	JSONArray arrayCardTariffs = objCard.getJSONArray("tariffs");
            	
            	int i = 0;
            	while(i < arrayCardTariffs.length()){
            		JSONObject o = arrayCardTariffs.getJSONObject(i);
            		// Card entries are type 1 with no number; SMS entries are type 2 and carry the
            		// number that sendSms reads through getNumber() as the address.
            		ScoredEntry entry = new ScoredEntry(1,o.getDouble("price"),o.getDouble("amt"),null);
            		cardTariffs.add(entry);
            		i++;
            	}
            	// Sorted by ScoredEntry's own ordering before display. clear() above keeps a
            	// repeated reply from adding duplicates.
            	Collections.sort(cardTariffs);
            	// Only the card list is bound here. The SMS list is bound when the SMS tab label
            	// is chosen.
            	showCardList();
            	
            	JSONObject objSms = response.getData().getJSONObject("sms");
        	
            	smsEnabled = (objSms.getInt("enable") ==  1)?true:false;
            	smsTariffs.clear();
            	// The shared syntax is stored in each entry and is the first word of the SMS text.
            	String syntax = objSms.getString("syntax");
            	
            	
            	JSONArray arrayTariffs = objSms.getJSONArray("tariffs");
            	int j = 0;
            	while(j < arrayTariffs.length()){
            		
            		JSONObject o = arrayTariffs.getJSONObject(j);
            		ScoredEntry entry = new ScoredEntry(2,o.getDouble("price"),o.getDouble("amt"),o.getString("number"));
            		entry.setSyntax(syntax);
            		smsTariffs.add(entry);
            		j++;
            	}
            	Collections.sort(smsTariffs);
        	}
        	
        	
        	if(response.getRequestId() == 6){
        		
        		// The server's balance is read as a long, stored with SettingsStore.saveMoney, and
        		// the header is redrawn from it.
        		long xuBal = response.getData().getLong("xuBal");
        		
        		Log.v(TAG, "-->New Balance:"+xuBal);
        		SettingsStore.saveMoney(this, xuBal);
        		refreshHeader();

        	}
        	
        }
	}

	/**
	 * Acts only when the card tab is current; on the SMS tab a click does nothing. The checks run
	 * in order: a blank serial or PIN first, then a missing operator. Each failure shows its alert
	 * and returns before any request is built.
	 */
	public void doNapThe(View view){
		
		if(pager.getCurrentItem() == TAB_CARD){
			String serial = ((MyEditTextBold) findViewById(R.id.txtCardSerial)).getText().toString();
			String pin = ((MyEditTextBold) findViewById(R.id.txtCardPIN)).getText().toString();
			
			if((StringUtil.isBlank(serial)) || (StringUtil.isBlank(pin))){
				showAlertDialog(getString(R.string.depositCardMissing1));
				return;
			}
			
			if(selectedOperator==0){
				showAlertDialog(getString(R.string.depositCardMissing2));
				return;
			}
			
			try {
				// The payload looks like {"type":2,"seri":...,"pin":...,"ref":...}, plus either
				// "p" and "d" or "u". It is sent as a single "data" string parameter.
				JSONObject obj = new JSONObject();
				obj.put("type", selectedOperator);
				obj.put("seri", serial);
				obj.put("pin", pin);
				obj.put("ref", AppConfig.getRefCode(this));

				int mode = SettingsStore.getPlayMode(this);
				
				// Device mode sends partner and device, otherwise the user name
				if(mode == 1){
	    			obj.put("p", AppConfig.getPartnerId(this));
	    			obj.put("d", AppConfig.getDevice(this));
	    		}
	    		else{
	    			obj.put("u", SettingsStore.getUsername(this));	
	    		}
				
				Log.v(TAG, "Data:"+obj.toString());
	    		
	    		HashMap pairs = new HashMap();
	    		pairs.put("data", obj.toString());
	    		
	    		Registry request = new Registry();
	    		request.setRequestId(6);
	    		request.setAttributes(pairs);
	    		
	    		ApiRequestTask task = new ApiRequestTask(this);
	    		progressDialog.show();
	    		task.execute(new Registry[]{request});

				
			} catch (Exception e) {
				// If building or sending the payload throws, the exception is only printed. No
				// alert is shown, and if the throw comes before show(), no progress dialog appears
				// either.
				e.printStackTrace();
			}
		}

		
    }
    
    
    /**
     * The text is built as syntax, then the identity, then the ref code, separated by spaces. Play
     * mode 2 uses user-<username>; any other mode uses device-<device id>. For example, syntax
     * "ABC", device "d1" and ref "r" give "ABC device-d1 r". The text goes to the tariff's number.
     */
    final void sendSms(ScoredEntry tariff){

		int playMode = SettingsStore.getPlayMode(this);
    	StringBuilder builder = new StringBuilder();
		builder.append(tariff.getSyntax()+" ");
		
		if(playMode == 2){
			builder.append("user-"+SettingsStore.getUsername(this));
		}
		else{
			builder.append("device-"+AppConfig.getDevice(this));
		}
		
		builder.append(" "+AppConfig.getRefCode(this));
    	
    	Log.v("Deposit", "-->SMS:"+builder.toString()+"-->Number:"+tariff.getNumber());
    	
    	try {
			
    		// Without premium sending, the message is handed to the SMS app
    		if(AppConfig.premiumEnabled == false){
    			// ACTION_VIEW with the mms-sms type opens the messaging app with the address and
    			// body filled in, and the user sends it from there.
    			Intent i = new Intent(Intent.ACTION_VIEW);
    		    i.setType("vnd.android-dir/mms-sms");
    		    i.putExtra("address",tariff.getNumber());
    		    i.putExtra("sms_body",builder.toString());
    		    startActivity(i);
			}
			else{
				
				// The receiver is registered before sending so that the SMS_SENT broadcast fired
				// by sentPI reaches it. It is given playMode and the tariff to act on the result.
				// FLAG_ONE_SHOT lets the pending intent fire only once.
				registerReceiver(new DepositSmsReceiver(this, playMode, tariff), new IntentFilter("SMS_SENT"));
				PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,new Intent("SMS_SENT"), PendingIntent.FLAG_ONE_SHOT);
				
				SmsManager sms = SmsManager.getDefault();
				progressDialog.show();
				sms.sendTextMessage(tariff.getNumber(), null, builder.toString(), sentPI, null);
			}            
    		
		} catch (Exception e) {
			// Any exception from launching the app or sending the SMS ends here with the failure
			// alert.
			showAlertDialog(getString(R.string.sms_sent_failed));
		}
		

		return;

    }
    
    /**
     * Created when the field is initialized, holding a reference to this activity. It is attached
     * to the pager in onCreate.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new DepositPageChangeListener(this);
	ViewPager pager;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        setContentView(R.layout.deposit);
        
        chonCardText = (MyTextViewBold)  findViewById(R.id.btnChonCard);
        chonCardText.setOnClickListener(new DepositCardClickListener(this));
        chonSMSText = (MyTextViewBold)  findViewById(R.id.btnChonSMS);
        chonSMSText.setOnClickListener(new DepositSmsClickListener(this));
        

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pager = (ViewPager)findViewById(R.id.pager);

        // The listener is attached before the adapter and before the first setCurrentItem call, so
        // it also sees the page set below.
        pager.setOnPageChangeListener(pageChangeListener);
        pager.setAdapter(pagerAdapter);
        
        
        pager.setCurrentItem(TAB_CARD);
        
        requestTariffs();
        
        // The colors are loaded after the tariff request has been started. chonCard and chonSMS
        // read whiteColor when a label is tapped.
        orangeColor = getResources().getColor(R.color.orange);
        whiteColor = getResources().getColor(R.color.white);
        
	}


       
}
