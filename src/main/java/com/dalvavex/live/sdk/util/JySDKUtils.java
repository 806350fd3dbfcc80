/*
 * Static null check; the private constructor prevents instances.
 */
package com.dalvavex.live.sdk.util;

public class JySDKUtils
{
	private JySDKUtils()
	{
	}

	public static boolean isNull(Object object)
	{
		return object == null;
	}
}
