/*
 * A one-argument function that fills a JSON object builder with a story group style's text
 * settings: the seen and not-seen text colours, each converted by ColorUtils.toColorValue, and the
 * text visibility flag. It returns Unit. The "$this$putJsonObject" check shows it is meant as the
 * body of a putJsonObject builder call.
 */
package app.peltedor.moments;

import config.StoryGroupStyle;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonElementBuildersKt;
import kotlinx.serialization.json.JsonObjectBuilder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import util.ColorUtils;

public final class StoryGroupStyleJsonWriter extends Lambda implements
        Function1 {
    public final StoryGroupStyle style;

    public StoryGroupStyleJsonWriter(StoryGroupStyle groupStyle) {
        super(1);
        style = groupStyle;
    }

    @Override
    public Object invoke(Object obj) {
        JsonObjectBuilder builder = (JsonObjectBuilder) obj;
        Intrinsics.checkNotNullParameter(builder, "$this$putJsonObject");
        // Both colour keys read the same text style object; only the seen and not-seen values
        // differ.
        JsonElementBuildersKt.put(builder, "story_group_text_color_seen",
                ColorUtils.toColorValue(style.getTextStyle().getColorSeen()));
        JsonElementBuildersKt.put(builder, "story_group_text_color_not_seen",
                ColorUtils.toColorValue(style.getTextStyle().getColorNotSeen()));
        // Written as a JSON boolean, with no colour conversion applied.
        JsonElementBuildersKt.put(builder, "is_visible",
                style.getTextStyle().isVisible());
        return Unit.INSTANCE;
    }
}
