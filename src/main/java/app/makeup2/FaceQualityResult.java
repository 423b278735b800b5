/*
 * Mutable holder for a face-quality check: a validity flag plus four integer quality scores.
 */
package app.makeup2;

public final class FaceQualityResult {
    public boolean m_is_check_result_valid;
    public int m_face_area_quality;
    public int m_naked_eye_quality;
    public int m_lighting_quality;
    public int m_face_frontal_quality;
}
