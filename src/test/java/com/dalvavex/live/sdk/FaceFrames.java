package com.dalvavex.live.sdk;

import java.util.Arrays;

/**
 * Camera frames drawn by the rules of the native stand-in: a skin-coloured face box on a blue
 * background, dark eye marks in its upper half and a dark mouth mark in its lower half.
 */
final class FaceFrames {

    static final int WIDTH = 640;
    static final int HEIGHT = 480;
    private static final int BACKGROUND = 0x2878C8;
    private static final int SKIN = 0xE6BEA0;
    private static final int MARK = 0x141414;

    static final byte[] FACE = rgb(200, 120, 240, 0, 0, true, false);
    static final byte[] EYES_CLOSED = rgb(200, 120, 240, 0, 0, false, false);
    static final byte[] NOD = rgb(200, 120, 240, 0, 30, true, false);
    static final byte[] SHAKE = rgb(200, 120, 240, 60, 0, true, false);
    static final byte[] MOUTH_OPEN = rgb(200, 120, 240, 0, 0, true, true);
    static final byte[] NO_FACE = rgb(0, 0, 0, 0, 0, false, false);

    private FaceFrames() {
    }

    /** A square face at (left, top), its eyes moved by (eyeDx, eyeDy); even sizes keep NV21's colour blocks inside. */
    static byte[] rgb(int left, int top, int size, int eyeDx, int eyeDy, boolean eyesOpen, boolean mouthOpen) {
        int[] pixels = new int[WIDTH * HEIGHT];
        Arrays.fill(pixels, BACKGROUND);
        fill(pixels, left, top, size, size, SKIN);
        if (eyesOpen) {
            int eyeTop = top + size / 4 - 8 + eyeDy;
            fill(pixels, left + size / 3 - 8 + eyeDx, eyeTop, 16, 16, MARK);
            fill(pixels, left + size * 2 / 3 - 8 + eyeDx, eyeTop, 16, 16, MARK);
        }
        if (mouthOpen) {
            fill(pixels, left + size * 3 / 8, top + size * 5 / 8, size / 4, size / 4, MARK);
        }
        byte[] rgb = new byte[pixels.length * 3];
        for (int p = 0; p < pixels.length; p++) {
            rgb[p * 3] = (byte) (pixels[p] >> 16);
            rgb[p * 3 + 1] = (byte) (pixels[p] >> 8);
            rgb[p * 3 + 2] = (byte) pixels[p];
        }
        return rgb;
    }

    private static void fill(int[] pixels, int left, int top, int width, int height, int colour) {
        for (int y = top; y < top + height; y++) {
            Arrays.fill(pixels, y * WIDTH + left, y * WIDTH + left + width, colour);
        }
    }

    /** The frame as the camera hands it: NV21, full-range BT.601. */
    static byte[] nv21(byte[] rgb) {
        byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                int i = (y * WIDTH + x) * 3;
                int r = rgb[i] & 0xff, g = rgb[i + 1] & 0xff, b = rgb[i + 2] & 0xff;
                nv21[y * WIDTH + x] = (byte) Math.round(0.299f * r + 0.587f * g + 0.114f * b);
                if (y % 2 == 0 && x % 2 == 0) {
                    int uv = WIDTH * HEIGHT + y / 2 * WIDTH + x;
                    nv21[uv] = (byte) Math.round(0.5f * r - 0.4187f * g - 0.0813f * b + 128);
                    nv21[uv + 1] = (byte) Math.round(-0.1687f * r - 0.3313f * g + 0.5f * b + 128);
                }
            }
        }
        return nv21;
    }
}
