/*
 * Shared Guava Function that maps a MakeupData.Effect to its type; any other element type throws
 * ClassCastException.
 */
package app.makeup2;

import com.google.common.base.Function;

public final class ResultValueFunction implements Function
{
    public static final ResultValueFunction INSTANCE = new ResultValueFunction();

    public static Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object elem)
    {
        return ((MakeupData.Effect)elem).getType();
    }
}
