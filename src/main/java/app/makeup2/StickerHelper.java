/*
 * Manages the sticker state for one renderer and filter. A StickerState built from a
 * StickerTemplate creates one decoder per face sticker and one per scene sticker, each holding a
 * slot acquired from the renderer, plus a FaceDistortionHelper. setTemplate releases the old
 * state's decoders and replaces the state, falling back to the default template when the new one
 * is invalid. apply then sends the template's layout to the renderer through pushToNative, and
 * setStickers forwards per-face reset and display flags to the decoders. Renderer calls take the
 * shared EffectApplier write lock, and filter calls take syncLock. The state field is volatile, so
 * other threads see a replaced state.
 */
package app.makeup2;

import android.content.Context;
import android.graphics.PointF;

import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveFilter;
import com.cyberlink.clgpuimage.cosmetic.CLStickerLiveFilter;
import com.renvivel.perfectlib.jniproxy.CUIMakeupLive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.core.Logger;
import render.RenderContext;

public final class StickerHelper
{
  public Context context;
  public final RenderContext renderer;
  public final CLMakeupLiveFilter filter;
  public final Object syncLock;
  /**
   * Read once at construction; it sizes the distortion toggles and the per-face arrays in
   * pushToNative.
   */
  public final int maxObjects = CUIMakeupLive.getMaxFaceCount();
  /**
   * The same lock object as EffectApplier.writeLock, so renderer calls here are serialised with
   * any other code holding that lock.
   */
  public final ReentrantReadWriteLock.WriteLock lock = EffectApplier.writeLock;
  // Bit mask of the sticker slots taken from the renderer.
  public final AtomicInteger pendingFlags = new AtomicInteger(0);
  public volatile StickerHelper.StickerState state;

  public StickerHelper(Context context, RenderContext renderer, CLMakeupLiveFilter filter, Object syncLock)
  {
    // The application context is kept instead of the caller's, so this helper does not hold a
    // shorter-lived context such as an activity.
    this.context = context.getApplicationContext();
    this.renderer = renderer;
    this.filter = filter;
    this.syncLock = syncLock;
    // Building the state already acquires renderer slots for the default template's stickers.
    this.state = new StickerHelper.StickerState(StickerTemplate.DEFAULT, this);
  }

  public static StickerHelper create(Context context, RenderContext renderer, CLMakeupLiveFilter filter, Object syncLock)
  {
    return new StickerHelper(context, renderer, filter, syncLock);
  }

  public final void apply()
  {
    StickerHelper.StickerState.pushToNative(this.state);
  }

  public final void setTemplate(StickerTemplate template)
  {
    // Calls prepare on the current decoders, clears both lists and marks the old state dirty; the
    // new state built below then acquires its own slots.
    StickerHelper.StickerState.releaseItems(this.state);
    if (template.isValid())
    {
      this.state = new StickerHelper.StickerState(template, this);
      return;
    }
    Logger.info("FunStickerHelper", "It's an invalid template. GUID=" + template.getGuid());
    // Only the invalid path touches the filter here; for a valid template the same two calls wait
    // until pushToNative, with values derived from the new decoder lists.
    this.filter.S(CLMakeupLiveFilter.a_2.STICKER, false);
    this.filter.n0(false);
    this.state = new StickerHelper.StickerState(StickerTemplate.DEFAULT, this);
  }

  public final void setStickers(List<CLStickerLiveFilter.StickerData> stickers)
  {
    this.state.setStickers(stickers);
  }

  public final boolean isTemplateValid()
  {
    return this.state.template.isValid();
  }

  public final StickerTemplate getTemplate()
  {
    return this.state.template;
  }

  public final boolean[] getEnabledStates()
  {
    return this.state.getEnabledFlags();
  }

  public final void flush()
  {
    // releaseAll calls prepare but keeps the lists. If either list is non-empty, releaseItems then
    // clears them and marks the state dirty, and every slot recorded in pendingFlags goes back to
    // the renderer, with the mask reset to 0. When both lists are empty, the mask is left as is.
    this.state.releaseAll();
    if ((!this.state.faceItems.isEmpty()) || (!this.state.sceneItems.isEmpty()))
    {
      StickerHelper.StickerState.releaseItems(this.state);
      this.renderer.releaseStickerSlots(this.pendingFlags.getAndSet(0));
    }
  }

  public static final class StickerState
  {
    /**
     * Three false entries, returned whenever the distortion flags are not reported; the same array
     * goes to every caller.
     */
    public static final boolean[] EMPTY_FLAGS = new boolean[3];
    public final StickerHelper owner;
    public final StickerTemplate template;
    public final List<StickerDecoder> faceItems = new ArrayList<>();
    public final List<StickerDecoder> sceneItems = new ArrayList<>();
    public final FaceDistortionHelper distortion;
    /**
     * Set by releaseItems and not cleared anywhere in this class; once it is set, getEnabledFlags
     * returns EMPTY_FLAGS.
     */
    public boolean dirty;

