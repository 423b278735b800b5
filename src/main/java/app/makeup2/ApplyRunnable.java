/*
 * Runnable that, when run, calls setFeatureValue on the reshape target's owner with that target's
 * feature and the stored value.
 */
package app.makeup2;

public class ApplyRunnable implements Runnable
{
    public EffectApplier.ReshapeConfiguration target;
    public int value;

    public ApplyRunnable(EffectApplier.ReshapeConfiguration target,int value) {
        this.target=target;
        this.value= value;
    }

    @Override
    public void run() {
        EffectApplier.FeatureConfiguration configuration=target;
        configuration.owner.setFeatureValue(configuration.feature, value);
    }
}
