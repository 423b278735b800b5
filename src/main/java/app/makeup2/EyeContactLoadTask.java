/*
 * Runnable that, when run, first configures an eye-contact configuration from the builder's face
 * at the given index, then passes that face setting's data to the configuration's filter.
 */
package app.makeup2;

public class EyeContactLoadTask
  implements Runnable
{
  public EffectApplier.EyeContactConfiguration loader;
  public EffectApplier.ConfigBuilder source;
  public int index;

  public EyeContactLoadTask(EffectApplier.EyeContactConfiguration loader, EffectApplier.ConfigBuilder source, int index)
  {
    this.loader = loader;
    this.source = source;
    this.index = index;
  }

  @Override
  public void run()
  {
    this.loader.configure(this.source, this.index);
    this.loader.filter.L(this.source.getFaceSetting(this.index).data);
  }
}
