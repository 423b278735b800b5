/*
 * Installs a list of effects as the filter's liplines, initialising each one and sizing it to the
 * filter's target width and image height, and then moves the filter's initialised state to the
 * requested enabled flag.
 */
package app.cosmetic.render;

import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveFilter;

import java.util.List;

import gl.GlFilter;

public final class MakeupSwapTask implements Runnable {

    public CLMakeupLiveFilter filter;
    public List<MakeupEffect> effects;
    public boolean enabled;

    public MakeupSwapTask(CLMakeupLiveFilter filter, List<MakeupEffect> effects, boolean enabled) {
        this.filter = filter;
        this.effects = effects;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        CLMakeupLiveFilter.setLiplines(filter, this.effects);
        for (GlFilter effect : (List<MakeupEffect>) CLMakeupLiveFilter.getLiplines(filter)) {
            effect.init();
            effect.onOutputSizeChanged(CLMakeupLiveFilter.getTargetWidth(filter), CLMakeupLiveFilter.getImageHeight(filter));
        }

        // Only a change of state acts: buffers are deleted either way, the filter is refreshed
        // only when enabling, and the new state is recorded afterwards, so passing the current
        // state again does nothing.
        if (CLMakeupLiveFilter.isInitialized(filter) != enabled) {
            CLMakeupLiveFilter.deleteBuffersOf(filter);
            if(enabled) {
                CLMakeupLiveFilter.refreshFilter(filter);
            }
            CLMakeupLiveFilter.setInitialized(filter, enabled);
        }
    }
}