    public StickerState(StickerTemplate template, StickerHelper owner)
    {
      this.template = template;
      this.owner = owner;
      // Each state gets its own distortion helper, whose toggles stay null until pushToNative
      // calls setup.
      this.distortion = new FaceDistortionHelper(owner);
      initItems(owner);
    }

    public final void releaseAll()
    {
      for (StickerDecoder decoder : this.faceItems)
        decoder.prepare();
      for (StickerDecoder decoder : this.sceneItems)
        decoder.prepare();
    }

    public static void releaseItems(StickerHelper.StickerState state)
    {
      for (StickerDecoder decoder : state.faceItems)
        decoder.prepare();
      state.faceItems.clear();
      for (StickerDecoder decoder : state.sceneItems)
        decoder.prepare();
      state.sceneItems.clear();
      state.dirty = true;
    }

    public final void initItems(StickerHelper owner)
    {
      // Slots still marked in the mask are handed back first, so acquisition for this template
      // starts from an empty mask.
      owner.renderer.releaseStickerSlots(owner.pendingFlags.getAndSet(0));
      Iterator<StickerTemplate.FaceSlot> slots = this.template.getFaces().iterator();
      int faceIndex = 0;
      while (slots.hasNext())
      {
        int stickerIndex = 0;
        for (StickerTemplate.TriggeredSticker sticker : slots.next().getFaceStickers())
        {
          int slot = owner.renderer.acquireStickerSlot();
          // Example: acquiring slots 0 and 3 leaves the mask at binary 1001, that is 9.
          owner.pendingFlags.set(owner.pendingFlags.get() | 1 << slot);
          // stickerIndex counts within one face slot and restarts at 0 for the next slot, while
          // faceIndex counts the face slots.
          StickerDecoder.DecoderParams params = new StickerDecoder.DecoderParams(owner, this.distortion, sticker, this.template.getFolder(), slot, stickerIndex, faceIndex);
          this.faceItems.add(new StickerDecoder.AnimatedStickerDecoder(params));
          stickerIndex++;
        }
        faceIndex++;
      }
      int sceneIndex = 0;
      for (StickerTemplate.TriggeredSticker sticker : this.template.getSceneStickers())
      {
        int slot = owner.renderer.acquireStickerSlot();
        owner.pendingFlags.set(owner.pendingFlags.get() | 1 << slot);
        // Scene stickers are not bound to a face, hence the index -1.
        StickerDecoder.DecoderParams params = new StickerDecoder.DecoderParams(owner, this.distortion, sticker, this.template.getFolder(), slot, sceneIndex, -1);
        this.sceneItems.add(new StickerDecoder.SimpleStickerDecoder(params));
        sceneIndex++;
      }
    }

