/*
 * A one-argument function that appends each of a story group style's secondary values to a JSON
 * array builder, converting each with ColorUtils.toColorValue and keeping the list order. It
 * returns Unit. It mirrors PrimaryIntArrayWriter except for the source list, and is meant as the
 * body of a putJsonArray call.
 */
package app.peltedor.moments;

import config.StoryGroupStyle;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonArrayBuilder;
import kotlinx.serialization.json.JsonElementBuildersKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import util.ColorUtils;

public final class SecondaryIntArrayWriter extends Lambda implements
        Function1 {
    public final StoryGroupStyle source;

    public SecondaryIntArrayWriter(StoryGroupStyle style) {
        // Arity 1 matches Function1; invoke receives the array builder as its only argument.
        super(1);
        source = style;
    }

    @Override
    public Object invoke(Object obj) {
        JsonArrayBuilder builder = (JsonArrayBuilder) obj;
        Intrinsics.checkNotNullParameter(builder, "$this$putJsonArray");
        for (final Integer integer : source.getSecondaryValues()) {
            JsonElementBuildersKt.add(builder, ColorUtils.toColorValue(integer));
        }
        return Unit.INSTANCE;
    }
}
