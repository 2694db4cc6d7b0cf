/*
 * Lets the user change their password. actionChangePass sends the old and new values as request id
 * 3. handleResponse then shows either the server's message or a success dialog whose button goes
 * to ChangePassDialogListener.
 */
package com.ixrelin.batchu;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixrelin.batchu.vo.Registry;
import com.ixrelin.batchu.vo.Response;

import java.util.HashMap;

public class ChangePassActivity extends BaseActivity {
	
	private EditText oldPassEdit;
	private EditText newPassEdit;
	
	/**
	 * Reads both fields when clicked and sends them exactly as typed. No local check is made for
	 * blank values.
	 */
	public void actionChangePass(View view){
	    
		HashMap pairs = new HashMap(1);
		pairs.put("p", String.valueOf(oldPassEdit.getText()) );   //oldPass
		pairs.put("newp", String.valueOf(newPassEdit.getText()) ); //newPass
		     
		Registry request = new Registry();		
		request.setRequestId(3);
		request.setAttributes(pairs);
		
		ApiRequestTask task = new ApiRequestTask(this);
		progressDialog.show();
		task.execute(new Registry[]{request});
	}
    
	@Override
	public void handleResponse(Response response) {
	    // The progress dialog opened by actionChangePass is closed before either outcome is shown.
	    progressDialog.dismiss();
		if(!response.isSuccess()){
	        showAlertDialog(response.getMessage());
	    }else{
	    	new AlertDialog.Builder(this).setTitle(R.string.changePass)
	        .setMessage("Thay đổi mật khẩu thành công")
	        .setNegativeButton(android.R.string.ok, new ChangePassDialogListener(this))
	        .setIcon(android.R.drawable.ic_dialog_alert)
	        .show(); 
	    }
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.change_password);
        
        oldPassEdit = (EditText) findViewById(R.id.txtOldPass);
        newPassEdit = (EditText) findViewById(R.id.txtNewPass);
        
        
        
    }
}
