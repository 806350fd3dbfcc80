/*
 * Keeps one process-wide threshold set chosen by detection level: init builds it once, picking an
 * Easy, Middle or Hard ModelThreshold, and callers reach it through instance() and getThreshold().
 * The static field is volatile and written under the class lock; release() clears it so a later
 * init can pick another level.
 */
package com.dalvavex.live.sdk.threshold;

import com.dalvavex.live.sdk.enums.DetectModelEnum;

public class DtThreshold {

    private static volatile DtThreshold dtThreshold;

    private DetectModelEnum detectModelEnum;

    private ModelThreshold modelThreshold;

    private DtThreshold() {}

    private DtThreshold(DetectModelEnum detectModelEnum) {
        this.detectModelEnum = detectModelEnum;
        // A constant outside these three cases leaves modelThreshold null, and a null argument
        // makes the switch throw NullPointerException.
        switch (detectModelEnum) {
            case EASY:
                modelThreshold = new EasyModelThreshold();
                break;
            case MIDDLE:
                modelThreshold = new MiddleModelThreshold();
                break;
            case HARD:
                modelThreshold = new HardModelThreshold();
                break;
            default:
                break;
        }
    }

    /**
     * Only the call that creates the instance returns true; later calls return false and keep the
     * first level, whatever their argument.
     */
    public static boolean init(DetectModelEnum detectModelEnum) {
        if (null == dtThreshold) {
            synchronized (DtThreshold.class) {
                if (null == dtThreshold) {
                    dtThreshold = new DtThreshold(detectModelEnum);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The static reference is cleared first; anyone still holding this object afterwards gets null
     * from getThreshold.
     */
    public void release() {
        setDtThreshold(null);
        modelThreshold = null;
    }

    public static void setDtThreshold(DtThreshold dtThreshold) {
        synchronized (DtThreshold.class) {
            DtThreshold.dtThreshold = dtThreshold;
        }
    }

    /**
     * Null before init and after release.
     */
    public static DtThreshold instance() {
        return dtThreshold;
    }

    public static boolean isInit() {
        return null != dtThreshold;
    }

    public DetectModelEnum getDetectModel() {
        return detectModelEnum;
    }

    public ModelThreshold getThreshold() {
        return modelThreshold;
    }

}
