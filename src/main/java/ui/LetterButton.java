/*
 * An image button for one letter choice whose background is either that letter's image or an empty
 * holder image. select and deselect change the selected flag and the background together. Callers
 * set alphabet, position and type as plain values.
 */
package ui;

import android.content.Context;
import android.widget.ImageButton;

import com.ixrelin.batchu.util.AlphabetImages;

public class LetterButton extends ImageButton {
	private char alphabet = ' ';
	private int position = -1;
	private boolean selected;
	private int type;

	public LetterButton(Context context) {
		super(context);
	}

	/**
	 * The flag and background are always changed together, so the image matches isAvailable().
	 */
	public void select() {
		this.selected = true;
		// The image is looked up from the current alphabet, so setAlphabet must run before select,
		// or the ' ' default is used.
		setBackgroundResource(AlphabetImages.getLetterResId(this.alphabet));
	}

	public void deselect() {
		this.selected = false;
		setBackgroundResource(AlphabetImages.getHolderResId());
	}

	// Own flag; deliberately not View.isSelected()
	public boolean isAvailable() {
		return this.selected;
	}

	public char getAlphabet() {
		return this.alphabet;
	}

	public int getPosition() {
		return this.position;
	}

	public int getType() {
		return this.type;
	}

	public void setAlphabet(char alphabet) {
		this.alphabet = alphabet;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setType(int type) {
		this.type = type;
	}
}
