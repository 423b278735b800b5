package com.renvivel.perfectlib;

import androidx.annotation.NonNull;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import java.nio.FloatBuffer;

/**
 * A GL stage of the caller's own, drawn by MakeupCam before or after the makeup (see
 * {@link MakeupCam#setPlugin}). All calls but isEnabled come on the GL thread.
 */
@Keep
@KeepPublicClassMembers
public interface MakeupPlugin {
    /** Makes the plugin's GL objects. */
    void onInit();

    /** Whether the plugin draws the coming frames. */
    boolean isEnabled();

    void onOutputSizeChanged(int width, int height);

    /** Draws the texture; the buffers hold the quad's vertex and texture coordinates. */
    void onDraw(int textureId, @NonNull FloatBuffer cubeBuffer, @NonNull FloatBuffer textureBuffer);

    /** A frame with this time stamp has been drawn. */
    void onFrameReady(long timestamp);

    /** The face alignment points of the frame being drawn. */
    void setMetadata(@NonNull FaceAlignmentData faceAlignmentData);

    /** Frees the plugin's GL objects. */
    void onDestroy();
}
