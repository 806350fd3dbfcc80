/*
 * Runs a liveness check as a sequence of actions taken from a JyActionAdapter, one at a time.
 * Camera frames arrive through pushData. Each frame goes first to the native JyLiveManager and
 * then to the Verification built for the current action. A frame whose score reaches the threshold
 * advances index, and a new thread lets the adapter prepare the next action before startAction
 * arms it. Handler-posted runnables enforce a per-step timeout, a no-face time limit and a
 * face-loss count limit. After the last action the kept frames go to native code, and the
 * resulting buffer is handed to the adapter; the interrupted flag silences every path once the
 * task stops.
 */
package com.dalvavex.live.sdk.task;

import android.os.Handler;

import com.dalvavex.live.sdk.config.Action;
import com.dalvavex.live.sdk.enums.ActionEnum;
import com.dalvavex.live.sdk.enums.CodeEnum;
import com.dalvavex.live.sdk.enums.CppCodeEnum;
import com.dalvavex.live.sdk.enums.DetectModelEnum;
import com.dalvavex.live.sdk.enums.DalvaVexCodeEnum;
import com.dalvavex.live.sdk.exception.JyLiveException;
import com.dalvavex.live.sdk.presenter.JyActionAdapter;
import com.dalvavex.live.sdk.threshold.DtThreshold;
import com.dalvavex.live.sdk.util.JyLog;
import com.dalvavex.live.sdk.verify.AllType;
import com.dalvavex.live.sdk.verify.EyeClose;
import com.dalvavex.live.sdk.verify.FaceStatic;
import com.dalvavex.live.sdk.verify.HeadNod;
import com.dalvavex.live.sdk.verify.HeadShake;
import com.dalvavex.live.sdk.verify.MouthOpen;
import com.dalvavex.live.sdk.verify.Verification;
import com.dalvavex.so.JyFaceManager;
import com.dalvavex.so.JyLiveManager;
import com.dalvavex.so.face1.JYJpgUtil;
import com.dalvavex.so.facedto.BitmapInfo;
import com.dalvavex.so.facedto.JyBufParamDTO;
import com.dalvavex.so.facedto.JyDataParamDTO;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;

/**
 * @Descriptions: 管理执行动作
 */
public class JyActionTask {

  private final String TAG = "JY_ActionTask";
  /**
   * Set once by startTask and never cleared, so a second startTask call throws even after
   * stopTask.
   */
  private boolean isStarted;
  /**
   * A fair semaphore with zero permits, created in startTask and passed to the adapter's
   * readyToAction, actionComplete and warning callbacks; stopTask releases one permit.
   */
  private Semaphore mLock;

  private int index = 0;
  private Verification verification;
  /**
   * The no-argument Handler binds to the Looper of the thread that constructs the task, so all
   * three runnables run on that thread.
   */
  private Handler handler = new Handler();

  private JyActionAdapter adapter;
  /**
   * True only after startAction has set up verification; pushData ignores frames while it is
   * false.
   */
  private boolean inAction;

  /**
   * Holds at most two frames: the first completed action supplies slot 0, and actionComplete's
   * rules pick or replace slot 1.
   */
  private final ArrayList<BitmapInfo> bmps;
  /**
   * Start time of the current run of no-face (5004) frames; reset to null only by a frame with a
   * non-negative native code.
   */
  private Long beginTime = null;

  // 执行中断
  private boolean interrupted;

  // 限制时间
  private int limitSecond;
  // 限制人脸次数
  private int limitError;
  /**
   * Lets handleNoFace count one loss per transition from a verified face to no face, not one per
   * frame.
   */
  private boolean haveFace = false;
  private int error;

  /**
   * Remaining wrong-face budget for the step, decremented by checkFaceError.
   */
  private int faceError;
  /**
   * Makes a run of consecutive 1013 codes cost only one unit of faceError.
   */
  private boolean facePass;

  /**
   * Ensures limitSecondRunnable is posted at most once; oneTimeLimit does the same for
   * limitErrorRunnable.
   */
  private boolean oneLimit = true;
  private boolean oneTimeLimit = true;

  /**
   * In HARD mode this combined mask is sent to native pushData in place of the single current
   * action code.
   */
  private int ALL_MODEL_TYPE_MASK = ActionEnum.EYE.getCode() | ActionEnum.NOD.getCode()
      | ActionEnum.SHAKE.getCode() | ActionEnum.MOUTH.getCode();

  private ActionEnum currentAction;

  /**
   * Posted by startAction only for steps after the first; it is cancelled by hasNextAction,
   * stopTask, stopError and allActionComplete.
   */
  private final Runnable timeoutRunnable = new Runnable() {
    @Override
    public void run() {
      if (interrupted) {
        return;
      }
      stopError(index, "Step Timeout", DalvaVexCodeEnum.ERROR_1008.getCode());
    }
  };

