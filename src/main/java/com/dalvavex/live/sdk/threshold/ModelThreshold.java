package com.dalvavex.live.sdk.threshold;

/**
 * Per-level threshold contract; DtThreshold picks one subclass from DetectModelEnum. Every shown
 * subclass returns constants. All levels share the face ratio bounds of 0.25 up to the float value
 * of 2/3, the face center values of 80, and the eye compare angles of 15. They differ only in the
 * DT score, the face and eye compare values, the pose angles, the compare angles and the change
 * size. The ratio min must stay below the max in each level.
 */
public abstract class ModelThreshold {
    /**
     * DT detect score. {@link #getDTScore}
     * 图片质量检测阈值 {@link #getDTScore}
     * @return 返回阈值
     * */
    public abstract int getDTScore();

    /**
     * horizontal face compare threshold score. {@link #getDTScore}
     * 水平面部比较阈值 {@link #getDTScore}
     * @return 返回阈值
     * */
    public abstract int getFaceCompareHorizontal();

    /**
     * vertical face compare threshold score. {@link #getDTScore}
     * 垂直面部比较阈值 {@link #getDTScore}
     * @return 返回阈值
     * */
    public abstract int getFaceCompareVertical();

    /**
     * horizontal eyes compare threshold score. {@link #getDTScore}
     * 水平双眼比较阈值 {@link #getDTScore}
     * @return 返回水平双眼比较阈值
     * */
    public abstract int getEyeCompareHorizontal();

    /**
     * vertical eyes compare threshold score. {@link #getDTScore}
     * 垂直双眼比较阈值 {@link #getDTScore}
     * @return 返回阈值
     * */
    public abstract int getEyeCompareVertical();

    /**
     * single bias angle threshold score. {@link #getDTScore}
     * 单一偏转角阈值 {@link #getDTScore}
     * @return 返回阈值
     * */
    public abstract int getRollAngle();

    /**
     * vertical angle threshold score. {@link #getDTScore}
     * 垂直角阈值 {@link #getDTScore}
     * @return 返回阈值
     * */
    public abstract int getVerticalAngle();

    /**
     * horizontal angle threshold score. {@link #getDTScore}
     * 水平角阈值 {@link #getDTScore}
     * @return 返回阈值
     * */
    public abstract int getHorizontalAngle();

    /**
     * change horizontal compare angle threshold score. {@link #getDTScore}
     * 切换水平角度比较阈值 {@link #getDTScore}
     * @return 返回阈值
     * */
    public abstract int getHorizontalCompareAngle();

    /**
     * change vertical compare angle threshold score. {@link #getDTScore}
     * 切换垂直角度比较阈值 {@link #getDTScore}
     * @return 返回阈值
     * */
    public abstract int getVerticalCompareAngle();

    /**
     * change roll compare angle threshold score. {@link #getDTScore}
     * 切换偏转角比较阈值  {@link #getDTScore}
     * @return 返回阈值
     * */
    public abstract int getRollCompareAngle();

    /**
     * face min width . {@link #getDTScore}
     * 取景最小宽度 {@link #getDTScore}
     * @return 返回阈值
     * */
    public abstract double getFaceWidthRatioMin();

    /**
     * face max width . {@link #getDTScore}
     * 取景最大宽度 {@link #getDTScore}
     * @return 返回阈值
     * */
    public abstract double getFaceWidthRatioMax();

    /**
     * face min height. {@link #getDTScore}
     * 取景最小高度 {@link #getDTScore}
     * @return 返回阈值
     * */
    public abstract double getFaceHeightRatioMin();

    /**
     * face max height. {@link #getDTScore}
     * 取景最大高度 {@link #getDTScore}
     * @return 返回阈值
     * */
    public abstract double getFaceHeightRatioMax();

    /**
     * change size threshold score. {@link #getDTScore}
     * 切换阈值分数 {@link #getDTScore}
     * @return 返回阈值
     * */
    public abstract double getChangeSize();

    /**
     * vertical face center threshold score. {@link #getDTScore}
     * 垂直面部居中阈值 {@link #getDTScore}
     * @return 返回阈值
     * */
    public abstract int getFaceCenterVertical();

    /**
     * horizontal face center threshold score. {@link #getDTScore}
     * 水平面部居中阈值 {@link #getDTScore}
     * @return 返回阈值
     * */
    public abstract int getFaceCenterHorizontal();

    /**
     * horizontal both eyes compared angle threshold score. {@link #getDTScore}
     * 双眼水平比较角度阈值 {@link #getDTScore}
     * @return 返回阈值
     * */
    public abstract int getEyeHorizontalCompareAngle();

    /**
     * vertical both eyes compared angle threshold score. {@link #getDTScore}
     * 双眼垂直比较角度阈值 {@link #getDTScore}
     * @return 返回阈值
     * */
    public abstract int getEyeVerticalCompareAngle();

    /**
     * roll both eyes compared angle threshold score. {@link #getDTScore}
     * 双眼偏转比较角度阈值 {@link #getDTScore}
     * @return 返回阈值
     * */
    public abstract int getEyeRollCompareAngle();

    /**
     * threshold of live body action pass score.
     * 活体动作完成检测阈值
     * @return 获取检测分数
     * */
    public int getActionScore() {
        // No subclass overrides this, so every level uses 80. A level needs its own override to
        // use a different action score.
        return 80;
    }

}
