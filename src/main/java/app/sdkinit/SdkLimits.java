/*
 * maxLimit returns Math.min(2, 19), which evaluates to 2.
 */
package app.sdkinit;

public abstract class SdkLimits
{
    public static int maxLimit()
    {
        return Math.min(2, 19);
    }
}
