/*
 * Decodes the frames of one background image file through a native renderer into a direct buffer
 * of four bytes per pixel, and hands each finished frame to a subclass while holding a lock on
 * source.owner. The constructor resets the handle, initializes it with the file path to learn the
 * frame size, then sizes the buffer once. tryDecodeNext paces single frames by each frame's delay,
 * while decodeAll walks the frames up to maxImageIndex and publishes only the last one.
 */
package app.makeup2;

import app.core.Logger;
import app.holder.IntValueHolder;
import layout.LayoutUtil;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class BackgroundDecodeInfo {

	public final BackgroundHelper source;

	public final int handle;

	public int maxImageIndex;

	public long nextDecodeTime;

	public String path;

	public boolean ready;
	public String alignMode;

	public final NativeRenderer decoder;

	public final ByteBuffer buffer;

	public final int width;

	public final int height;

	public BackgroundDecodeInfo(BackgroundHelper source, BackgroundValidator.StickerInfo info, String backgroundPath, int handle, int maxImageIndex) {
		this.source = source;
		this.handle = handle;
		this.maxImageIndex = maxImageIndex;
		this.path = backgroundPath + "/" + info.fileName;
		this.ready = false;
		alignMode = info.alignMode;
		decoder = NativeRenderer.BaseNativeRenderer.wrap(source.callback);

        IntValueHolder w = new IntValueHolder(), h = new IntValueHolder();

		// Releases whatever the handle held before initialize binds it to this path.
		prepare();
		if (decoder.initialize(handle, this.path, false, w, h)) {
			width = w.value;
            height = h.value;
		} else {
			Logger.warn("BackgroundDecodeInfo", "Call asyncDecode() failed!!! backgroundPath=" + path);
			// With a zero size the buffer below gets capacity 0.
			width = 0;
			height = 0;
		}
		// Four bytes per pixel, so a 100x50 image gets 100*50<<2 = 20000 bytes; it is reused for
		// every frame.
		buffer = ByteBuffer.allocateDirect((width * height) << 2);
	}

	public abstract void onFrameReady();

	public final void tryDecodeNext() {
		long now = System.currentTimeMillis();
		// A zero schedule, as on the first call, means decode right away.
		if (nextDecodeTime <= 0) {
			nextDecodeTime = now;
		}
		if (now >= nextDecodeTime) {
            IntValueHolder delay = new IntValueHolder(), imageIndex = new IntValueHolder(),
                    loop = new IntValueHolder();
			if (decoder.processFrame(handle, buffer, width, height, delay, imageIndex, loop)) {
				((Buffer) buffer).rewind();
				synchronized (source.owner) {
					onFrameReady();
				}
				// The schedule advances by the frame delay but never falls more than 500 ms
				// behind: now=10000, nextDecodeTime=8000, delay=100 gives max(9500, 8100) = 9500.
				nextDecodeTime = Math.max(now - 500, nextDecodeTime + delay.value);
			} else {
				Logger.warn("BackgroundDecodeInfo", "Call getNextImage() failed!!!");
			}
		}
	}

	public final void decodeAll() {
		decoder.checkStatus(handle);
		try {
			boolean success = false;
			int imageIndex = 0;
			// A next index of -1 ends the loop with success still true, so the last decoded frame
			// is still published.
			while (imageIndex <= maxImageIndex) {
                IntValueHolder delay = new IntValueHolder(), nextImageIndex = new IntValueHolder();
                try {
                    success = decoder.processFrame(handle, buffer, width, height, delay, nextImageIndex, new IntValueHolder());
                } catch (Throwable e) {
                    Logger.logException("BackgroundDecodeInfo", "Call getNextImage() failed", e);
                    break;
                }
				if (success) {
                    if (nextImageIndex.value == -1) {
                        break;
                    }
					((Buffer) buffer).rewind();
                    imageIndex = nextImageIndex.value;
					Logger.info("BackgroundDecodeInfo", "Success! next image index=" + nextImageIndex.value);
				} else {
					break;
				}
                // Pauses 10 ms between frames; an interrupt here stops decoding and nothing is
                // published.
                Thread.sleep(10);
			}
			if (success) {
				synchronized (source.owner) {
					onFrameReady();
				}
			} else {
				Logger.warn("BackgroundDecodeInfo", "Call getNextImage() failed!!!");
			}
		} catch (InterruptedException unused) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
		}
	}

    public final void prepare() {
        decoder.release(handle);
    }

    /**
     * Sends each decoded frame to the background filter.
     */
    public static final class SecondaryDecodeInfo extends BackgroundDecodeInfo {

        public SecondaryDecodeInfo(BackgroundHelper source, BackgroundValidator.StickerInfo info, String backgroundPath, int handle, int maxImageIndex) {
            super(source, info, backgroundPath, handle, maxImageIndex);
        }

        @Override
        public final void onFrameReady() {
            source.backgroundFilter.setImage(buffer, width, height, LayoutUtil.Alignment.of(alignMode), false);
        }
    }

    /**
     * Sends each decoded frame to the foreground filter.
     */
    public static final class PrimaryDecodeInfo extends BackgroundDecodeInfo {

        public PrimaryDecodeInfo(BackgroundHelper source, BackgroundValidator.StickerInfo info, String backgroundPath, int handle, int maxImageIndex) {
            super(source, info, backgroundPath, handle, maxImageIndex);
        }

        @Override
        public final void onFrameReady() {
            source.foregroundFilter.setImage(buffer, width, height, LayoutUtil.Alignment.of(alignMode), false);
        }
    }
}
