/*
 * Converts between Bitmap and raw bytes: one method flattens the pixels into packed RGB, and the
 * other decodes compressed image bytes.
 */
package com.dalvavex.live.sdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class JyBmpUtils
{

	public static byte[] bmpToRGBBuf(Bitmap bm)
	{
		int[] pixel = new int[bm.getWidth() * bm.getHeight()];
		bm.getPixels(pixel, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
		// There are three bytes per pixel in row order, red first, and alpha is dropped:
		// 0xFF336699 becomes 0x33, 0x66, 0x99.
		byte[] rgbBuf = new byte[pixel.length * 3];
		for (int t = 0; t < pixel.length; t++)
		{
			int rgb = pixel[t];
			rgbBuf[t * 3] = (byte) ((rgb & 0xff0000) >> 16);
			rgbBuf[t * 3 + 1] = (byte) ((rgb & 0x00ff00) >> 8);
			rgbBuf[t * 3 + 2] = (byte) ((rgb & 0x0000ff));
		}
		return rgbBuf;
	}

	public static Bitmap bytes2Bitmap(byte[] temp)
	{
		Bitmap bitmap = null;
		if (temp != null)
		{
			bitmap = BitmapFactory.decodeByteArray(temp, 0, temp.length);
		}
		return bitmap;
	}

}
