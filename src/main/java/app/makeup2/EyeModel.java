/*
 * Builds byte masks for up to two eye regions from a style's mask assets, with the upper or NONE
 * mask in slot 0 and the lower mask in slot 1. Each mask is decoded at half scale as ALPHA_8 and
 * cropped to 450x300. Its alpha is then packed into a byte array of one byte per pixel. Slots left
 * empty are filled with zeroed 450*300 arrays and reported through CorruptMaskException.
 */
package app.makeup2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import app.context.AppContext;
import app.core.Logger;
import image.BitmapUtils;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class EyeModel {

	public static final PointF[] anchorPoints = new PointF[4];

	public static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

	public byte[][] maskImages;

	static {
		decodeOptions.inPreferredConfig = Bitmap.Config.ALPHA_8;
		anchorPoints[0] = new PointF(142.0f, 143.5f);
		anchorPoints[1] = new PointF(229.0f, 106.5f);
		anchorPoints[2] = new PointF(316.5f, 143.5f);
		anchorPoints[3] = new PointF(229.0f, 181.0f);
	}

	public EyeModel(MakeupSessionState sessionState, String styleId) {
		loadMasks(AppContext.get(), sessionState, styleId);
	}

	public static byte[] bitmapToBytes(Bitmap bitmap) {
		Objects.requireNonNull(bitmap, "bitmap is null!!!");
		int width = bitmap.getWidth(), height = bitmap.getHeight(), stride = bitmap.getRowBytes();
		// Only ALPHA_8 bitmaps, or bitmaps whose row bytes divided by width (integer division)
		// equal 1, pass this check.
		if (bitmap.getConfig() != Bitmap.Config.ALPHA_8 && (stride / width != 1)) {
			throw new IllegalArgumentException("Unsupported bitmap!!! config=" + bitmap.getConfig() + ", stride=" + stride + ", width=" + width);
		}
		ByteBuffer buffer = ByteBuffer.allocate(stride * height);
		bitmap.copyPixelsToBuffer(buffer);
		byte[] tmpBuffer = buffer.array();
		// Rows have no padding, so the copied array is already tightly packed.
		if (width == stride) {
			return tmpBuffer;
		}

		// Removes the row padding: with width 450 and stride 452, rows are read at 0, 452, 904 and
		// written at 0, 450, 900.
		byte[] res = new byte[width * height];
		for (int i = 0; i < height; i++) {
			System.arraycopy(tmpBuffer, i * stride, res, i * width, width);
		}
		return res;
	}

	public static Bitmap loadEyeBitmap(Context context, MakeupData.Mask mask) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Halves each dimension, so the 450x300 frame expected below comes from a source twice
		// that size.
		options.inSampleSize = 2;
		options.inPreferredConfig = Bitmap.Config.ALPHA_8;
		Bitmap target = BitmapUtils.decodeBitmap(context, mask.getSrc(), options);
		if (target != null) {
			if (target.getWidth() != 450 || target.getHeight() != 300) {
				// A 325-row result loses its top 25 rows; any other size keeps the top-left
				// 450x300 region.
				if (target.getHeight() == 325) {
					return Bitmap.createBitmap(target, 0, 25, 450, 300, null, true);
				}
				return Bitmap.createBitmap(target, 0, 0, 450, 300, null, true);
			}
			return target;
		}
		return null;
	}

	public final void loadMasks(Context context, MakeupSessionState sessionState, String styleId) {
		List<MakeupData.Mask> maskList = sessionState.getAssetList(styleId);
		// Exclude the `NONE` mask when an `UPPER` mask exists
		Map<MakeupData.Mask.FacePart, MakeupData.Mask> map = new EnumMap<>(MakeupData.Mask.FacePart.class);
		// A later mask with the same position replaces an earlier one.
		for (MakeupData.Mask mask : maskList) {
			switch (mask.getPosition()) {
				case UPPER:
				case LOWER:
				case NONE:
					map.put(mask.getPosition(), mask);
					break;
			}
		}
		if (map.containsKey(MakeupData.Mask.FacePart.UPPER)) {
			map.remove(MakeupData.Mask.FacePart.NONE);
		}
		Collection<MakeupData.Mask> masks = map.values();
		// Two slots whenever LOWER exists, otherwise one per remaining mask capped at 2; UPPER
		// alone gives 1, while NONE with LOWER gives 2.
		maskImages = new byte[map.containsKey(MakeupData.Mask.FacePart.LOWER) ? 2 : Math.min(masks.size(), 2)][];
		for (MakeupData.Mask mask : masks) {
			int index;
			switch (mask.getPosition()) {
				case UPPER:
				case NONE:
					index = 0;
					break;
				case LOWER:
					index = 1;
					break;
				default:
					Logger.error("EyeModel", "Unexpected position: " + mask.getPosition());
					continue;
			}
			Bitmap eyeBitmap = loadEyeBitmap(context, mask);
			if (eyeBitmap != null) {
				Bitmap alphaBitmap = eyeBitmap.extractAlpha();
				// extractAlpha returned a new bitmap, so the decoded one can be freed.
				eyeBitmap.recycle();
				maskImages[index] = bitmapToBytes(alphaBitmap);
			}
		}
		// This check also fills the gaps, so no slot stays null after loading.
		if (!allImagesAssigned()) {
			Logger.reportException("EyeModel", new CorruptMaskException(styleId, masks));
		}
	}

	/**
	 * Replaces each null slot with a zeroed 450*300 array and returns false if any slot was null.
	 */
	public final boolean allImagesAssigned() {
		boolean assigned = true;
		int i = 0;
		while (i < maskImages.length) {
			if (maskImages[i] == null) {
				Logger.warn("EyeModel", "Unassigned images[" + i + "]");
				maskImages[i] = new byte[450 * 300];
				assigned = false;
			}
			i++;
		}
		return assigned;
	}


	public static final class CorruptMaskException extends RuntimeException {

		public CorruptMaskException(String styleId, Collection<MakeupData.Mask> masks) {
			super("Possible corrupt masks: id:" + styleId + " masks:" + masks);
		}
	}
}
