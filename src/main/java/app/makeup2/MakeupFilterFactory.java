/*
 * Builds a CLMakeupLiveFilter for a face type, choosing its parallelism from the Android release,
 * total device memory and maximum GPU texture size, while every other constructor argument is
 * fixed.
 */
package app.makeup2;

import android.graphics.PointF;
import android.os.Build;

import app.core.MemoryUnit;
import app.util.DeviceInfo;
import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveFilter;
import texture.TextureLimits;

public abstract class MakeupFilterFactory {

    public static CLMakeupLiveFilter createFilter(int faceType) {
        PointF[] ptfEyelashPointReference = EyeModel.anchorPoints;
        int effectStatus = CLMakeupLiveFilter.Status2.FIRST;
        Integer memTotal = DeviceInfo.getMemTotal();

        // Parallelism grows with total memory and GPU texture size.
        int isParallel;
        // Unknown memory (null) always yields 1. Example: Android N or later with 4 GB gives 4,
        // and an older release with texture size 8192 and 3 GB gives 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (memTotal != null) && memTotal > MemoryUnit.GBS.toKBs(3L)) {
            isParallel = 4;
        } else if (TextureLimits.maxTextureSize > 4096 && (memTotal != null) && memTotal > MemoryUnit.GBS.toKBs(2L)) {
            isParallel = 2;
        } else {
            isParallel = 1;
        }

        return new CLMakeupLiveFilter(true, faceType, 900, 600, 2, ptfEyelashPointReference, 200, 200, 300, 300, effectStatus, isParallel, true);
    }
}
