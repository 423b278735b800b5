/*
 * A one-argument function that appends each of a story group style's primary values to a JSON
 * array builder, converting each with ColorUtils.toColorValue and keeping the list order. It
 * returns Unit. The receiver name checked for null ("$this$putJsonArray") shows it is meant as the
 * body of a putJsonArray builder call.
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

public final class PrimaryIntArrayWriter extends Lambda implements
        Function1 {
    public final StoryGroupStyle source;

    public PrimaryIntArrayWriter(StoryGroupStyle style) {
        // Declares arity 1 to match Function1; the single argument is the array builder.
        super(1);
        source = style;
    }

    @Override
    public Object invoke(Object obj) {
        JsonArrayBuilder builder = (JsonArrayBuilder) obj;
        Intrinsics.checkNotNullParameter(builder, "$this$putJsonArray");
        for (final Integer integer : source.getPrimaryValues()) {
            JsonElementBuildersKt.add(builder, ColorUtils.toColorValue(integer));
        }
        return Unit.INSTANCE;
    }
}
