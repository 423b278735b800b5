/*
 * Captures an eyebrow configuration, a config builder, an index, a color item and a render quality
 * in a Runnable whose run hands all five to the static
 * EffectApplier.EyebrowConfiguration.applyUpdate, so the update happens when the task is run
 * rather than when it is built.
 */
package app.makeup2;

public final class StickerCallbackTask implements Runnable {

    public final EffectApplier.EyebrowConfiguration eyebrowConfiguration;
    
    public final EffectApplier.ConfigBuilder configBuilder;
    
    public final int index;

    public final MakeupData.ColorItem colorItem;
    
    public final RenderConfig.Settings.RenderQuality renderQuality;

    public StickerCallbackTask(EffectApplier.EyebrowConfiguration eyebrowConfiguration, EffectApplier.ConfigBuilder configBuilder, int index, MakeupData.ColorItem colorItem, RenderConfig.Settings.RenderQuality renderQuality) {
        
        this.eyebrowConfiguration = eyebrowConfiguration;
        
        this.configBuilder = configBuilder;
        
        this.index = index;

        this.colorItem = colorItem;
        
        this.renderQuality = renderQuality;
    }


    public static Runnable create(EffectApplier.EyebrowConfiguration eyebrowConfiguration, EffectApplier.ConfigBuilder configBuilder, int i, MakeupData.ColorItem colorItem, RenderConfig.Settings.RenderQuality renderQuality) {
        return new StickerCallbackTask(eyebrowConfiguration, configBuilder, i, colorItem, renderQuality);
    }

    /**
     * The fields are final, so the arguments are fixed at creation, though the objects they refer
     * to are only read now.
     */
    @Override
    public final void run() {
        EffectApplier.EyebrowConfiguration.applyUpdate(eyebrowConfiguration, configBuilder, index, colorItem, renderQuality);
    }
}
