/*
 * A Button that sets the shared MyApplication.appFont typeface in all three constructors, so it
 * gets the font when created in code or inflated from XML.
 */
package ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.ixrelin.batchu.MyApplication;

public class MyButton extends Button {

	public MyButton(Context context) {
		super(context);
		this.setTypeface(MyApplication.appFont);
	}

	public MyButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setTypeface(MyApplication.appFont);
	}

	public MyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setTypeface(MyApplication.appFont);
	}
}
