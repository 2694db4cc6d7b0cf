/*
 * An EditText whose three constructors, for creation in code and XML inflation with or without a
 * style, each apply MyApplication.appFont, so that static field must be set before these views are
 * built.
 */
package ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ixrelin.batchu.MyApplication;

public class MyEditTextBold extends EditText {

	public MyEditTextBold(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setTypeface(MyApplication.appFont);
	}

	public MyEditTextBold(Context context) {
		super(context);
		this.setTypeface(MyApplication.appFont);
	}

	public MyEditTextBold(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setTypeface(MyApplication.appFont);
	}
}
