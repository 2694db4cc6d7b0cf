/*
 * An SMS-only top-up screen that also credits coins from pending server items. onCreate shows
 * built-in default tariffs at once; loadTariffs then replaces them with the server's SMS tariffs
 * (request id 5) when a network is available. Each onResume asks for pending items for this device
 * (request id 32). handleResponse adds each item's amount to the stored balance and reports the
 * item's id back as request id 33. sendSms builds the message for one tariff the same way
 * DepositActivity does.
 */
package com.ixrelin.batchu;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.Log;
import android.widget.ListView;

import com.ixrelin.batchu.adapter.DepositCardAdapter;
import com.ixrelin.batchu.util.AppConfig;
import com.ixrelin.batchu.util.NetworkUtil;
import com.ixrelin.batchu.vo.Record;
import com.ixrelin.batchu.vo.Registry;
import com.ixrelin.batchu.vo.Response;
import com.ixrelin.batchu.vo.ScoredEntry;
import com.ixrelin.batchu.vo.SettingsStore;
import com.ixrelin.mobile.util.TDMask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.MyTextViewBold;

public class DepositOfflineActivity extends BaseActivity {
	
	final String TAG = "DepositOfflineActivity";
	
	ListView smsList;
	/**
	 * Starts empty. onCreate replaces it with the defaults, and a tariff reply then refills it in
	 * place or replaces it.
	 */
	private List tariffs = new ArrayList(0);
	private MyTextViewBold currencyText;
	
	/**
	 * Builds the same syntax, identity and ref text as DepositActivity.sendSms. The only
	 * difference is that SmsSentReceiver handles the SMS_SENT broadcast here.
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
    			Intent i = new Intent(Intent.ACTION_VIEW);
    		    i.setType("vnd.android-dir/mms-sms");
    		    i.putExtra("address",tariff.getNumber());
    		    i.putExtra("sms_body",builder.toString());
    		    startActivity(i);
			}
			else{
				registerReceiver(new SmsSentReceiver(this, playMode, tariff), new IntentFilter("SMS_SENT"));
				PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,new Intent("SMS_SENT"), PendingIntent.FLAG_ONE_SHOT);
								
				SmsManager sms = SmsManager.getDefault();
				progressDialog.show();
				sms.sendTextMessage(tariff.getNumber(), null, builder.toString(), sentPI, null);
			}            
    		
		} catch (Exception e) {
			showAlertDialog(getString(R.string.sms_sent_failed));
		}
		

		return;

    }
    
    /**
     * Reports one item id as request id 33 without showing the progress dialog. Its reply still
     * reaches handleResponse, which acts only on ids 32 and 5.
     */
    private void sendItemId(Record item){
		
    	HashMap map = new HashMap();
		map.put("id", item.getId());
		
		Registry request = new Registry();
		request.setRequestId(33);
		request.setAttributes(map);
		
		new ApiRequestTask(this).execute(new Registry[]{request});
    }
	
	/**
	 * Each item is credited locally and then reported, so n items give n requests.
	 */
	private void saveAndSubmit(List items){

		// Each amount is added to the stored balance before its id is sent. The credit does not
		// wait for the report's reply.
		for(Object obj:items){
			
			Record item = (Record)obj;
			SettingsStore.addMoney(this, item.getAmount());
			sendItemId(item);
		}
		
		// The header is redrawn once after the loop, even when the list is empty.
		refreshHeader();

	}
	
	// Fallback tariffs used when the server list is unavailable
	private List buildDefaultTariffs(){
		
		// Builds three SMS tariffs: price 5000 with amount 500, 10000 with 1000, and 15000 with
		// 1500. All share TDMask's command as their syntax. Each number is TDMask.getSMSNumber
		// with every "x" replaced by 5, 6 or 7.
		List list = new ArrayList();
		StringBuilder builder = new StringBuilder();
		builder.append(TDMask.getSMSCmd());
		
		ScoredEntry entry = new ScoredEntry(2,5000.0,500.0,TDMask.getSMSNumber().replace("x", "5"));
		entry.setSyntax(builder.toString());
		list.add(entry);
	
		ScoredEntry entry2 = new ScoredEntry(2,10000.0,1000.0,TDMask.getSMSNumber().replace("x", "6"));
		entry2.setSyntax(builder.toString());
		list.add(entry2);
		
		ScoredEntry entry3 = new ScoredEntry(2,15000.0,1500.0,TDMask.getSMSNumber().replace("x", "7"));
		entry3.setSyntax(builder.toString());
		list.add(entry3);

    	Collections.sort(list);

		return list;
	}
	
