/*
 * Throwable whose default message marks it as a captured call stack rather than an error.
 */
package stopwatch;

public class TraceException
  extends Throwable
{
  public TraceException(String msg)
  {
    super(msg);
  }

  public TraceException()
  {
    this("Don't panic. This is a call stack for reference.");
  }
}
