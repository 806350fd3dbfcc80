/*
 * Exposes two static native routines from library JYJpgUtil_1, which the static block loads when
 * the class is first initialized; both take a byte buffer and DTO objects and return an int.
 */
package com.dalvavex.so.face1;

import com.dalvavex.so.facedto.JyBufParamDTO;
import com.dalvavex.so.facedto.JyValueMapDTO;

public class JYJpgUtil
{
	static
	{
		System.loadLibrary("JYJpgUtil_1");
	}

	public static native int getJpgBuf(byte[] byInBuf, int iWidth, int iHeight, int iRotateAngle, int iCompressionRate,
			JyBufParamDTO JyBufParamDTO);

	public static native int getJpgRGB(byte[] byInJpgBuf, int iOutLongEdge, JyValueMapDTO JyFaceInfoValueMapDTO,
			JyBufParamDTO JyBufParamDTO);
}
