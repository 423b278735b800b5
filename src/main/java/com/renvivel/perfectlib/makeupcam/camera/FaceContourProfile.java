package com.renvivel.perfectlib.makeupcam.camera;

import android.graphics.Point;

/**
 * A face contour mask as the engine takes it: the alpha pixels with their row stride, and where the mask starts on the
 * face model.
 */
public final class FaceContourProfile {
    public int m_width;
    public int m_height;
    public int m_stride;
    public byte[] m_data;
    public final Point m_roi_start = new Point();
}
