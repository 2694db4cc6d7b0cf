package com.ixrelin.batchu.vo;

/**
 * Shared integer codes for types, levels, modes, states, tabs and sides, with each family numbered
 * from 1. The fields are public static but not final, so any code can reassign them at run time
 * and every reader then sees the new value.
 */
public class GameConstants {
	public static int typeOne = 1;
	public static int typeTwo = 2;
	public static int typeThree = 3;
	public static int typeFive = 5;
	public static int typeFour = 4;
	public static int levelOne = 1;
	public static int levelTwo = 2;
	public static int levelThree = 3;
	public static int levelFour = 4;
	public static int levelFive = 5;
	public static int levelSix = 6;
	public static int statusOfferedToMe = 7;
	public static int modeOne = 1;
	public static int modeTwo = 2;
	public static int modeThree = 3;
	public static int modeFour = 4;
	public static int modeFive = 5;
	public static int stateOne = 1;
	public static int stateTwo = 2;
	public static int tabFriends = 1;
	public static int tabOthers = 2;
	public static int tabSearch = 3;
	public static int sideOne = 1;
	public static int sideTwo = 2;

}
