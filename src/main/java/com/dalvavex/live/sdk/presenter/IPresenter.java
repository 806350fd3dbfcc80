package com.dalvavex.live.sdk.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 技术实现类
 *
 */
public interface IPresenter {

    /**
     * 创建预览view
     *
     * @param inflater           LayoutInflater
     * @param container          ViewGroup
     * @param savedInstanceState Bundle
     * @return 预览View
     */
    View getView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 更新数据
     * @param bmp
     */
    void updatePreview(Bitmap bmp);


    /**
     * 初始化
     *
     * @param context 当前上下文
     */
    void init(Context context);

    /**
     * JyLivePresenter releases the shared native manager here, pairing with init.
     */
    void release();

    /**
     * JyLivePresenter starts its task only after this and stops it in onCameraClosed.
     */
    void onCameraOpened();

    void onCameraClosed();
}