	/**
	 * Asks for the pending items of this device id. Because onResume calls it, the request repeats
	 * every time the screen comes back.
	 */
	private void requestItems(){
			
    	HashMap map = new HashMap();
    	map.put("deviceID", AppConfig.getDevice(this));
    	
    	Registry request = new Registry();
    	request.setRequestId(32);
    	request.setAttributes(map);

        ApiRequestTask task = new ApiRequestTask(this);
        progressDialog.show();
    	task.execute(new Registry[]{request});
    
	}
	
	/**
	 * With a network, this sends request id 5 without showing the progress dialog. Offline,
	 * tariffs becomes a fresh default list, and the list view keeps the defaults bound in
	 * onCreate.
	 */
	private void loadTariffs(){
		
		if(NetworkUtil.isNetworkAvailable(this)==true){
			String partner = AppConfig.getPartnerId(this);
	        Log.v(TAG, "requestTariffs-->partner:"+partner);
	    	
	    	HashMap map = new HashMap();
	    	map.put("partner", partner);
	    	
	    	Registry request = new Registry();
	    	request.setRequestId(5);
	    	request.setAttributes(map);

	        ApiRequestTask task = new ApiRequestTask(this);
	    	task.execute(new Registry[]{request});
		}
		else{
			tariffs = buildDefaultTariffs();
		}

	}
	
	/**
	 * smsList must already have been found in onCreate. Each call binds a new adapter and sets
	 * BuyItemClickListener for taps.
	 */
	private void showSmsList(){
		smsList.invalidateViews();
		smsList.setAdapter(new DepositCardAdapter(this,tariffs));
		smsList.setOnItemClickListener(new BuyItemClickListener(this));
	}
	
	@Override
	public void handleResponse(Response response) throws JSONException {
        // The dismiss runs for every reply, including id 33 replies, which are otherwise ignored.
        progressDialog.dismiss();
        
        if(response.getRequestId()==32){
        	
        	// A failed item request is dropped silently; nothing is credited and no alert is
        	// shown.
        	if(response.isSuccess()==false){
        		return;
        	}
        	
        	JSONArray itemList = response.getData().getJSONArray("list");
    		List items = new ArrayList(0);
    		
    		int j = 0;
    		while(j < itemList.length()){
    			JSONObject o = itemList.getJSONObject(j);
    			
    			Record item = new Record();
    			item.setId(o.getString("id"));
    			// Each item needs both "id" and "amt"; the amount is read as a long and credited
    			// by saveAndSubmit.
    			item.setAmount(o.getLong("amt"));
    			items.add(item);
    			j++;
    		}
    		
    		saveAndSubmit(items);
        	
        	
        }
        
        
        if(response.getRequestId() == 5){
    		
        	if(response.isSuccess()==true){
		        	JSONObject objSms = response.getData().getJSONObject("sms");
	        	
	            	// Clearing in place also empties the list held by the current adapter until
	            	// showSmsList rebinds below.
	            	tariffs.clear();
	            	
	            	String syntax = objSms.getString("syntax");
	            	JSONArray arrayTariffs = objSms.getJSONArray("tariffs");
	            	int j = 0;
	            	while(j < arrayTariffs.length()){
	            		
	            		JSONObject o = arrayTariffs.getJSONObject(j);
	            		ScoredEntry entry = new ScoredEntry(2,o.getDouble("price"),o.getDouble("amt"),o.getString("number"));
	            		entry.setSyntax(syntax);
	            		tariffs.add(entry);
	            		j++;
	            	}
	            	Collections.sort(tariffs);
        	}
        	else{
        		// On a failed reply, the defaults are rebuilt, so the list still has three
        		// entries.
        		tariffs = buildDefaultTariffs();
        	}

        	// The list is rebound in both cases, so the screen shows whichever list was just
        	// chosen.
        	showSmsList();
        	
    	}
        
        
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        setContentView(R.layout.deposit_offline);
        
        smsList = (ListView)findViewById(R.id.depositSMSMList);
        currencyText = (MyTextViewBold) findViewById(R.id.depositCurrency);
        currencyText.setText(AppConfig.gemName);
        
        // The defaults are shown before any reply, so the list has entries while the server
        // request runs.
        this.tariffs = buildDefaultTariffs();
    	showSmsList();
    	
    	loadTariffs();
        
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Also runs right after onCreate, so opening the screen sends both request 5 and request
		// 32.
		requestItems();
	}

       
}
