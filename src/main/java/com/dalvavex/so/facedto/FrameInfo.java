/*
 * Reads face-analysis fields from the integer map inherited from JyValueMapDTO, with each field
 * under its own key. Getters unbox the stored Integer, so reading a key the map never received
 * throws NullPointerException. copy replaces this map's entries with those of another frame.
 */
package com.dalvavex.so.facedto;

import android.graphics.Rect;

/**
 * 视频人脸分析结果
 */
public class FrameInfo extends JyValueMapDTO
{
	/**
	 * Keys are distinct powers of two from 1 through 8192, so no two fields share a map slot.
	 */
	private final static int KEY_LEFT = 1;
	private final static int KEY_RIGHT = 2;
	private final static int KEY_TOP = 4;
	private final static int KEY_BOTTOM = 8;
	private final static int KEY_EYE_CLOSE = 16;
	private final static int KEY_HEAD_UP = 32;
	private final static int KEY_HEAD_DOWN = 64;
	private final static int KEY_HEAD_LEFT = 128;
	private final static int KEY_HEAD_RIGHT = 256;
	private final static int KEY_MOUTH = 512;
	private final static int KEY_YAW = 1024;
	private final static int KEY_PITCH = 2048;
	private final static int KEY_ROLL = 4096;
	private final static int KEY_DTSCORE = 8192;






	public Rect getFaceRect()
	{
		Integer left = map.get(KEY_LEFT);
		Integer top = map.get(KEY_TOP);
		Integer right = map.get(KEY_RIGHT);
		Integer bottom = map.get(KEY_BOTTOM);

		// Rect expects left, top, right, bottom, so keys 1, 4, 2, 8 are passed in that order
		// rather than in key order.
		return new Rect(left, top, right, bottom);
	}

    // 角度

	public int getYaw()
	{
		return map.get(KEY_YAW);
	}

	public int getPitch()
	{
		return map.get(KEY_PITCH);
	}

	public int getRoll()
	{
		return map.get(KEY_ROLL);
	}

	public int getDTScore()
	{
		return map.get(KEY_DTSCORE);
	}

	public int getEyeClose()
	{
		return map.get(KEY_EYE_CLOSE);
	}

	public int getHeadUp()
	{
		return map.get(KEY_HEAD_UP);
	}

	public int getHeadDown()
	{
		return map.get(KEY_HEAD_DOWN);
	}

	public int getHeadLeft()
	{
		return map.get(KEY_HEAD_LEFT);
	}

	public int getHeadRight()
	{
		return map.get(KEY_HEAD_RIGHT);
	}



	public int getMouth()
	{
		return map.get(KEY_MOUTH);
	}

	public void copy(FrameInfo p)
	{
		// Clearing first drops keys that p lacks, so the result matches p exactly instead of
		// merging into old values.
		this.map.clear();
		this.map.putAll(p.map);
	}

}
