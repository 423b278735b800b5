/*
 * Captures a face contour configuration, a config builder, an index and a FaceContourEffect in a
 * Runnable that passes them to the static EffectApplier.FaceContourConfiguration.applyUpdate when
 * run; create returns it typed as Runnable.
 */
package app.makeup2;

public final class StickerOffsetTask implements Runnable {

    public final EffectApplier.FaceContourConfiguration faceContourConfiguration;
    
    public final EffectApplier.ConfigBuilder configBuilder;
    
    public final int index;

    public final FaceContourEffect effect;

    public StickerOffsetTask(EffectApplier.FaceContourConfiguration faceContourConfiguration, EffectApplier.ConfigBuilder configBuilder, int index, FaceContourEffect faceContourEffect) {
        
        this.faceContourConfiguration = faceContourConfiguration;
        
        this.configBuilder = configBuilder;
        
        this.index = index;

        this.effect = faceContourEffect;
    }


    public static Runnable create(EffectApplier.FaceContourConfiguration faceContourConfiguration, EffectApplier.ConfigBuilder configBuilder, int i, FaceContourEffect faceContourEffect) {
        return new StickerOffsetTask(faceContourConfiguration, configBuilder, i, faceContourEffect);
    }

    /**
     * All four fields are final, so run uses the arguments given at creation, however late it
     * executes.
     */
    @Override
    public final void run() {
        EffectApplier.FaceContourConfiguration.applyUpdate(faceContourConfiguration, configBuilder, index, effect);
    }
}
