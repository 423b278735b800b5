/*
 * Holds a HairDyeConfiguration, a ConfigBuilder and an int intensity, all final and fixed at
 * construction. When run, it passes all three to the static HairDyeConfiguration.applyIntensity.
 */
package app.makeup2;

public final class IntensityTask implements Runnable 
{	
	public final EffectApplier.HairDyeConfiguration owner;
	public final EffectApplier.ConfigBuilder dye;
	public final int intensity;
	
	public IntensityTask(EffectApplier.HairDyeConfiguration owner, EffectApplier.ConfigBuilder dye, int intensity) {
		this.owner = owner;
		this.dye = dye;
		this.intensity = intensity;
	}
	
	public static Runnable create(EffectApplier.HairDyeConfiguration owner, EffectApplier.ConfigBuilder dye, int intensity) {
		return new IntensityTask(owner, dye, intensity);
	}

	@Override
	public final void run() {
		EffectApplier.HairDyeConfiguration.applyIntensity(this.owner, this.dye, this.intensity);
	}
}
