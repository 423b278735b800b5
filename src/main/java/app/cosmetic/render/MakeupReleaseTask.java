/*
 * Destroys each sticker effect of the filter and then sets the sticker list to null, reversing
 * what MakeupPrepareTask installs.
 */
package app.cosmetic.render;

import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveFilter;

import java.util.List;

public final class MakeupReleaseTask implements Runnable {

    public CLMakeupLiveFilter filter;

    public MakeupReleaseTask(CLMakeupLiveFilter filter) {
        this.filter = filter;
    }

    @Override
    public final void run() {
        for (MakeupEffect effect : (List<MakeupEffect>) CLMakeupLiveFilter.getStickers(filter)) {
            effect.destroy();
        }
        CLMakeupLiveFilter.setStickers(filter, null);
    }
}
