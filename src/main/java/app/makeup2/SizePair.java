/*
 * Immutable int width and height, stored without any range checks.
 */
package app.makeup2;

public final class SizePair
{
  public final int width;
  public final int height;

  public SizePair(int width, int height)
  {
    this.width = width;
    this.height = height;
  }
}
