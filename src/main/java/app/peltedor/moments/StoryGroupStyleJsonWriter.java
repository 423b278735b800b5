package app.peltedor.moments;

import config.StoryGroupStyle;

import core.ErrorLog;

import kotlin.jvm.functions.Function1;

import json.JsonBuilders;
import json.JsonObjectBuilder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import util.ColorUtils;

/**
 * Writes the group's text style into a JSON object: seen and not-seen colours, converted by
 * ColorUtils.toColorValue, plus the is_visible flag. The key names are the output format, so
 * renaming one changes the JSON.
 */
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
        JsonBuilders.put(builder, "story_group_text_color_seen",
                ColorUtils.toColorValue(style.getTextStyle().getColorSeen()));
        JsonBuilders.put(builder, "story_group_text_color_not_seen",
                ColorUtils.toColorValue(style.getTextStyle().getColorNotSeen()));
        JsonBuilders.putBoolean(builder, "is_visible",
                style.getTextStyle().isVisible());
        return ErrorLog.INSTANCE;
    }
}
