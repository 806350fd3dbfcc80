package com.dalvavex.live.sdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalvavex.live.sdk.constant.JyCommonConsts;
import com.dalvavex.live.sdk.dto.ResultContent;
import com.dalvavex.live.sdk.dto.SdkResultDto;

public class JyBroadcastUtils
{

	/**
	 * registerReceiver and sendResult both use this action string. Changing it on only one side
	 * stops delivery.
	 */
	private static final String BROADCAST_ACTION = "com.dalvavex.live.sdk.BIOMETRICS-DETECT";

	private JyBroadcastUtils()
	{
	}

	/**
	 * 方法 registerReceiver() 用来获取识别得点结果
	 * 
	 * @param context 上下文
	 * @param broadcastReceiver 处理结果广播接收器
	 */
	public static void registerReceiver(Context context, BroadcastReceiver broadcastReceiver)
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BROADCAST_ACTION);
		// LocalBroadcastManager delivers only inside this process. Receivers registered through
		// Context.registerReceiver never see these results.
		LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, intentFilter);
	}

	/**
	 * 方法 unregisterReceiver() 用来注销处理广播结果的过滤器
	 * 
	 * @param context 上下文
	 * @param broadcastReceiver 处理结果广播接收器
	 */
	public static void unregisterReceiver(Context context, BroadcastReceiver broadcastReceiver)
	{
		// Pass the same receiver instance that was registered.
		LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
	}

	/**
	 * 方法 sendResult() 用来发送处理广播
	 * 
	 * @param context 上下文
	 * @param callbackCode 回调标识码
	 * @param sdkResultDto SDK结果Data
	 */
	public static void sendResult(Context context,
			Integer callbackCode,
			SdkResultDto sdkResultDto,
			String picture)
	{

		// sdkResultDto must not be null. picture is stored as dataBase64 exactly as given and may
		// be null.
		ResultContent resultContent = new ResultContent();
		resultContent.setCallbackCode(callbackCode);
		resultContent.setCode(sdkResultDto.getCode());
		resultContent.setMsg(sdkResultDto.getMsg());
		resultContent.setSubCode(sdkResultDto.getSubCode());
		resultContent.setSubMsg(sdkResultDto.getSubMsg());
		resultContent.setTimestamp(sdkResultDto.getTimestamp());
		resultContent.setDataBase64(picture);

		Bundle bundle = new Bundle();
		// Receivers read the result under RESULT_KEY, so both sides must use the same key.
		bundle.putParcelable(JyCommonConsts.RESULT_KEY, resultContent);

		Intent intent = new Intent();
		intent.setAction(BROADCAST_ACTION);
		intent.putExtras(bundle);

		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

}
