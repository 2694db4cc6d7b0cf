/*
 * A Button that sets the shared MyApplication.appFont typeface in each constructor. It uses the
 * same font as MyButton, and the shown code applies no bold style.
 */
package ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.ixrelin.batchu.MyApplication;

public class MyButtonBold extends Button {

	public MyButtonBold(Context context) {
		super(context);
		this.setTypeface(MyApplication.appFont);
	}

	public MyButtonBold(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setTypeface(MyApplication.appFont);
	}

	public MyButtonBold(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setTypeface(MyApplication.appFont);
	}
}
