/*
 * Reads an installed package's signing certificates through PackageManager and turns one of them
 * into a lowercase hex digest. getSingInfo fetches the signatures with getSignatures, then passes
 * the first one to getSignatureString with the SHA1 algorithm name. Failures come back as return
 * values, not exceptions: null when the package can't be read, and the text error! when hashing
 * fails.
 */
package com.dalvavex.live.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import java.security.MessageDigest;

/**
 * 获取应用信息的相关工具
 */
public class AppInfoUtils
{
	private final static String TAG = "AppInfoUtils";

	/**
	 * This is the only signatureType value that getSingInfo acts on. Any other value makes it
	 * return null.
	 */
	public final static String SHA1 = "SHA1";

	private AppInfoUtils()
	{
	}

	/**
	 * 方法 getSingInfo() 用于 获取包签名信息
	 * 
	 * @param context 上下文对象
	 * @param packName 包名
	 * @param signatureType 签名算法
	 * @return 包签名信息
	 */
	public static String getSingInfo(Context context, String packName, String signatureType)
	{
		Signature[] signatures = getSignatures(context, packName);

		if (signatures == null)
		{
			return null;
		}

		String signStr = null;

		Signature sig = null;
		// When the type is SHA1, the loop breaks on the first signature, so only that one is
		// hashed. An empty array leaves signStr null.
		for (int j = 0; j < signatures.length; j++)
		{
			sig = signatures[j];
			// 目前仅获取SHA1签名
			if (SHA1.equals(signatureType))
			{
				signStr = getSignatureString(sig, "SHA1");
				break;
			}
		}

		return signStr;
	}

	/**
	 * 返回包签名信息（本地）
	 * @param context
	 * @param packName
	 * @return
	 */
	public static Signature[] getSignatures(Context context, String packName)
	{
		Signature[] signatures = null;
		try
		{
			// signingInfo and GET_SIGNING_CERTIFICATES need API 28. Earlier releases fill
			// packageInfo.signatures instead.
			if (Build.VERSION.SDK_INT >= 28)
			{
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
						packName,
						PackageManager.GET_SIGNING_CERTIFICATES);
				SigningInfo signingInfo = packageInfo.signingInfo;
				//获取签名（只有这里不同）
				signatures = signingInfo.getApkContentsSigners();
			}
			else
			{
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
						packName,
						PackageManager.GET_SIGNATURES);
				signatures = packageInfo.signatures;
			}

		}
		catch (Exception e)
		{
			// Any failure, such as an unknown package name, is only logged, and signatures stays
			// null.
			JyLog.e(TAG, "getSignatures: 返回包签名信息异常，" + e.getMessage());
		}

		return signatures;
	}

	/**
	 * @param sig 签名（Signature对象，需要通过方法getSignatures（）获取）
	 * @param type 签名方式(SHA1)
	 * @return
	 */
	public static String getSignatureString(Signature sig, String type)
	{
		byte[] hexBytes = sig.toByteArray();
		// This value is returned unchanged if MessageDigest does not know the algorithm name or if
		// hashing throws.
		String fingerprint = "error!";

		try
		{
			MessageDigest digest = MessageDigest.getInstance(type);
			byte[] digestBytes = digest.digest(hexBytes);
			StringBuilder sb = new StringBuilder();
			for (byte digestByte : digestBytes)
			{
				// OR-ing with 0x100 forces three hex digits, so substring keeps two with any
				// leading zero: byte 0x0A gives 10a, then 0a.
				sb.append(Integer.toHexString((digestByte & 0xFF) | 0x100).substring(1, 3));
			}

			fingerprint = sb.toString();
		}
		catch (Exception e)
		{
			JyLog.e(TAG, "getSignatureString: 签名的byte[]信息转换成16进制异常，" + e.getMessage());
		}
		return fingerprint;
	}

}
