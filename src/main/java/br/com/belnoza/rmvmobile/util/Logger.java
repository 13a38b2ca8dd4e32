/*
 * Writes to the Android log under one shared tag only while the stored debug switch is on, and
 * re-reads that switch on each call. A null message, or a null exception in the two-argument
 * error, is dropped.
 */
package br.com.belnoza.rmvmobile.util;

import android.util.Log;

public class Logger {
	public static void error(String message, Exception e){
		if(message == null || e == null)
			return;
		if(EnvironmentUtil.debugIsEnable())
			Log.e(Constants.TAG, message, e);
	}

	public static void error(String message){
		if(message == null)
			return;
		if(EnvironmentUtil.debugIsEnable())
			Log.e(Constants.TAG, message);
	}
	
	public static void info(String message){
		if(message == null)
			return;
		if(EnvironmentUtil.debugIsEnable())
			Log.i(Constants.TAG, message);
	}
		
	public static void debug(String message){
		if(message == null)
			return;
		if(EnvironmentUtil.debugIsEnable())
			Log.d(Constants.TAG, message);
	}
}
