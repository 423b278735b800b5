/*
 * Runnable that calls update(configBuilder, index) on its eyeshadow configuration when run; its
 * fields are public and non-final, so they can change before that.
 */
package app.makeup2;

public class StickerIndexTask  implements Runnable{
    public EffectApplier.EyeshadowConfiguration eyeshadowConfiguration;
    public EffectApplier.ConfigBuilder configBuilder;
    public int index;

    public StickerIndexTask(EffectApplier.EyeshadowConfiguration eyeshadowConfiguration, EffectApplier.ConfigBuilder configBuilder, int i) {
        this.eyeshadowConfiguration = eyeshadowConfiguration;
        this.configBuilder = configBuilder;
        this.index = i;
    }
    @Override
    public void run() {
        eyeshadowConfiguration.update(configBuilder,index);
    }
}
