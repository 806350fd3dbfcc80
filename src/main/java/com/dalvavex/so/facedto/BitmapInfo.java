/*
 * One frame as packed RGB, three bytes per pixel, so a 640×480 frame holds 921,600 bytes; the
 * array is stored and returned as given. dtScore stays 0 until a verification records one.
 */
package com.dalvavex.so.facedto;

/**
 * 一帧图像：RGB 数据（每像素 3 字节）、宽、高，以及验证时记下的 DT 分数
 */
public class BitmapInfo
{
	private final byte[] rgb;
	private final int width;
	private final int height;
	private int dtScore;

	public BitmapInfo(byte[] rgb, int width, int height)
	{
		this.rgb = rgb;
		this.width = width;
		this.height = height;
	}

	public byte[] getRgb()
	{
		return rgb;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public int getDtScore()
	{
		return dtScore;
	}

	public void setDtScore(int dtScore)
	{
		this.dtScore = dtScore;
	}
}
