/*
 * Hands a stored intensity to the filter's face tracker when run; if the filter has no face
 * tracker at that moment, nothing happens.
 */
package app.cosmetic.render;

import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveFilter;

public final class MakeupIntensityTask implements Runnable {

    public CLMakeupLiveFilter filter;
    public float intensity;

    public MakeupIntensityTask(CLMakeupLiveFilter filter, float intensity) {
        this.filter = filter;
        this.intensity = intensity;
    }

    @Override
    public final void run() {
        if (CLMakeupLiveFilter.getFaceTracker(filter) != null) {
            CLMakeupLiveFilter.getFaceTracker(filter).setIntensity(intensity);
        }
    }
}
