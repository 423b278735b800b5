/*
 * A Runnable that, when run, calls applyColor on the stored FoundationConfiguration with the
 * stored ColorItem. The fields are public and not final, so they can be replaced before it runs.
 */
package app.makeup2;

public class ColorApplyTask implements Runnable
{
	public EffectApplier.FoundationConfiguration mGoogleMapApplier;
	public EffectApplier.ConfigBuilder mFaceMasks;
	public MakeupData.ColorItem mColorItem;

	public ColorApplyTask(EffectApplier.FoundationConfiguration googleMapApplier, EffectApplier.ConfigBuilder faceMasks, MakeupData.ColorItem colorItem) {
		mGoogleMapApplier = googleMapApplier;
		mFaceMasks = faceMasks;
		mColorItem = colorItem;
	}

	@Override
	public void run() {
		mGoogleMapApplier.applyColor(mColorItem);
	}
}
