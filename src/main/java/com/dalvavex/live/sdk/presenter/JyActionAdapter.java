/*
 * Defines the contract a caller supplies to drive an action-detection run. It covers configuration
 * queries such as the action count, thresholds and time limits, and callbacks for progress,
 * completion, warnings and errors. JyLivePresenter passes the adapter unchanged to each new
 * JyActionTask it starts. Several callbacks also receive a Semaphore.
 */
package com.dalvavex.live.sdk.presenter;

import com.dalvavex.live.sdk.config.Action;
import com.dalvavex.live.sdk.enums.ActionEnum;
import com.dalvavex.live.sdk.enums.CodeEnum;
import com.dalvavex.live.sdk.exception.JyLiveException;

import java.util.concurrent.Semaphore;

/**
 * Action适配
 */
public interface JyActionAdapter {
    public void actionProgress(int index, int progress);

    /**
     * 动作识别结束
     *
     * @param index
     * @param actionResult 0-100 成功
     * @param semaphore
     */
    public void actionComplete(int index, int actionResult, Semaphore semaphore);

    /**
     * 控制总数量
     *
     * @return
     */
    public int getCount();

    /**
     * 返回识别阈值
     *
     * @param state 动作类型
     * @return
     */
    public int getThreshold(int state);

    /**
     * 识别错误次数过多的操作
     *
     * @return
     */
    public boolean stopWhenWrongAction();

    public int getLimitSecond();

    /**
     * 识别等待时间
     *
     * @return
     */
    public int getTimeOutSecond(int state);

    /**
     * 所有数据完成
     */
    public void allActionComplete(byte[] globalData);

    public void stopByError(int state, JyLiveException e);

    /**
     * JyLivePresenter.SimpleJyActionAdapter does not override this overload, getLimitSecond,
     * getLimitError or getActions, so each concrete subclass must implement them.
     */
    public void stopByError(CodeEnum state);

    public int getLimitError();

    public int prepareTakePicCount();

    public ActionEnum getActionType(int index);

    public Action[] getActions();

    public void readyToAction(int index, Semaphore semaphore);

    public void onWarningByFace(int state, int errorCode,Semaphore semaphore);
}
