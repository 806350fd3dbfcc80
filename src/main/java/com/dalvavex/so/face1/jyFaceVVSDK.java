/*
 * Binds instance-level native methods backed by three libraries, which are loaded in a fixed order
 * when the class initializes, and hands out one shared object through getInstance. Callers pass
 * byte buffers and DTO objects, and the int results and DTO contents come from the native side.
 */
package com.dalvavex.so.face1;

import com.dalvavex.so.facedto.JyBufParamDTO;
import com.dalvavex.so.facedto.JyDataParamDTO;
import com.dalvavex.so.facedto.JyDateDTO;
import com.dalvavex.so.facedto.JyValueMapDTO;
import com.dalvavex.so.facedto.JyVersionDTO;

public class jyFaceVVSDK
{
	static
	{
		// If any of these libraries cannot be found, class initialization fails with
		// UnsatisfiedLinkError and no method of this class is usable.
		System.loadLibrary("JY_DT60_1");
		System.loadLibrary("JY_VVSDK_1");
		System.loadLibrary("JYJpgUtil_1");
	}


	private static jyFaceVVSDK jyFaceVvSDK = null;

	/**
	 * Creates the object on the first call, and later calls return that same object.
	 */
	public static jyFaceVVSDK getInstance()
	{
		if (jyFaceVvSDK == null)
		{
			jyFaceVvSDK = new jyFaceVVSDK();
		}
		return jyFaceVvSDK;
	}


	public native int createInstance();

	public native int pushModel( int iModelID, byte[] byModelBuf );

	public native int pushData( int iDataID, int iDataID1, byte[] byDataBuf, int iLength, int iReserve );

	public native int pushCaptureImg( byte[] byAddImgBuf, int iWidth, int iHeight );

	public native int getFrameValue( int iUniqueID, JyValueMapDTO JyFrameInfo );

	public native int getPicDataArray( JyDataParamDTO JyFaceInfo );

	public native int releaseInstance( int iCreateSign );

	public native int package_setValue( int iKeyType , byte[] byValue );

	public native int package_getDate( JyDateDTO StartDate , JyDateDTO EndDate );

	public native int package_virefy( JyBufParamDTO JyReturnBuf );

	public native void package_clear();

	public native int getVersion(JyVersionDTO JyVersionDTO);

	public native int clearAllCaptureImg();
}
