/*
 * A contract for an object that hosts a live makeup filter. It exposes the host's selection,
 * session, renderer and filter state, and accepts style, enable, reset and callback settings.
 * applyColors takes parallel per-layer lists along with a Runnable callback.
 */
package app.makeup2;

import applier.FaceLayer;
import render.RenderContext;
import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveFilter;
import com.renvivel.perfectlib.makeupcam.camera.EarringObjectSettings;

import java.util.List;

public interface LiveFilterHost
{
	int getSelectedIndex();

	int getCount();

	boolean isActive();

	MakeupSessionState getSession();

	StickerTemplate getRenderer();

	RenderContext getStateTracker();

	void setCallback(BackgroundValidator callback);

	void reset();

	CLMakeupLiveFilter getFilter();

	int getMode();

	void setStyle(int style);

	void setEnabled(boolean enabled);

	void applyColors(
			List<FaceLayer> fullDisplayImage,
			List<FaceLayer> thumbnailImage,
			List<Integer> trigger,
			List<Integer> triggerColors,
			List<Float> smoothLevel,
			List<List<EarringObjectSettings>> pointCloud,
			Runnable callback);
}
