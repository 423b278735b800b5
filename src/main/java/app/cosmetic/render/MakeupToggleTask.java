/*
 * Stores a flag on the filter as its flipped setting when run; the task holds no other state.
 */
package app.cosmetic.render;

import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveFilter;

public final class MakeupToggleTask implements Runnable {

    public CLMakeupLiveFilter filter;
    public boolean enabled;

    public MakeupToggleTask(CLMakeupLiveFilter filter, boolean enabled) {
        this.filter = filter;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        CLMakeupLiveFilter.setFlipped(filter, enabled);
    }
}
