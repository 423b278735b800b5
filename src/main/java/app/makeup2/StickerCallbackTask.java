package app.makeup2;

/**
 * Captures all arguments at construction, and run() passes them unchanged to applyUpdate. The
 * update can therefore be queued as a Runnable and applied later with the same values.
 */
public final class StickerCallbackTask implements Runnable {

    public final MakeupConfig.EyebrowConfiguration eyebrowConfiguration;
    
    public final MakeupConfig.ConfigBuilder configBuilder;
    
    public final int index;

    public final Palette.ColorItem colorItem;
    
    public final RenderConfig.Options.RenderQuality renderQuality;

    public StickerCallbackTask(MakeupConfig.EyebrowConfiguration eyebrowConfiguration, MakeupConfig.ConfigBuilder configBuilder, int index, Palette.ColorItem colorItem, RenderConfig.Options.RenderQuality renderQuality) {
        
        this.eyebrowConfiguration = eyebrowConfiguration;
        
        this.configBuilder = configBuilder;
        
        this.index = index;

        this.colorItem = colorItem;
        
        this.renderQuality = renderQuality;
    }


    public static Runnable create(MakeupConfig.EyebrowConfiguration eyebrowConfiguration, MakeupConfig.ConfigBuilder configBuilder, int i, Palette.ColorItem colorItem, RenderConfig.Options.RenderQuality renderQuality) {
        return new StickerCallbackTask(eyebrowConfiguration, configBuilder, i, colorItem, renderQuality);
    }

    @Override
    public final void run() {
        MakeupConfig.EyebrowConfiguration.applyUpdate(eyebrowConfiguration, configBuilder, index, colorItem, renderQuality);
    }
}
