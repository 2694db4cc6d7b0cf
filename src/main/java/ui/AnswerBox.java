/*
 * A letter cell for an answer that shows one uppercase letter. It stores the letter it holds, the
 * index of the source slot that letter came from, and an expected letter set by the caller. The
 * text colour shows its state: white by default, red after markWrong and green after markCorrect
 * or showCorrectLetter.
 */
package ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.ixrelin.batchu.MyApplication;
import com.ixrelin.batchu.R;

public class AnswerBox extends TextView {
	/**
	 * A space means the box is empty, and isEmpty and clear both depend on it, so placing a real
	 * space here would read as empty.
	 */
	private char alphabet = ' ';
	private int position = -1;
	private int type;
	private char correctChar = ' ';
	private int positionHolder = -1;
	
	private boolean filled = false;
	
	public AnswerBox(Context context, int position) {
		super(context);
		this.position = position;
		initStyle();
	}
	private void initStyle(){
		setTextColor(Color.WHITE);
		setTypeface(MyApplication.appFont);
		setBackgroundResource(R.drawable.item_answer);
		setGravity(Gravity.CENTER);
	}
	public void markWrong() {
		setTextColor(Color.RED);
	}

	public void setLetter(char letter, int holderPosition) {
		this.alphabet = letter;
		this.positionHolder = holderPosition;
		// The letter is shown uppercased, so 'a' displays as "A" while alphabet keeps 'a'.
		setText(new String(new char[]{letter}).toUpperCase());
	}

	public void markCorrect() {
		setTextColor(Color.GREEN);
	}

	public void showCorrectLetter(char letter, int holderPosition) {
		this.filled = true;
		this.alphabet = letter;
		this.positionHolder = holderPosition;
		setText(new String(new char[]{letter}).toUpperCase());
		setTextColor(Color.GREEN);
	}

	public boolean isEmpty() {
		return this.alphabet == ' ';
	}
	
	public void clear(){
		this.alphabet = ' ';
		this.positionHolder = -1;
		setText("");
		// Going back to white undoes any earlier markWrong or markCorrect colour.
		setTextColor(Color.WHITE);
	}

	public char getAlphabet() {
		return this.alphabet;
	}
	
	public char getCorrectChar(){
		return correctChar;
	}

	public int getPosition() {
		return this.position;
	}

	public int getPositionHolder() {
		return this.positionHolder;
	}

	public int getType() {
		return this.type;
	}
	
	public void setCorrectChar(char correctChar){
		this.correctChar = correctChar;
	}

	public void setType(int type) {
		this.type = type;
	}

}
