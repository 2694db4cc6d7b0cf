/*
 * A TextView that sets MyApplication.appFont in each constructor, the same font as MyTextView,
 * with no bold style applied here.
 */
package ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixrelin.batchu.MyApplication;

public class MyTextViewBold extends TextView {

	public MyTextViewBold(Context context,AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
		this.setTypeface(MyApplication.appFont);
	}
	
	public MyTextViewBold(Context context) {
		super(context);
		this.setTypeface(MyApplication.appFont);
	}
	
	/**
	 * This only delegates to TextView.onDraw, so rendering is unchanged from the base class.
	 */
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	public MyTextViewBold(Context context,AttributeSet attrs) {
		super(context, attrs);
		this.setTypeface(MyApplication.appFont);
	}
}
