/*
 * Wraps MakeupConverter.toEyeShadowItem in a raw Guava Function singleton, so buildEyeShadow can
 * map pattern items into unit colors through Lists.transform.
 */
package app.makeup3;

import app.makeup2.PatternSettings;
import com.google.common.base.Function;

public final
class EyeShadowMapper implements Function
{
    public static final EyeShadowMapper INSTANCE = new EyeShadowMapper();

    public static
    Function getInstance()
    {
        return INSTANCE;
    }


    @Override
    public final
    Object apply(Object input)
    {
        return MakeupConverter.toEyeShadowItem((PatternSettings.PatternItem)input);
    }
}
