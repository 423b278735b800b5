package app.makeup2;

import render.RenderContext;
import app.holder.IntValueHolder;

import java.nio.ByteBuffer;

/**
 * Renderer operations that each take an int as their first argument and report success as a
 * boolean; IntValueHolder arguments can carry values back.
 */
public abstract interface NativeRenderer
{
    public abstract boolean initialize(int paramInt1, String paramString, boolean paramBoolean, IntValueHolder paramIntValueHolder1, IntValueHolder paramIntValueHolder2);

    public abstract boolean checkStatus(int paramInt);

    public abstract boolean processFrame(int paramInt1, ByteBuffer paramByteBuffer, int paramInt2, int paramInt3, IntValueHolder paramIntValueHolder1, IntValueHolder paramIntValueHolder2, IntValueHolder paramIntValueHolder3);

    public abstract boolean release(int paramInt);

    /**
     * Forwards every call unchanged to the render context.
     */
    static final class DefaultNativeRenderer extends NativeRenderer.BaseNativeRenderer
    {
        public DefaultNativeRenderer(RenderContext jniLibraryLoader)
        {
            super(jniLibraryLoader);
        }

        @Override
        public final boolean initialize(int paramInt1, String paramString, boolean paramBoolean, IntValueHolder paramIntegerWrapper1, IntValueHolder paramIntegerWrapper2)
        {
            return core.initialize(paramInt1, paramString, paramBoolean, paramIntegerWrapper1, paramIntegerWrapper2);
        }

        @Override
        public final boolean checkStatus(int paramInt)
        {
            return core.checkStatus(paramInt);
        }

        @Override
        public final boolean processFrame(int paramInt1, ByteBuffer paramByteBuffer, int paramInt2, int paramInt3, IntValueHolder paramIntegerWrapper1, IntValueHolder paramIntegerWrapper2, IntValueHolder paramIntegerWrapper3)
        {
            return core.processFrame(paramInt1, paramByteBuffer, paramInt2, paramInt3, paramIntegerWrapper1, paramIntegerWrapper2, paramIntegerWrapper3);
        }

        @Override
        public final boolean release(int paramInt)
        {
            return core.release(paramInt);
        }
    }

    /**
     * Holds the render context that subclasses delegate to.
     */
    static abstract class BaseNativeRenderer
            implements NativeRenderer
    {
        public final RenderContext core;

        public BaseNativeRenderer(RenderContext jniLibraryLoader)
        {
            this.core = jniLibraryLoader;
        }

        /**
         * The only factory shown, and it always returns a DefaultNativeRenderer.
         */
        public static NativeRenderer wrap(RenderContext jniLibraryLoader)
        {
            return new DefaultNativeRenderer(jniLibraryLoader);
        }
    }

}
