package app.makeup2;

import app.base.Mapper;

/**
 * A stateless Mapper shared through INSTANCE that maps a ColorItem to its job name. Any other
 * input type throws ClassCastException.
 */
public final class ColorFunction implements Mapper 
{
	public static final ColorFunction INSTANCE = new ColorFunction();
	
	public static Mapper getInstance() {
		return INSTANCE;
	}
	
	@Override
	public final Object apply(Object input) {
		return EffectApplier.ColorUtils.getJobName((MakeupData.ColorItem) input);
	}
}