    public static void pushToNative(StickerHelper.StickerState state)
    {
      int faceCount = state.owner.maxObjects;
      // Sized by maxObjects, not by the template's face count, so the template must not have more
      // face slots than that. Rows for unused faces stay null, and their sticker counts stay 0.
      int[] stickerCounts = new int[faceCount];
      int[][] widths = new int[faceCount][];
      int[][] heights = new int[faceCount][];
      PointF[][] offsets = new PointF[faceCount][];
      float[][] scaleRatios = new float[faceCount][];
      float[][] depthRatios = new float[faceCount][];
      PointF[][][] anchorPoints = new PointF[faceCount][][];
      int[][] anchorCounts = new int[faceCount][];
      int[][] triggerTypes = new int[faceCount][];
      int faceIndex = 0;
      int itemIndex = 0;
      for (StickerTemplate.FaceSlot slot : state.template.getFaces())
      {
        List<StickerTemplate.FaceSticker> stickers = slot.getFaceStickers();
        int size = stickers.size();
        widths[faceIndex] = new int[size];
        heights[faceIndex] = new int[size];
        offsets[faceIndex] = new PointF[size];
        scaleRatios[faceIndex] = new float[size];
        depthRatios[faceIndex] = new float[size];
        anchorPoints[faceIndex] = new PointF[size][];
        anchorCounts[faceIndex] = new int[size];
        triggerTypes[faceIndex] = new int[size];
        stickerCounts[faceIndex] = size;
        for (int i = 0; i < size; i++)
        {
          // itemIndex walks faceItems in the same face-then-sticker order that initItems used to
          // fill it, so each decoder lines up with its sticker.
          StickerDecoder decoder = state.faceItems.get(itemIndex);
          widths[faceIndex][i] = decoder.imageWidth;
          heights[faceIndex][i] = decoder.imageHeight;
          StickerTemplate.FaceSticker sticker = stickers.get(i);
          offsets[faceIndex][i] = sticker.model_offset;
          scaleRatios[faceIndex][i] = sticker.model_scale_ratio;
          depthRatios[faceIndex][i] = sticker.model_depth_ratio;
          int anchorCount = sticker.image_anchor_point.size();
          anchorPoints[faceIndex][i] = sticker.image_anchor_point.toArray(new PointF[anchorCount]);
          anchorCounts[faceIndex][i] = anchorCount;
          triggerTypes[faceIndex][i] = sticker.getTriggerIndex();
          itemIndex++;
        }
        faceIndex++;
      }
      int sceneCount = state.template.getSceneStickers().size();
      int[] sceneTriggerTypes = new int[sceneCount];
      int[] sceneWidths = new int[sceneCount];
      int[] sceneHeights = new int[sceneCount];
      int[] sceneLayoutModes = new int[sceneCount];
      int[] sceneCapInsetTops = new int[sceneCount];
      int[] sceneBottomEdges = new int[sceneCount];
      for (int i = 0; i < sceneCount; i++)
      {
        StickerDecoder decoder = state.sceneItems.get(i);
        StickerTemplate.SceneSticker sticker = state.template.getSceneStickers().get(i);
        sceneTriggerTypes[i] = sticker.getTriggerIndex();
        sceneWidths[i] = decoder.imageWidth;
        sceneHeights[i] = decoder.imageHeight;
        sceneLayoutModes[i] = sticker.getAlignModeIndex();
        sceneCapInsetTops[i] = sticker.capInsetTop;
        // Example: an image 200 high with capInsetBottom 30 gives a bottom edge of 170.
        sceneBottomEdges[i] = (decoder.imageHeight - sticker.capInsetBottom);
      }
      // Filter calls take syncLock and renderer calls take the write lock, one after the other,
      // with neither held inside the other in this method.
      synchronized (state.owner.syncLock)
      {
        state.owner.filter.L0();
      }
      state.owner.lock.lock();
      try
      {
        state.owner.renderer.setStickerParameters(widths, heights, offsets, scaleRatios, depthRatios, anchorPoints, anchorCounts, triggerTypes, stickerCounts, sceneTriggerTypes, sceneWidths, sceneHeights, sceneLayoutModes, sceneCapInsetTops, sceneBottomEdges, sceneCount);
        // Only the first extra event is sent to the renderer; any others in the list are not
        // passed on.
        if (!state.template.getExtraEvents().isEmpty())
        {
          StickerTemplate.ExtraEvent event = state.template.getExtraEvents().get(0);
          state.owner.renderer.setExtraEvent(event.getTriggerIndex(), event.getReactIndex());
        }
      }
      finally
      {
        state.owner.lock.unlock();
      }
      synchronized (state.owner.syncLock)
      {
        state.owner.filter.S(CLMakeupLiveFilter.a_2.STICKER, !state.faceItems.isEmpty());
        state.owner.filter.n0(!state.sceneItems.isEmpty());
      }
      // Runs last and catches its own failures, so a distortion error does not undo the sticker
      // parameters already sent.
      state.distortion.setup(state.template);
    }

    public static void updateItems(Iterable<StickerDecoder> decoders, boolean[] resetFlags, boolean[] displayFlags, int faceIndex)
    {
      int i = 0;
      for (StickerDecoder decoder : decoders)
      {
        // Only decoders whose id equals faceIndex are touched, and the flag arrays are indexed by
        // the number of matches so far. For example, ids 0, 1, 0 with faceIndex 0 use flags[0] and
        // then flags[1].
        if (decoder.id != faceIndex)
          continue;
        if (resetFlags[i])
          decoder.restart();
        decoder.update(displayFlags[i]);
        i++;
      }
    }

    public final void setStickers(List<CLStickerLiveFilter.StickerData> stickers)
    {
      int i = 0;
      for (CLStickerLiveFilter.StickerData data : stickers)
      {
        // The i-th StickerData drives the face-sticker decoders whose id is i.
        updateItems(this.faceItems, data.reset_decoder, data.is_face_sticker_displayed, i);
        i++;
      }
      // The list must be non-empty: only its first entry supplies the scene flags, which are
      // matched against id -1.
      CLStickerLiveFilter.StickerData data = stickers.get(0);
      updateItems(this.sceneItems, data.reset_scene_decoder, data.is_scene_displayed, -1);
    }

    public final boolean[] getEnabledFlags()
    {
      // Distortion flags are reported only for a valid template whose decoders have not been
      // released; in every other case all three values are false.
      if (this.template.isValid() && !this.dirty)
        return this.distortion.getEnabled();
      return EMPTY_FLAGS;
    }
  }
}
