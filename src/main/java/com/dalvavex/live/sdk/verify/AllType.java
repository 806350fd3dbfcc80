/*
 * Scores one requested liveness action while watching for a wrong one. The constructor picks the
 * verifier for the requested action and adds head nod, head shake and mouth open verifiers, other
 * than the requested one, as rivals. featureVerify scores the current frame with that verifier,
 * then with each rival. It returns the wrong-action code as soon as a rival reaches 100 while the
 * current score is below 100.
 */
package com.dalvavex.live.sdk.verify;

import com.dalvavex.live.sdk.enums.ActionEnum;
import com.dalvavex.live.sdk.enums.DalvaVexCodeEnum;
import com.dalvavex.live.sdk.util.JyLog;
import com.dalvavex.so.facedto.FrameInfo;

import java.util.ArrayList;
import java.util.LinkedList;

public class AllType extends Verification{

    private Verification currentVerify;
    private ArrayList<Verification> otherVerify = new ArrayList<>();

    /**
     * currentVerify is set only for FACE, EYE, NOD, SHAKE and MOUTH. FACE and EYE get all three
     * rivals, while NOD, SHAKE and MOUTH each get the other two.
     */
    public AllType(ActionEnum actionType) {
        super(5);

        if (actionType == ActionEnum.FACE) {
            currentVerify = new FaceStatic();
        }

        if(actionType == ActionEnum.EYE){
            currentVerify = new EyeClose();
        }

        if(actionType == ActionEnum.NOD){
            currentVerify = new HeadNod();
        }else {
            otherVerify.add(new HeadNod());
        }

        if(actionType == ActionEnum.SHAKE){
            currentVerify = new HeadShake();
        }else {
            otherVerify.add(new HeadShake());
        }

        if(actionType == ActionEnum.MOUTH){
            currentVerify = new MouthOpen();
        }else {
            otherVerify.add(new MouthOpen());
        }

    }

    @Override
    public boolean saveInfoQuality(FrameInfo currentInfo) {
        return currentVerify.saveInfoQuality(currentInfo);
    }

    @Override
    protected int featureVerify(LinkedList<FrameInfo> cachframe, FrameInfo currentInfo) {

        int currentScore = currentVerify.featureVerify(cachframe, currentInfo);

        int size = otherVerify.size();
        for(int i = 0 ;i < size; i++){
            int otherScore = otherVerify.get(i).featureVerify(cachframe, currentInfo);

            JyLog.d("Verify", "other featureVerify:" + otherScore);
            // 当前动作未通过而其他动作通过时，判定为动作错误
            if (currentScore < 100 && otherScore >= 100) {
                return DalvaVexCodeEnum.ERROR_1006.getCode();
            }
        }
        // Any negative current score is reported as VERIFY_FAIL, and non-negative scores pass through
        // unchanged.
        return Math.max(VERIFY_FAIL, currentScore);
    }
}
