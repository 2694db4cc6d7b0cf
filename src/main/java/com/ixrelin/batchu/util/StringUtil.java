/*
 * Static string helpers: a blank check, a pattern check, random lowercase strings, character
 * shuffling and a bounded random int. isAlphanumeric builds on isBlank, and the other methods
 * stand alone.
 */
package com.ixrelin.batchu.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class StringUtil {

	/**
	 * Checks if is blank string
	 * 
	 * @param str
	 *            the string to test
	 * @return true if is blank
	 */
	public static boolean isBlank(final String str) {
		// trim strips every character up to and including the space, so "  \t" counts as blank.
		return str == null || (str.trim().length() == 0);
	}

	// true for at least six ASCII letters or digits
	public static boolean isAlphanumeric(final String str) {
		if (isBlank(str)) {
			return false;
		} else {
			// matches needs the whole string to fit, so "abc12" (five characters) and "abc-123"
			// both fail.
			return str.matches("[a-zA-Z0-9]{6,}");
		}
	}

	public static String randomLetters(int size) {
		String letters = "abcdefghijklmnopqrstuvwxyz";
		// A negative size throws NegativeArraySizeException, and a size of 0 gives "".
		char[] str = new char[size];
		char ch = '0';
		Random r = new Random();
		for (int i = 0; i < size; i++) {
			// All three cases draw from the same letter set, so every character is a uniformly
			// random lowercase letter whichever branch is taken.
			switch ((int) (Math.random() * 3.0)) {
			case 0:
				ch = letters.charAt(r.nextInt(letters.length()));
				break;
			case 1:
				ch = letters.charAt(r.nextInt(letters.length()));
				break;
			case 2:
				ch = letters.charAt(r.nextInt(letters.length()));
				break;
			}
			str[i] = ch;
		}
		return new String(str);
	}

	public static String shuffleString(final String word) {
		List<Character> characters = new ArrayList<Character>();
		// A null word throws NullPointerException here.
		char[] charArray = word.toCharArray();
		for (char c : charArray)
			characters.add(c);
		Collections.shuffle(characters);
		char[] shuffled = new char[characters.size()];
		for (int i = 0; i < shuffled.length; i++)
			shuffled[i] = characters.get(i);
		return new String(shuffled);
	}

	public static int randomInt(int to) {
		Random rand = new Random();
		// nextInt throws IllegalArgumentException unless to is positive, and the result lies in 0
		// to to-1: to=3 gives 0, 1 or 2.
		int n = rand.nextInt(to);
		return n;
	}
}
