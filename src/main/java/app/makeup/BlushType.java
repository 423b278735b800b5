/*
 * Maps blush finish constants to integer codes and back. Constructors run in declaration order:
 * VN_BLUSH_MATTE(0) sets the SwigNext counter to 1, so VN_BLUSH_SATIN gets 1 from SwigNext.next()
 * and VN_BLUSH_SHIMMER gets 2.
 */
package app.makeup;

public enum BlushType
{
  VN_BLUSH_MATTE(0),
  VN_BLUSH_SATIN,
  VN_BLUSH_SHIMMER;

  @SuppressWarnings("unused")
  public final int swigValue()
  {
    return swigValue;
  }

  @SuppressWarnings("unused")
  public static BlushType swigToEnum(int swigValue)
  {
    BlushType[] swigValues = BlushType.class.getEnumConstants();
    // A code equal to its constant's index, such as 2 for VN_BLUSH_SHIMMER, returns here directly;
    // any other code goes to the scan below, and an unknown code such as 5 throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
    {
      return swigValues[swigValue];
    }
    for (BlushType swigEnum : swigValues)
    {
      if (swigEnum.swigValue == swigValue)
      {
        return swigEnum;
      }
    }
    throw new IllegalArgumentException("No enum " + BlushType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private BlushType()
  {
    this.swigValue = SwigNext.next();
  }

  @SuppressWarnings("unused")
  private BlushType(int swigValue)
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
