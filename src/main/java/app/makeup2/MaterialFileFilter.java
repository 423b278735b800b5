/*
 * FilenameFilter for directory listings that accepts a name when
 * EffectApplier.OccluderLoader.isMaterialFile matches it against the stored 3D material data; the
 * directory argument is ignored.
 */
package app.makeup2;

import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveFilter;

import java.io.File;
import java.io.FilenameFilter;

public final class MaterialFileFilter
  implements FilenameFilter
{
  public final CLMakeupLiveFilter.LiveObject3DMaterialData data;

  public MaterialFileFilter(CLMakeupLiveFilter.LiveObject3DMaterialData data)
  {
    this.data = data;
  }

  public static FilenameFilter create(CLMakeupLiveFilter.LiveObject3DMaterialData data)
  {
    return new MaterialFileFilter(data);
  }

  @Override
  public final boolean accept(File dir, String name)
  {
    return EffectApplier.OccluderLoader.isMaterialFile(data, name);
  }
}