  /**
   * Ends the session with SDK_CODE_6202 when no face has been seen for limitSecond seconds in a
   * row.
   */
  private final Runnable limitSecondRunnable = new Runnable() {
    @Override
    public void run() {
      if (interrupted) {
        return;
      }
      adapter.stopByError(CodeEnum.SDK_CODE_6202);
    }
  };

  /**
   * Ends the session with SDK_CODE_6203 once the face has been lost more than limitError times.
   */
  private final Runnable limitErrorRunnable = new Runnable() {
    @Override
    public void run() {
      if (interrupted) {
        return;
      }
      adapter.stopByError(CodeEnum.SDK_CODE_6203);
    }
  };


  public JyActionTask(JyActionAdapter adapter) {
    this.adapter = adapter;
    bmps = new ArrayList<>(adapter.prepareTakePicCount());
    // Clears the native capture list and the face photo list so that allActionComplete fills them
    // only with this task's frames.
    JyLiveManager.getInstance().clearAllCaptureImg();
    JyFaceManager.getInstance().getPhotos().clear();
  }


  public void startTask() {
    JyLog.d(TAG, "startTask");
    if (isStarted) {
      throw new RuntimeException("任务已经开始");
    }
    isStarted = true;
    index = 0;
    // A new semaphore for each start, so permits released by an earlier stop do not carry over.
    mLock = new Semaphore(0, true);
    if (hasNextAction()) {
      readyToAction();
      // The limits are read after the first action's thread starts; if the adapter has no actions,
      // they stay zero.
      limitSecond = adapter.getLimitSecond();

      limitError = adapter.getLimitError();

    }
  }

  public void stopTask() {
    JyLog.d(TAG, "stopTask：" + isStarted);
    // Callable repeatedly; the no-face and limit runnables are cancelled only in
    // allActionComplete.
    handler.removeCallbacks(timeoutRunnable);
    if (isStarted) {
      mLock.release();
      interrupted = true;
    }
  }

  private boolean hasNextAction() {
    JyLog.d(TAG, "hasNextAction");
    // Cancels the finished step's timeout before the next step can post its own.
    handler.removeCallbacks(timeoutRunnable);
    if (interrupted) {
      return false;
    }
    return adapter.getCount() > index;
  }

  private void readyToAction() {
    JyLog.d(TAG, "readyToAction");

    // adapter.readyToAction, which receives mLock, runs on this new thread; startAction follows
    // only after it returns.
    new Thread() {
      @Override
      public void run() {
        super.run();
        if (interrupted) {
          return;
        }
        adapter.readyToAction(index, mLock);
        startAction();
      }
    }.start();
  }


  private void startAction() {
    JyLog.d(TAG, "startAction " + index);
    if (interrupted) {
      return;
    }

    currentAction = adapter.getActionType(index);

    // For example, in HARD mode with an EYE action the budget is 2; for FACE, or in any other
    // mode, it is Integer.MAX_VALUE, which is never reached.
    faceError =
        DtThreshold.instance().getDetectModel() == DetectModelEnum.HARD
            && currentAction != ActionEnum.FACE
            ? 2
            : Integer.MAX_VALUE;
    JyLog.d(TAG, "faceError:  " + faceError);
    long timeOutSecond = adapter.getTimeOutSecond(index);

    verification = getVerification();
    if (verification == null) {
      stopError(index, "verify", DalvaVexCodeEnum.ERROR_1007.getCode());
      return;
    }

    if (timeOutSecond > 0 && index > 0) {
      //第一个动作不设超时
      handler.postDelayed(timeoutRunnable, timeOutSecond * 1000L);
    }

    // Set last, so frames are accepted only once currentAction, faceError and verification are all
    // ready.
    inAction = true;
  }


  private void allActionComplete() {
    JyLog.d(TAG, "allActionComplete " + index);
    handler.removeCallbacks(timeoutRunnable);
    handler.removeCallbacks(limitSecondRunnable);
    handler.removeCallbacks(limitErrorRunnable);
    // Encoding and the native getPicData call run off the frame thread, and interrupted is
    // rechecked after getPicData returns.
    new Thread() {
      @Override
      public void run() {
        if (interrupted) {
          return;
        }
        JyFaceManager.getInstance().getPhotos().clear();
        if (!bmps.isEmpty()) {
          for (BitmapInfo b : bmps) {
            JyBufParamDTO j = new JyBufParamDTO();
            // Each kept frame is JPEG-encoded at quality 100 into the face photo list, and the raw
            // frame is also pushed to the native capture list.
            JYJpgUtil.getJpgBuf(b.getRgb(), b.getWidth(), b.getHeight(), 100, 0, j);
            JyFaceManager.getInstance().getPhotos().add(j.DataBuf);

            JyLiveManager.getInstance().pushCaptureImg(b);
          }
        }

        JyDataParamDTO jyDataParamDTO = new JyDataParamDTO();
        int code = JyLiveManager.getInstance().getPicData(jyDataParamDTO);
        if (interrupted) {
          return;
        }
        if (code != DalvaVexCodeEnum.SUCCESS.getCode()) {
          stopError(index, "getPicData", code);
          return;
        }

        adapter.allActionComplete(jyDataParamDTO.DataBuf);
        JyActionTask.this.stopTask();
      }
    }.start();
  }

