package com.vr9.cv62.tvl.cutpic.bean;

import android.graphics.Bitmap;

/**
 * One piece of the cut image; ImageSplitter keeps the pieces in row-major order.
 */
public class ImagePieceBean {
    public Bitmap bitmap;

    public ImagePieceBean(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
