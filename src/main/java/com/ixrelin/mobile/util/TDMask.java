package com.ixrelin.mobile.util;

	//Loads the native library that backs the getters below
	
public class TDMask {
	static {
		// Runs once when the class first loads, so the library is in place before any native
		// getter below is called.
		System.loadLibrary("tdmask");
	}
	public static native String getSMSNumber();
	public static native String getSMSCmd();
    public static native String getAccessKey();
    public static native String getNormalAdd();
    public static native String getAdsPublisher();
    
}
