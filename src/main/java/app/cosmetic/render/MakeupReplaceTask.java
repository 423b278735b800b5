/*
 * Installs a list of effects as the filter's distortions, then initialises each one and sets its
 * output size to the filter's output width and surface height. MakeupClearTask later destroys this
 * same distortion list.
 */
package app.cosmetic.render;

import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveFilter;

import java.util.List;

import gl.GlFilter;

public final class MakeupReplaceTask implements Runnable {

    public CLMakeupLiveFilter filter;
    public List<MakeupEffect> effects;

    public MakeupReplaceTask(CLMakeupLiveFilter filter, List<MakeupEffect> effects) {
        this.filter = filter;
        this.effects = effects;
    }

    @Override
    public final void run() {
        CLMakeupLiveFilter.setDistortions(filter, this.effects);
        for (GlFilter effect : (List<MakeupEffect>) CLMakeupLiveFilter.getDistortions(filter)) {
            effect.init();
            effect.onOutputSizeChanged(CLMakeupLiveFilter.getOutputWidth(filter), CLMakeupLiveFilter.getSurfaceHeight(filter));
        }
    }
}