  /**
   * Example with faceError 2: a 1013 code before any other code is ignored. After that, a non-1013
   * code followed by a 1013 brings the budget to 1, and a second such pair brings it to 0 and
   * stops with "wrong action".
   */
  private void checkFaceError(int code) {
    if (code != DalvaVexCodeEnum.ERROR_1013.getCode()) {
      facePass = true;
      return;
    }
    if (!facePass) {
      return;
    }

    faceError--;
    facePass = false;
    if (faceError <= 0) {
      stopError(index, "wrong action", code);
    }
  }

  // 预览帧数据
  public void pushData(BitmapInfo bitmapInfo) {
    if (interrupted) {
      return;
    }
    if (!isStarted) {
      return;
    }
    if (!inAction) {
      return;
    }
    JyLog.d(TAG, "pushData start");
    // A negative code means native code rejected the frame, and the verifier never sees it.
    int code =
        JyLiveManager.getInstance().pushData(
            DtThreshold.instance().getDetectModel() != DetectModelEnum.HARD
                ? currentAction.getCode()
                : ALL_MODEL_TYPE_MASK,
            bitmapInfo);
    JyLog.d(TAG, "pushData end: " + code);
    if (interrupted) {
      return;
    }
    if (code < 0) {
      if (code == CppCodeEnum.ERROR_5004.getCode()) {
        handleNoFace();
        if (beginTime == null) {
          beginTime = System.currentTimeMillis();
          JyLog.d(TAG, "limit开始：" + beginTime);
        } else {
          // Example: with limitSecond 5, the limit fires on the first 5004 frame at least 5000 ms
          // after the run began.
          if (System.currentTimeMillis() - beginTime >= limitSecond * 1000) {
            //限制时间结束
            if (oneLimit) {
              oneLimit = false;
              handler.post(limitSecondRunnable);
            }
          }
        }
      }
      // Every rejected frame is discarded from the verifier, not only no-face frames.
      verification.throwFrame();
      adapter.onWarningByFace(index, code, mLock);
      checkFaceError(code);
      return;
    }
    beginTime = null;
    int score = verification.verify(bitmapInfo);
    if (interrupted) {
      return;
    }
    if (score >= 0) {
      facePass = true;
      haveFace = true;
      actionProgress(index, score);
      if (interrupted) {
        return;
      }

      final int pass;
      int threshold = adapter.getThreshold(index);
      if (ActionEnum.SHAKE.getCode() == currentAction.getCode()) {
        // A shake passes at 80% of its threshold; for example, a threshold of 50 gives a pass
        // value of 40.
        pass = (int) (threshold * 0.8);
      } else {
        pass = threshold;
      }
      if (pass <= score) {
        actionProgress(index, 100);
        // Cleared before actionComplete so that frames arriving during the hand-off are ignored.
        inAction = false;
        actionComplete(index, score);
        if (interrupted) {
          return;
        }
        index++;
        if (hasNextAction()) {
          readyToAction();
        } else {
          allActionComplete();
        }
      }

    } else if (score == Verification.VERIFY_FAIL) {
      actionProgress(index, 0);
    } else if (score == DalvaVexCodeEnum.ERROR_1006.getCode()) {
      // The adapter decides whether a wrong action ends the session or only reports progress.
      if (adapter.stopWhenWrongAction()) {
        stopError(index, "wrong action", DalvaVexCodeEnum.ERROR_1006.getCode());
      } else {
        facePass = true;
        actionProgress(index, score);
      }
    } else if (isWrongByFace(score)) {
      adapter.onWarningByFace(index, score, mLock);
      checkFaceError(score);
    } else {
      stopError(index, "pushData", score);
    }
  }

  /**
   * Example with limitError 2: the third loss of a previously verified face makes error 3, which
   * posts limitErrorRunnable.
   */
  public void handleNoFace() {
    JyLog.d(TAG, "handleNoFace：" + haveFace);
    if (haveFace) {
      error++;
      haveFace = false;
    }

    if (error > limitError) {
      if (oneTimeLimit) {
        oneTimeLimit = false;
        handler.post(limitErrorRunnable);
      }
    }
    JyLog.d(TAG, "没人脸次数：" + error);
  }

