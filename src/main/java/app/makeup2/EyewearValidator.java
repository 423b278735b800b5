/*
 * Pairs a 3D makeup render config with a render mode. validate throws IllegalArgumentException
 * when either is null; the config is checked first, so its message is the one thrown when both are
 * missing.
 */
package app.makeup2;

import com.cyberlink.clgpuimage.cosmetic.CLMakeupLive3DFilter;

public final class EyewearValidator
        implements Validatable
{
    public final CLMakeupLive3DFilter.MakeupRenderConfig eyewearSetting;
    public final CLMakeupLive3DFilter.MakeupRenderMode eyewearGlassInfo;

    public EyewearValidator(CLMakeupLive3DFilter.MakeupRenderConfig eyewearSetting, CLMakeupLive3DFilter.MakeupRenderMode eyewearGlassInfo)
    {
        this.eyewearSetting = eyewearSetting;
        this.eyewearGlassInfo = eyewearGlassInfo;
    }

    @Override
    public final void validate()
    {

        if (eyewearSetting == null)
            throw new IllegalArgumentException("eyewearSetting is null");
        if (eyewearGlassInfo == null)
            throw new IllegalArgumentException("eyewearGlassInfo is null");
    }
}
