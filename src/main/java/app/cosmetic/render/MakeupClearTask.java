/*
 * Destroys every effect in the filter's distortion list and then sets that list to null, undoing
 * what MakeupReplaceTask installs.
 */
package app.cosmetic.render;

import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveFilter;

import java.util.List;

public final class MakeupClearTask implements Runnable {

    public CLMakeupLiveFilter filter;

    public MakeupClearTask(CLMakeupLiveFilter filter) {
        this.filter = filter;
    }

    @Override
    public final void run() {
        for (MakeupEffect effect : (List<MakeupEffect>) CLMakeupLiveFilter.getDistortions(filter)) {
            effect.destroy();
        }
        CLMakeupLiveFilter.setDistortions(filter, null);
    }
}
