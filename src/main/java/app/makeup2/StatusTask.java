/*
 * Captures a FeatureConfiguration, five strings and one object, all final. When run, it passes
 * them unchanged and in the same order to the static FeatureConfiguration.applyStatusArgs. create
 * returns it typed as a plain Runnable, so it can be queued and run later.
 */
package app.makeup2;

public final class StatusTask implements Runnable 
{	
	public final EffectApplier.FeatureConfiguration owner;
	public final String params1;
	public final String params2;
	public final String params3;
	public final String params4;
	public final String params5;
	/**
	 * This is typed as Object, so any value, including null, is passed through as given.
	 */
	public final Object params6;

	public StatusTask(EffectApplier.FeatureConfiguration owner, String params1, String params2, String params3, String params4, String params5, Object params6) {
		this.owner = owner;
		this.params1 = params1;
		this.params2 = params2;
		this.params3 = params3;
		this.params4 = params4;
		this.params5 = params5;
		this.params6 = params6;
	}
	
	public static Runnable create(EffectApplier.FeatureConfiguration owner, String params1, String params2, String params3, String params4, String params5, Object params6) {
		return new StatusTask(owner, params1, params2, params3, params4, params5, params6);
	}

	@Override
	public final void run() {
		EffectApplier.FeatureConfiguration.applyStatusArgs(this.owner, this.params1, this.params2, this.params3, this.params4, this.params5, this.params6);
	}
}
