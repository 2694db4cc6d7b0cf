/*
 * A TextView that applies the shared MyApplication.appFont typeface in every constructor, whether
 * it is built in code or inflated from a layout.
 */
package ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixrelin.batchu.MyApplication;

public class MyTextView extends TextView {

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setTypeface(MyApplication.appFont);
	}

	public MyTextView(Context context) {
		super(context);
		this.setTypeface(MyApplication.appFont);
	}

	/**
	 * This only calls the TextView version, so drawing matches a plain TextView.
	 */
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setTypeface(MyApplication.appFont);
	}
}
