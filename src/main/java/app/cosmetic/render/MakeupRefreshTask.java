/*
 * Installs a list of effects as the filter's contours, then initialises each one and sets its
 * output size to the filter's source width and view height, reading the list back from the filter
 * after storing it.
 */
package app.cosmetic.render;

import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveFilter;

import java.util.List;

import gl.GlFilter;

public final class MakeupRefreshTask implements Runnable {

    public CLMakeupLiveFilter filter;
    public List<MakeupEffect> effects;

    public MakeupRefreshTask(CLMakeupLiveFilter filter, List<MakeupEffect> effects) {
        this.filter = filter;
        this.effects = effects;
    }

    @Override
    public final void run() {
        CLMakeupLiveFilter.setContours(filter, this.effects);
        for (GlFilter effect : (List<MakeupEffect>) CLMakeupLiveFilter.getContours(filter)) {
            effect.init();
            effect.onOutputSizeChanged(CLMakeupLiveFilter.getSourceWidth(filter), CLMakeupLiveFilter.getViewHeight(filter));
        }
    }
}
