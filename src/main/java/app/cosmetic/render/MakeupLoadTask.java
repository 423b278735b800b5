/*
 * Installs a list of effects as the filter's eye-contact effects, then initialises each one and
 * sets its output size to the filter's preview width and canvas height. The loop walks the list
 * read back from the filter after storing it.
 */
package app.cosmetic.render;

import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveFilter;

import java.util.List;

import gl.GlFilter;

public final class MakeupLoadTask implements Runnable {

    public CLMakeupLiveFilter filter;
    public List<MakeupEffect> effects;

    public MakeupLoadTask(CLMakeupLiveFilter filter, List<MakeupEffect> effects) {
        this.filter = filter;
        this.effects = effects;
    }

    @Override
    public final void run() {
        CLMakeupLiveFilter.setEyeContacts(filter, this.effects);
        for (GlFilter effect : (List<MakeupEffect>) CLMakeupLiveFilter.getEyeContacts(filter)) {
            effect.init();
            effect.onOutputSizeChanged(CLMakeupLiveFilter.getPreviewWidth(filter), CLMakeupLiveFilter.getCanvasHeight(filter));
        }
    }
}
