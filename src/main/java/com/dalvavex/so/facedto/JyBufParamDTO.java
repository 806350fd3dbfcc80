/*
 * Holds a byte buffer; set stores a copy, and a null argument keeps the previous buffer.
 */
package com.dalvavex.so.facedto;

// 传入参数的缓冲区
public class JyBufParamDTO
{
	public byte[] DataBuf = null;

	public void set(byte[] pDataBuf)
	{
		if (pDataBuf == null)
			return;

		DataBuf = new byte[pDataBuf.length];
		System.arraycopy(pDataBuf, 0, DataBuf, 0, DataBuf.length);
	}

}
