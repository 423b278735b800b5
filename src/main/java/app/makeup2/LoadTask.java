/*
 * A Runnable that applies one ColorItem to a BlushConfiguration when run. The builder and index
 * are stored, but run uses only the configuration and the color.
 */
package app.makeup2;

public class LoadTask implements Runnable
    {
        EffectApplier.ConfigBuilder builder;
        EffectApplier.BlushConfiguration config;
        int index;
        MakeupData.ColorItem color;
        public LoadTask(EffectApplier.BlushConfiguration config, EffectApplier.ConfigBuilder builder, int index, MakeupData.ColorItem color)
        {
            this.config = config;
            this.builder = builder;
            this.index = index;
            this.color = color;
        }

        @Override
        public void run()
        {
            config.applyColor(color);
        }
    }
