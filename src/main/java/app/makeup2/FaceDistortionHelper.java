/*
 * Loads face-distortion models for a sticker template and keeps one on/off toggle per face slot,
 * up to the owner's maxObjects. setup builds a ModelFile per template sticker and memory-maps each
 * path. The renderer then fills a byte array, sized by computeIntermediateSize, for each loaded
 * model, and the array is passed to the filter; slots without a usable file get a fixed toggle set
 * to off. applyEnabled copies the toggle values into the shared enabled array and hands that array
 * to the filter under the owner's syncLock. If setup fails, every slot is left fixed off.
 */
package app.makeup2;

import android.text.TextUtils;

import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveFilter;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import app.core.Logger;
import app.holder.IntValueHolder;

public final class FaceDistortionHelper
{
  public final StickerHelper owner;
  public final int count;
  /**
   * Entries stay null until setup or setupModels fills them, so enable, disable and applyEnabled
   * must not run before that.
   */
  public final FaceDistortionHelper.Toggle[] states;
  /**
   * applyEnabled rewrites this same array, and getEnabled returns it rather than a copy, so
   * callers see later updates.
   */
  public final boolean[] enabled;

  public FaceDistortionHelper(StickerHelper owner)
  {
    this.owner = owner;
    this.count = owner.maxObjects;
    this.states = new FaceDistortionHelper.Toggle[this.count];
    this.enabled = new boolean[this.count];
  }

  public static ByteBuffer loadModelBuffer(FaceDistortionHelper.ModelFile modelFile)
  {
    String path = modelFile.path;
    // A null or empty path, as in the no-argument ModelFile, yields null without touching the file
    // system.
    if (TextUtils.isEmpty(path))
      return null;
    try
    {
      // Any failure, such as a missing file, is logged and turned into null, so that slot is
      // treated as having no model.
      return com.google.common.io.Files.map(new File(path));
    }
    catch (Throwable e)
    {
      Logger.warn("FaceDistortionHelper", "Files.map() failed.", e);
      return null;
    }
  }

  public final void enable(int index)
  {
    // On a fixed toggle this changes nothing, yet the whole array is still sent again.
    this.states[index].setValue(true);
    applyEnabled();
  }

  public final void disable(int index)
  {
    this.states[index].setValue(false);
    applyEnabled();
  }

  public final void setup(StickerTemplate template)
  {
    try
    {
      List<FaceDistortionHelper.ModelFile> modelFiles = new ArrayList<>();
      for (StickerTemplate.FaceDistortionSticker sticker : template.getStickers())
      {
        // Stickers that are EMPTY or have no file name still add a ModelFile, so list positions
        // keep matching slot indices.
        if ((sticker == StickerTemplate.FaceDistortionSticker.EMPTY) || (TextUtils.isEmpty(sticker.file_name)))
        {
          modelFiles.add(new FaceDistortionHelper.ModelFile());
        }
        else
        {
          modelFiles.add(new FaceDistortionHelper.ModelFile(sticker.appendFileName(template.getFolder()), sticker.applied));
        }
      }
      setupModels(modelFiles);
      applyEnabled();
      this.owner.filter.S(CLMakeupLiveFilter.a_2.FACE_DISTORTION, true);
    }
    catch (Throwable e)
    {
      Logger.error("FaceDistortionHelper", "setupModel failed", e);
      // Every slot becomes fixed off, so a later enable call cannot switch any slot back on.
      for (int i = 0; i < this.count; i++)
        this.states[i] = FaceDistortionHelper.Toggle.create(false, false);
      applyEnabled();
      this.owner.filter.S(CLMakeupLiveFilter.a_2.FACE_DISTORTION, false);
    }
  }

  public final void applyEnabled()
  {
    for (int i = 0; i < this.count; i++)
      this.enabled[i] = this.states[i].getValue();
    synchronized (this.owner.syncLock)
    {
      this.owner.filter.t0(this.enabled);
    }
  }

  public final boolean[] getEnabled()
  {
    return this.enabled;
  }

  public final void setupModels(List<FaceDistortionHelper.ModelFile> modelFiles)
  {
    // The loop reads one entry per slot, so a list shorter than count throws
    // IndexOutOfBoundsException, and entries beyond count are ignored.
    if (modelFiles.isEmpty())
      throw new IllegalArgumentException("empty list");
    boolean noValidBuffer = true;
    // Queried once for all slots; a failed query throws before any toggle is replaced.
    int size = computeIntermediateSize();
    for (int i = 0; i < this.count; i++)
    {
      ByteBuffer buffer = loadModelBuffer(modelFiles.get(i));
      if (buffer != null)
      {
        // Only models that are not fixed can be switched on and off later.
        this.states[i] = FaceDistortionHelper.Toggle.create(!modelFiles.get(i).fixed, true);
        byte[] data = new byte[size];
        this.owner.lock.lock();
        try
        {
          this.owner.renderer.loadDistortionModel(buffer, data, i);
        }
        finally
        {
          this.owner.lock.unlock();
        }
        this.owner.filter.C0(data, i);
        noValidBuffer = false;
      }
      else
      {
        this.states[i] = FaceDistortionHelper.Toggle.create(false, false);
      }
    }
    // Reached when no slot loaded a model; the exception sends setup into its failure branch.
    if (noValidBuffer)
      throw new IllegalStateException("no valid buffer been set");
  }

  public final int computeIntermediateSize()
  {
    IntValueHolder holder = new IntValueHolder();
    this.owner.lock.lock();
    try
    {
      if (!this.owner.renderer.getIntermediateSize(holder))
        throw new RuntimeException("get intermediate size failed");
    }
    finally
    {
      this.owner.lock.unlock();
    }
    return holder.value;
  }

  public abstract static class Toggle
  {
    public static FaceDistortionHelper.Toggle create(boolean mutable, boolean value)
    {
      if (mutable)
        return new FaceDistortionHelper.Toggle.MutableToggle(value);
      return new FaceDistortionHelper.Toggle.FixedToggle(value);
    }

    public abstract void setValue(boolean value);

    public abstract boolean getValue();

    public static final class MutableToggle extends FaceDistortionHelper.Toggle
    {
      public boolean value;

      public MutableToggle(boolean value)
      {
        this.value = value;
      }

      @Override
      public final void setValue(boolean value)
      {
        this.value = value;
      }

      @Override
      public final boolean getValue()
      {
        return this.value;
      }
    }

    public static final class FixedToggle extends FaceDistortionHelper.Toggle
    {
      public final boolean value;

      public FixedToggle(boolean value)
      {
        this.value = value;
      }

      @Override
      public final void setValue(boolean value)
      {
        // A fixed toggle ignores changes.
      }

      @Override
      public final boolean getValue()
      {
        return this.value;
      }
    }
  }

  public static final class ModelFile
  {
    public final String path;
    public final boolean fixed;

    public ModelFile()
    {
      // Empty path with fixed set to true: loadModelBuffer returns null for it, so the slot ends
      // up fixed off.
      this("", true);
    }

    public ModelFile(String path, boolean fixed)
    {
      this.path = path;
      this.fixed = fixed;
    }
  }
}
