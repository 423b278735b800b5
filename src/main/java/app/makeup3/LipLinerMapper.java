/*
 * Wraps MakeupConverter.toLipLinerItem in a raw Guava Function singleton, so buildLipLiner can map
 * lip liner patterns into color units through Lists.transform.
 */
package app.makeup3;

import app.makeup2.LipLinerPayload;
import com.google.common.base.Function;

public final
class LipLinerMapper implements Function
{
    public static final LipLinerMapper INSTANCE = new LipLinerMapper();

    public static
    Function getInstance()
    {
        return INSTANCE;
    }


    @Override
    public final
    Object apply(Object input)
    {
        return MakeupConverter.toLipLinerItem((LipLinerPayload.LipLinerPattern)input);
    }
}
