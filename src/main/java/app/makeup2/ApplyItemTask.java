/*
 * Runnable that holds one colour item and hands it to an eyelash configuration's applyItem only
 * when run is called; every constructor argument is kept in public fields as given.
 */
package app.makeup2;

public class ApplyItemTask
  implements Runnable
{
  public EffectApplier.EyelashConfiguration configuration;
  public EffectApplier.ConfigBuilder source;
  public int index;
  public MakeupData.ColorItem item;

  public ApplyItemTask(EffectApplier.EyelashConfiguration configuration, EffectApplier.ConfigBuilder source, int index, MakeupData.ColorItem item)
  {
    this.configuration = configuration;
    this.source = source;
    this.index = index;
    this.item = item;
  }

  @Override
  public void run()
  {
    this.configuration.applyItem(this.item);
  }
}
