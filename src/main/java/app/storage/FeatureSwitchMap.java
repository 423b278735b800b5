/*
 * Lookup array indexed by MakeupType ordinal, giving case numbers 1, 2 and 3 for three constants
 * and 0 for every other slot; each store is guarded so a constant absent at run time leaves its
 * slot at 0.
 */
package app.storage;

import beauty.MakeupType;

/**
 * Maps FeatureType ordinals to switch case numbers.
 */
public abstract class FeatureSwitchMap
{
	public static final int[] $SwitchMap$app$feature$FeatureType = new int[MakeupType.values().length];

	static
	{
		try
		{
			$SwitchMap$app$feature$FeatureType[MakeupType.EYE_CONTACT.ordinal()] = 1;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$app$feature$FeatureType[MakeupType.FACE_ART.ordinal()] = 2;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$app$feature$FeatureType[MakeupType.FACE_ART_LAYER_2.ordinal()] = 3;
		}
		catch (NoSuchFieldError e)
		{
		}
	}
}
