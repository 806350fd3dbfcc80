/*
 * Stores a four-part version number and a copied description buffer.
 */
package com.dalvavex.so.facedto;

public class JyVersionDTO
{
	private int iVersion1;
	private int iVersion2;
	private int iVersion3;
	private int iVersion4;
	public byte[] DataBuf = null;

	public void setDescription( byte[] pDataBuf )
	{
		if ( pDataBuf == null )
			return;

		DataBuf = new byte[pDataBuf.length];
		System.arraycopy(pDataBuf, 0, DataBuf, 0, DataBuf.length);
	}

	public String getVersion()
	{
		return iVersion1 + "." + iVersion2 + "." + iVersion3 + "." + iVersion4;
	}

	public void setVersion( int iVersion1 ,int iVersion2, int iVersion3, int iVersion4 )
	{
		this.iVersion1 = iVersion1;
		this.iVersion2 = iVersion2;
		this.iVersion3 = iVersion3;
		this.iVersion4 = iVersion4;
	}
}
