/*
 * Wraps android.util.Log so that every level writes only while the static IS_SHOWN flag is true.
 * The flag starts false, so nothing is logged until setIsShown(true).
 */
package com.dalvavex.live.sdk.util;

import android.util.Log;

/**
 * 日志相关
 */
public class JyLog
{
	public static boolean IS_SHOWN;

	/**
	 * Takes a boxed Boolean, so passing null throws NullPointerException when it is unboxed.
	 */
	public static void setIsShown(Boolean isShown)
	{
		IS_SHOWN = isShown;
	}

	private JyLog()
	{
	}


	public static void v(String tags, String msg)
	{
		if (IS_SHOWN)
		{
			Log.v(tags, msg);
		}
	}

	public static void d(String tags, String msg)
	{
		if (IS_SHOWN)
		{
			Log.d(tags, msg);
		}
	}

	public static void i(String tags, String msg)
	{
		if (IS_SHOWN)
		{
			Log.i(tags, msg);
		}
	}

	public static void w(String tags, String msg)
	{
		if (IS_SHOWN)
		{
			Log.w(tags, msg);
		}
	}

	public static void e(String tags, String msg)
	{
		if (IS_SHOWN)
		{
			Log.e(tags, msg);
		}
	}

	public static void wtf(String tags, String msg)
	{
		if (IS_SHOWN)
		{
			Log.wtf(tags, msg);
		}
	}

}
