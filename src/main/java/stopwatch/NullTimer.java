/*
 * No-op timer: stop reports zero and close does nothing.
 */
package stopwatch;

public final class NullTimer
  implements Stopwatch.Timer
{
  @Override
  public final long stop()
  {
    return 0L;
  }

  @Override
  public final void close()
  {
  }
}
