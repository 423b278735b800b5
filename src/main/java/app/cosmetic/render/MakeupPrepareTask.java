/*
 * Installs a list of effects as the filter's stickers, then initialises each one and sets its
 * output size to the filter's render width and target height. MakeupReleaseTask later destroys
 * this same sticker list.
 */
package app.cosmetic.render;

import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveFilter;

import java.util.List;

import gl.GlFilter;

public final class MakeupPrepareTask implements Runnable {

    public CLMakeupLiveFilter filter;
    public List<MakeupEffect> effects;

    public MakeupPrepareTask(CLMakeupLiveFilter filter, List<MakeupEffect> effects) {
        this.filter = filter;
        this.effects = effects;
    }

    @Override
    public final void run() {
        CLMakeupLiveFilter.setStickers(filter, this.effects);
        for (GlFilter effect : (List<MakeupEffect>) CLMakeupLiveFilter.getStickers(filter)) {
            effect.init();
            effect.onOutputSizeChanged(CLMakeupLiveFilter.getRenderWidth(filter), CLMakeupLiveFilter.getTargetHeight(filter));
        }
    }
}
