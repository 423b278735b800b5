/*
 * Interface for a native renderer driven by an integer handle. initialize takes a path, a
 * play-once flag and width and height holders. processFrame passes a ByteBuffer with width and
 * height plus delay, image-index and loop holders. checkStatus and release act on a handle.
 * DefaultNativeRenderer forwards every call unchanged to a RenderContext with the same arguments
 * and returns its boolean result. BaseNativeRenderer stores that context and offers wrap as the
 * factory.
 */
package app.makeup2;

import render.RenderContext;
import app.holder.IntValueHolder;

import java.nio.ByteBuffer;

public abstract interface NativeRenderer
{
    public abstract boolean initialize(int handle, String path, boolean playOnce, IntValueHolder width, IntValueHolder height);

    public abstract boolean checkStatus(int handle);

    public abstract boolean processFrame(int handle, ByteBuffer buffer, int width, int height, IntValueHolder delay, IntValueHolder imageIndex, IntValueHolder loop);

    public abstract boolean release(int handle);

    static final class DefaultNativeRenderer extends NativeRenderer.BaseNativeRenderer
    {
        public DefaultNativeRenderer(RenderContext renderContext)
        {
            super(renderContext);
        }

        @Override
        public final boolean initialize(int handle, String path, boolean playOnce, IntValueHolder width, IntValueHolder height)
        {
            return core.initialize(handle, path, playOnce, width, height);
        }

        @Override
        public final boolean checkStatus(int handle)
        {
            return core.checkStatus(handle);
        }

        @Override
        public final boolean processFrame(int handle, ByteBuffer buffer, int width, int height, IntValueHolder delay, IntValueHolder imageIndex, IntValueHolder loop)
        {
            return core.processFrame(handle, buffer, width, height, delay, imageIndex, loop);
        }

        @Override
        public final boolean release(int handle)
        {
            return core.release(handle);
        }
    }

    static abstract class BaseNativeRenderer
            implements NativeRenderer
    {
        /**
         * The context that receives every forwarded call; it is fixed at construction.
         */
        public final RenderContext core;

        public BaseNativeRenderer(RenderContext renderContext)
        {
            this.core = renderContext;
        }

        /**
         * Always returns a DefaultNativeRenderer, so callers get the forwarding implementation
         * without naming the class.
         */
        public static NativeRenderer wrap(RenderContext renderContext)
        {
            return new DefaultNativeRenderer(renderContext);
        }
    }

}
