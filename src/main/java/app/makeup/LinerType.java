/*
 * Maps lip liner style constants to integer codes and back. Constructors run in declaration order:
 * LIPLINER_THICK(0) sets the SwigNext counter to 1, so LIPLINER_BRIGHT gets 1 from
 * SwigNext.next().
 */
package app.makeup;

public enum LinerType
{
  LIPLINER_THICK(0),
  LIPLINER_BRIGHT;

  @SuppressWarnings("unused")
  public final int swigValue()
  {
    return swigValue;
  }

  @SuppressWarnings("unused")
  public static LinerType swigToEnum(int swigValue)
  {
    LinerType[] swigValues = LinerType.class.getEnumConstants();
    // A code equal to its constant's index, such as 1 for LIPLINER_BRIGHT, returns here directly;
    // any other code goes to the scan below, and an unknown code such as -1 throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
    {
      return swigValues[swigValue];
    }
    for (LinerType swigEnum : swigValues)
    {
      if (swigEnum.swigValue == swigValue)
      {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + LinerType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private LinerType()
  {
    this.swigValue = SwigNext.next();
  }

  @SuppressWarnings("unused")
  private LinerType(int swigValue)
  {
    this.swigValue = swigValue;
    SwigNext.next = swigValue + 1;
  }

  private final int swigValue;

  private static abstract class SwigNext
  {
    private static int next = 0;
    private static int next()
    {
      return next++;
     }
  }
}