  private void actionProgress(int index, int score) {
    if (interrupted) {
      return;
    }
    // Clamps to 0..100; for example, 130 becomes 100 and -5 becomes 0.
    adapter.actionProgress(index, Math.max(0, Math.min(100, score)));
  }

  private void actionComplete(int index, int score) {
    if (interrupted) {
      return;
    }
    adapter.actionComplete(index, Math.max(0, Math.min(100, score)), mLock);

    // Slot 1 comes from the last saved frame of EYE steps when EYE is configured, otherwise of
    // MOUTH steps when MOUTH is configured, and otherwise of whichever step's frame has the higher
    // getDtScore.
    if (!verification.getSaveInfos().isEmpty()) {
      if (bmps.isEmpty()) {
        bmps.add(verification.getSaveInfos().get(0));
      } else {
        if (hasEyeOrMouthAction(ActionEnum.EYE) && ActionEnum.EYE == adapter.getActionType(index)) {
          if (bmps.size() == 2) {
            bmps.set(1, verification.getSaveInfos().get(verification.getSaveInfos().size() - 1));
          } else {
            bmps.add(verification.getSaveInfos().get(verification.getSaveInfos().size() - 1));
          }
        } else if (hasEyeOrMouthAction(ActionEnum.MOUTH)
            && !hasEyeOrMouthAction(ActionEnum.EYE)
            && ActionEnum.MOUTH == adapter.getActionType(index)) {
          if (bmps.size() == 2) {
            bmps.set(1, verification.getSaveInfos().get(verification.getSaveInfos().size() - 1));
          } else {
            bmps.add(verification.getSaveInfos().get(verification.getSaveInfos().size() - 1));
          }
        } else if (!hasEyeOrMouthAction(ActionEnum.MOUTH)
            && !hasEyeOrMouthAction(ActionEnum.EYE)) {
          if (bmps.size() == 2) {
            BitmapInfo newB = verification.getSaveInfos().get(verification.getSaveInfos().size() - 1);
            BitmapInfo oldB = bmps.get(bmps.size() - 1);
            if (newB.getDtScore() > oldB.getDtScore()) {
              bmps.set(1, verification.getSaveInfos().get(verification.getSaveInfos().size() - 1));
            }
          } else {
            bmps.add(verification.getSaveInfos().get(verification.getSaveInfos().size() - 1));
          }
        }
      }
    }
  }

  // 是否有眼睛或者嘴巴动作
  private boolean hasEyeOrMouthAction(ActionEnum actionEnum) {
    // Returns true if any configured action has the given type.
    Action[] actions = adapter.getActions();
    boolean have = false;
    for (Action action : actions) {
      if (action.getType().equals(actionEnum)) {
        have = true;
        break;
      }
    }
    return have;
  }


  /**
   * Reports on a new thread so the caller is not held by the adapter, while stopTask runs right
   * away on the caller's thread.
   */
  private void stopError(final int i, final String step, final int code) {
    JyLog.e(TAG, "stopError: code=" + code);
    handler.removeCallbacks(timeoutRunnable);
    new Thread() {
      @Override
      public void run() {
        adapter.stopByError(i, new JyLiveException(step, code));
      }
    }.start();
    stopTask();
  }

  /**
   * These four codes only warn and count against the face budget; they do not end the step
   * directly.
   */
  private boolean isWrongByFace(int score) {
    return score == DalvaVexCodeEnum.ERROR_1010.getCode()
        || score == DalvaVexCodeEnum.ERROR_1011.getCode()
        || score == DalvaVexCodeEnum.ERROR_1012.getCode()
        || score == DalvaVexCodeEnum.ERROR_1013.getCode();
  }

  private Verification getVerification() {
    JyLog.d(TAG, "getVerification: " + (DtThreshold.instance().getDetectModel() == DetectModelEnum.HARD));
    // With HARD mode and stopWhenWrongAction, one AllType checker judges every action; otherwise
    // each action gets its own checker, and an unmatched type returns null, which startAction
    // reports as ERROR_1007.
    if (DtThreshold.instance().getDetectModel() == DetectModelEnum.HARD && adapter.stopWhenWrongAction()) {
      return new AllType(currentAction);
    }
    switch (currentAction) {
      case FACE:
        return new FaceStatic();
      case EYE:
        return new EyeClose();
      case MOUTH:
        return new MouthOpen();
      case NOD:
        return new HeadNod();
      case SHAKE:
        return new HeadShake();
    }
    return null;
  }

}
