/*
 * Disabled Stopwatch whose start always returns the shared no-op timer; the name and unit
 * arguments are ignored.
 */
package stopwatch;

import java.util.concurrent.TimeUnit;

public final class NullStopwatch
  extends Stopwatch
{
  public NullStopwatch(String name, TimeUnit unit)
  {
    super(null, null);
  }

  @Override
  public final Stopwatch.Timer start()
  {
    return Stopwatch.getNullTimer();
  }
}
