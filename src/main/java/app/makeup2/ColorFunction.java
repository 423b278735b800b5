package app.makeup2;

import io.reactivex.functions.Function;

/**
 * A stateless Function shared through INSTANCE that maps a ColorItem to its job name. Any other
 * input type throws ClassCastException.
 */
public final class ColorFunction implements Function 
{
	public static final ColorFunction INSTANCE = new ColorFunction();
	
	public static Function getInstance() {
		return INSTANCE;
	}
	
	@Override
	public final Object apply(Object input) {
		return EffectApplier.ColorUtils.getJobName((MakeupData.ColorItem) input);
	}
}
