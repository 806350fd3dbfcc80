/*
 * Holds integer values by integer key; set overwrites any earlier value under the same key.
 */
package com.dalvavex.so.facedto;

import java.util.HashMap;
import java.util.Map;

/**
 * 人脸特征
 */
public class JyValueMapDTO
{
	public final Map<Integer, Integer> map = new HashMap<Integer, Integer>();


	public void set(int iKey, int iValue)
	{
		map.put(iKey, iValue);
	}

}
