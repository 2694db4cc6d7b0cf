/*
 * Shows a dialog that offers to buy a tip, with the price and a currency name filled into its
 * message. OK, through BuyTipOkListener, stores the remember checkbox's state in AppConfig, calls
 * the listener's refresh and then closes the dialog. No only closes it. The listener comes from
 * the constructor, or from the host activity in onCreate when the framework re-creates the
 * fragment without one. onStart dims the screen behind the dialog and clears the window
 * background.
 */
package com.ixrelin.batchu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.ixrelin.batchu.util.AppConfig;
import com.ixrelin.batchu.vo.SettingsStore;

import ui.MyButton;
import ui.MyTextView;

public class BuyTipDialogFragment extends android.support.v4.app.DialogFragment{
	
	private MyTextView tipMessage;
	private MyButton buyOkButton, buyNoButton;
	private CheckBox rememberCheckBox = null;
	private OnRefreshListener listener;
	
	public BuyTipDialogFragment(OnRefreshListener listener){
		this.listener = listener;
	}

	/**
	 * The framework re-creates a showing dialog with this after a rotation or restore. The
	 * listener is then the activity, which implements OnRefreshListener wherever the tip is sold.
	 */
	public BuyTipDialogFragment(){
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This fallback only applies when no listener came through the constructor; a host
		// activity that does not implement OnRefreshListener makes the cast throw.
		if (listener == null) {
			listener = (OnRefreshListener) getActivity();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View appView = inflater.inflate(R.layout.popup_buy_tip, container, false);
		tipMessage = (MyTextView) appView.findViewById(R.id.tipMessage);
		
		// %1 gets AppConfig.tipPrice, and %2 gets a currency name chosen by play mode.
		String messageTmp = getString(R.string.buyTip);
		messageTmp = messageTmp.replace("%1", String.valueOf(AppConfig.tipPrice));
		String message;
		// Play mode 2 uses the coin name, and every other mode uses the gem name.
		if(SettingsStore.getPlayMode(getActivity()) == 2){
			message = messageTmp.replace("%2", AppConfig.coinName);
		}else{
			message = messageTmp.replace("%2", AppConfig.gemName);
		}

		tipMessage.setText(message);
		buyOkButton = (MyButton) appView.findViewById(R.id.btnOk);
		buyNoButton = (MyButton) appView.findViewById(R.id.btnNo);
		rememberCheckBox =(CheckBox)appView.findViewById(R.id.tipCheckRemember);
		buyOkButton.setOnClickListener(new BuyTipOkListener(this));
		buyNoButton.setOnClickListener(new BuyTipNoListener(this));
		return appView;
	}

	final void onConfirm() {
		Context c = getActivity();
		// rememberCheckBox is assigned in onCreateView, so onConfirm relies on the view having
		// been created first, as it is when the OK button calls it.
		boolean checked = rememberCheckBox.isChecked();
		AppConfig.setTipRemember(c, checked);
		listener.refresh();
		dismiss();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Get the Dialog's Window
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		
		// Dim the content behind the dialog
		params.dimAmount = 0.5f;
		window.setAttributes(params);
		
		// A transparent window background leaves only the inflated layout visible, without the
		// default dialog frame.
		window.setBackgroundDrawableResource(android.R.color.transparent);
	
	}
	
}
