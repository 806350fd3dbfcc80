/*
 * Wraps one Bitmap in a final field that the constructor sets and getBitmap returns as is.
 */
package com.dalvavex.live.sdk.dto;

import android.graphics.Bitmap;

public class PreviewBO {

    private final Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public PreviewBO(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

}
