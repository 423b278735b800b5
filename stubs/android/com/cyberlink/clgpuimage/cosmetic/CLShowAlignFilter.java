// Stand-in for the GPU filter library (a renderer that can't be had): called members only; it hands back the frame it is given.
package com.cyberlink.clgpuimage.cosmetic;

public class CLShowAlignFilter {
    /** Face alignment points of one frame, as the face tracker reports them. */
    public static class ShowAlignData {
        public java.util.List<android.graphics.PointF> m_face_align_data = new java.util.ArrayList<>();
        public int rotation;
        public boolean m_is_data_valid;

        public void Copy(ShowAlignData other) {
            m_face_align_data = new java.util.ArrayList<>(other.m_face_align_data);
            rotation = other.rotation;
            m_is_data_valid = other.m_is_data_valid;
        }
    }
}
