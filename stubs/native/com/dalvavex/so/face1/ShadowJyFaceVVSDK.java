package com.dalvavex.so.face1;

import com.dalvavex.so.facedto.JyBufParamDTO;
import com.dalvavex.so.facedto.JyDataParamDTO;
import com.dalvavex.so.facedto.JyValueMapDTO;
import com.dalvavex.so.facedto.JyVersionDTO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native face library (libJY_DT60_1, libJY_VVSDK_1), which cannot be had: a
 * Robolectric shadow of jyFaceVVSDK that loads no library. It is no face model. The face is the
 * bounding box of the pixels that differ from pixel (0,0); dark pixels in its upper half are eyes,
 * in its lower half the mouth, and the frame values are read off those. Its licence check always
 * refuses.
 */
@Implements(jyFaceVVSDK.class)
public class ShadowJyFaceVVSDK {

    private static final int[] MODELS = {1, 2, 4, 8, 16};
    private static final int MAX = 100000;

    private final Map<Integer, byte[]> models = new HashMap<>();
    private final Map<Integer, byte[]> packageValues = new HashMap<>();
    private final List<byte[]> captures = new ArrayList<>();
    private int instance = -1;
    private int nextInstance = 0;
    /** The last frame's values, index i under FrameInfo's key 1 << i; null when it had no face. */
    private int[] frame;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected int pushModel(int iModelID, byte[] byModelBuf) {
        if (byModelBuf == null || byModelBuf.length == 0) {
            return -5001;
        }
        models.put(iModelID, byModelBuf.clone());
        return 0;
    }

    @Implementation
    protected int createInstance() {
        for (int model : MODELS) {
            if (!models.containsKey(model)) {
                return -5006;
            }
        }
        instance = nextInstance++;
        return instance;
    }

    @Implementation
    protected int releaseInstance(int iCreateSign) {
        if (iCreateSign < 0 || iCreateSign != instance) {
            return -5003;
        }
        instance = -1;
        return 0;
    }

    @Implementation
    protected int pushData(int iDataID, int iDataID1, byte[] rgb, int width, int height) {
        if (iDataID < 0 || iDataID != instance) {
            return -5003;
        }
        if (rgb == null || rgb.length != width * height * 3) {
            return -5002;
        }
        frame = analyse(rgb, width, height);
        return frame == null ? -5004 : 0;
    }

    @Implementation
    protected int getFrameValue(int iUniqueID, JyValueMapDTO out) {
        if (iUniqueID < 0 || iUniqueID != instance) {
            return -5003;
        }
        if (frame == null) {
            return -5004;
        }
        for (int i = 0; i < frame.length; i++) {
            out.set(1 << i, frame[i]);
        }
        return 0;
    }

    @Implementation
    protected int pushCaptureImg(byte[] rgb, int width, int height) {
        if (rgb == null || rgb.length != width * height * 3) {
            return -5002;
        }
        captures.add(ByteBuffer.allocate(8 + rgb.length).putInt(width).putInt(height).put(rgb).array());
        return 0;
    }

    @Implementation
    protected int clearAllCaptureImg() {
        captures.clear();
        return 0;
    }

    /** Packs the kept images, each as width, height (4-byte big-endian) and its RGB bytes; no encryption. */
    @Implementation
    protected int getPicDataArray(JyDataParamDTO out) {
        if (captures.isEmpty()) {
            return -6005;
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (byte[] capture : captures) {
            data.write(capture, 0, capture.length);
        }
        out.set(data.toByteArray());
        return 0;
    }

    @Implementation
    protected int package_setValue(int iKeyType, byte[] byValue) {
        packageValues.put(iKeyType, byValue == null ? null : byValue.clone());
        return 0;
    }

    @Implementation
    protected void package_clear() {
        packageValues.clear();
    }

    /** The licence server cannot be had: every licence is refused with -7001 (License无效). */
    @Implementation
    protected int package_virefy(JyBufParamDTO out) {
        return -7001;
    }

    @Implementation
    protected int getVersion(JyVersionDTO out) {
        out.setVersion(0, 1, 0, 0);
        return 0;
    }

    private static int[] analyse(byte[] rgb, int width, int height) {
        int r0 = rgb[0] & 0xff, g0 = rgb[1] & 0xff, b0 = rgb[2] & 0xff;
        int left = width, top = height, right = -1, bottom = -1;
        // every face pixel lies in the box, so the box's face pixels are all of them
        long facePixels = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = (y * width + x) * 3;
                if (Math.abs((rgb[i] & 0xff) - r0) + Math.abs((rgb[i + 1] & 0xff) - g0) + Math.abs((rgb[i + 2] & 0xff) - b0) > 96) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x + 1);
                    bottom = Math.max(bottom, y + 1);
                    facePixels++;
                }
            }
        }
        if (right < 0) {
            return null;
        }
        int boxWidth = right - left, boxHeight = bottom - top;
        double centreX = left + boxWidth / 2.0;
        double middleY = top + boxHeight / 2.0;
        int mouthRows = 0;
        // eye marks: {count, sum x, sum y} in the box's left and right halves
        double[][] eyes = new double[2][3];
        for (int y = top; y < bottom; y++) {
            boolean mouthRow = false;
            for (int x = left; x < right; x++) {
                int i = (y * width + x) * 3;
                if ((rgb[i] & 0xff) + (rgb[i + 1] & 0xff) + (rgb[i + 2] & 0xff) >= 192) {
                    continue;
                }
                if (y < middleY) {
                    double[] eye = eyes[x < centreX ? 0 : 1];
                    eye[0]++;
                    eye[1] += x;
                    eye[2] += y;
                } else {
                    mouthRow = true;
                }
            }
            if (mouthRow) {
                mouthRows++;
            }
        }
        double eyeCount = eyes[0][0] + eyes[1][0];
        double eyeX = eyeCount > 0 ? (eyes[0][1] + eyes[1][1]) / eyeCount : centreX;
        double eyeY = eyeCount > 0 ? (eyes[0][2] + eyes[1][2]) / eyeCount : top + boxHeight / 4.0;
        int hx = clamp(MAX * (eyeX - centreX) / (boxWidth / 4.0));
        int vy = clamp(MAX * (eyeY - (top + boxHeight / 4.0)) / (boxHeight / 8.0));
        int roll = 0;
        if (eyes[0][0] > 0 && eyes[1][0] > 0) {
            roll = (int) Math.round(Math.toDegrees(Math.atan2(eyes[1][2] / eyes[1][0] - eyes[0][2] / eyes[0][0],
                    eyes[1][1] / eyes[1][0] - eyes[0][1] / eyes[0][0])));
        }
        return new int[]{
                left, right, top, bottom,
                eyeCount > 0 ? 0 : MAX,
                Math.max(-vy, 0), Math.max(vy, 0), Math.max(-hx, 0), Math.max(hx, 0),
                Math.min(MAX, MAX * mouthRows / Math.max(1, boxHeight / 4)),
                hx * 45 / MAX, vy * 45 / MAX, roll,
                (int) (MAX * facePixels / ((long) boxWidth * boxHeight))
        };
    }

    private static int clamp(double value) {
        return (int) Math.max(-MAX, Math.min(MAX, value));
    }
}
