/*
 * Bundles named textures with a cube eyewear render config. validate throws
 * IllegalArgumentException when NullSafeCollections.isEmptyMap reports the texture map empty, or
 * when the config is null.
 */
package app.makeup2;

import android.graphics.Bitmap;

import app.core.NullSafeCollections;

import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveCubeEyewearFilter;

import java.util.Map;

public final class CubeEyewearValidator
        implements Validatable
{
    public final Map<String, Bitmap> textures;
    public final CLMakeupLiveCubeEyewearFilter.CubeRenderConfig eyewearInfo;

    public CubeEyewearValidator(Map<String, Bitmap> textures, CLMakeupLiveCubeEyewearFilter.CubeRenderConfig eyewearInfo)
    {

        this.textures = textures;
        this.eyewearInfo = eyewearInfo;
    }

    @Override
    public final void validate()
    {

        if (NullSafeCollections.isEmptyMap(this.textures))
            throw new IllegalArgumentException("textureList is empty");
        if (this.eyewearInfo == null)
            throw new IllegalArgumentException("eyewearInfo is null");
    }
}
