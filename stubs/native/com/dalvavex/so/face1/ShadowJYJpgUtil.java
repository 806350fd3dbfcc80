package com.dalvavex.so.face1;

import com.dalvavex.so.facedto.JyBufParamDTO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Stand-in for the native JPEG library (libJYJpgUtil_1), which cannot be had: a Robolectric shadow
 * of JYJpgUtil that loads no library and encodes the RGB frame with javax.imageio.
 */
@Implements(JYJpgUtil.class)
public class ShadowJYJpgUtil {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static int getJpgBuf(byte[] rgb, int width, int height, int rotateAngle, int compressionRate,
            JyBufParamDTO out) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int p = 0; p < width * height; p++) {
            image.setRGB(p % width, p / width, (rgb[p * 3] & 0xff) << 16 | (rgb[p * 3 + 1] & 0xff) << 8 | rgb[p * 3 + 2] & 0xff);
        }
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", jpg);
        } catch (IOException e) {
            return -5007;
        }
        out.set(jpg.toByteArray());
        return 0;
    }
}
