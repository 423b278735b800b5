/*
 * Collects timing statistics over repeated runs. start returns a timer, and stopping it adds the
 * elapsed nanoseconds to the total, updates min, max and count, and notifies the listener. By
 * default the listener logs a summary line at debug level. The factories return either a real
 * stopwatch or the shared NullStopwatch, whose timers do nothing, so callers can time code
 * unconditionally. Timers are AutoCloseable, so try-with-resources stops them.
 */
package stopwatch;

import android.util.LogPrinter;
import android.util.Printer;

import java.util.concurrent.TimeUnit;

public class Stopwatch
{
  public static final Stopwatch nullStopwatch = new NullStopwatch(null,null);
  public static final Timer NULL_TIMER = new NullTimer();
  public final TimeUnit unit;
  public Listener listener;
  public long count;
  /**
   * Starts at Long.MAX_VALUE so the first sample always becomes the minimum; maxNanos starts at
   * Long.MIN_VALUE for the same reason. Before any stop, the getters return these extremes.
   */
  public long minNanos = 9223372036854775807L;
  public long maxNanos = -9223372036854775808L;
  public long totalNanos;
  public final String name;

  public Timer start()
  {
    return new RunningTimer();
  }

  public static Stopwatch newMillisStopwatch(boolean enabled, String name)
  {
    return newStopwatchIf(enabled, name, TimeUnit.MILLISECONDS);
  }

  public static Stopwatch newStopwatchIf(boolean enabled, String name, TimeUnit unit)
  {
    return enabled ? newStopwatch(name, unit) : nullStopwatch;
  }

  public static Stopwatch newStopwatch(String name, TimeUnit unit)
  {
    return new Stopwatch(name, unit);
  }

  public Stopwatch(String name, TimeUnit unit)
  {
    this.name = name;
    this.unit = unit;
    // LogPrinter priority 3 is Log.DEBUG, tagged with the stopwatch name.
    this.listener = new PrintingListener(new LogPrinter(3, name));
  }

  // Static accessors used by the timers.
  public static long getTotalNanos(Stopwatch stopwatch)
  {
    return stopwatch.totalNanos;
  }

  public static long setTotalNanos(Stopwatch stopwatch, long totalNanos)
  {
    stopwatch.totalNanos = totalNanos;
    return totalNanos;
  }

  public static Timer getNullTimer()
  {
    return NULL_TIMER;
  }

  public static long minNanosOf(Stopwatch stopwatch)
  {
    return stopwatch.minNanos;
  }

  public static long convertElapsed(Stopwatch stopwatch, long elapsedNanos)
  {
    return stopwatch.convertToUnit(elapsedNanos);
  }

  public static long maxNanosOf(Stopwatch stopwatch)
  {
    return stopwatch.maxNanos;
  }

  public static long setMinNanos(Stopwatch stopwatch, long minNanos)
  {
    stopwatch.minNanos = minNanos;
    return minNanos;
  }

  public static long incrementCount(Stopwatch stopwatch)
  {
    // Post-increment returns the count as it was before this run.
    return stopwatch.count++;
  }

  public static long setMaxNanos(Stopwatch stopwatch, long maxNanos)
  {
    stopwatch.maxNanos = maxNanos;
    return maxNanos;
  }

  public static Listener getListener(Stopwatch stopwatch)
  {
    return stopwatch.listener;
  }

  public final long convertToUnit(long elapsedNanos)
  {
    return this.unit.convert(elapsedNanos, TimeUnit.NANOSECONDS);
  }

  public long getAverageTime()
  {

    // The nanosecond average is rounded before conversion, and TimeUnit.convert truncates. For
    // example, 2500000 ns over 2 runs gives 1250000 ns, which is 1 for a millisecond stopwatch;
    // zero runs give 0.
    return (this.count > 0L) ? convertToUnit(Math.round((double) this.totalNanos / this.count)) : 0L;
  }

  public long getTotalTime()
  {

    return convertToUnit(this.totalNanos);
  }

  public long getMinNanos()
  {

    return this.minNanos;
  }

  public long getMaxNanos()
  {

    return this.maxNanos;
  }

  public long getCount()
  {

    return this.count;
  }

  public static class PrintingListener
    implements Stopwatch.Listener
  {
    public final Printer printer;

    public PrintingListener(Printer printer)
    {
      printer.getClass();
      this.printer = printer;
    }

    @Override
    public final void onStop(Stopwatch stopwatch, long duration)
    {
      // elapsed, min and max already arrive in the stopwatch's unit, while total and average are
      // converted from nanoseconds by their getters.
      String totalTime = "#" + stopwatch.getCount() + " elapsed:" + duration + " total:" + stopwatch.getTotalTime() + " avg/min/max:" + stopwatch.getAverageTime() + "/" + stopwatch.getMinNanos() + "/" + stopwatch.getMaxNanos();

      this.printer.println(totalTime);
    }
  }

  public static abstract interface Listener
  {
    public abstract void onStop(Stopwatch stopwatch, long duration);
  }

  public static abstract interface Timer extends AutoCloseable
  {
    public abstract long stop();

    @Override
    public abstract void close();
  }

  public class RunningTimer
    implements Stopwatch.Timer
  {
    public long startNanos;

    public RunningTimer()
    {
        this.startNanos = System.nanoTime();
    }

    @Override
    public long stop()
    {
      // A startNanos of -1 marks a stopped timer; stop expects a running one.
      assert this.startNanos >= 0L;

      long nanosElapsed = System.nanoTime() - this.startNanos;
      this.startNanos = -1L;
      Stopwatch.setTotalNanos(Stopwatch.this,Stopwatch.getTotalNanos(Stopwatch.this)+nanosElapsed) ;

      // min and max are compared and stored in the stopwatch's unit despite their names. For a
      // millisecond stopwatch they hold milliseconds, while totalNanos stays in nanoseconds.
      long nanosAdjusted = Stopwatch.convertElapsed(Stopwatch.this,nanosElapsed);

      if(Stopwatch.minNanosOf(Stopwatch.this)>nanosAdjusted)
        Stopwatch.setMinNanos(Stopwatch.this,nanosAdjusted);
      if(Stopwatch.maxNanosOf(Stopwatch.this)<nanosAdjusted)
        Stopwatch.setMaxNanos(Stopwatch.this,nanosAdjusted);
      Stopwatch.incrementCount(Stopwatch.this);

      // The listener runs after count is incremented, so the printed count includes this run.
      Stopwatch.getListener(Stopwatch.this).onStop(Stopwatch.this, nanosAdjusted);
      return nanosAdjusted;
    }

    @Override
    public void close()
    {
      // Stops only a running timer, so closing after an explicit stop does not record the run
      // twice.
      if (this.startNanos >= 0L)
        stop();
    }
  }
}
