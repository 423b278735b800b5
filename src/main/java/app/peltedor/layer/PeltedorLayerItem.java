/*
 * Builds layer entries from JSON and copies them afterwards. Serializer.deserialize reads one JSON
 * object and chooses a layer decoder from its "type" string. It also takes or makes a layer id,
 * reads the "placeholder" flag and turns the optional start and end times into milliseconds; an
 * unsupported type gives null instead of an item. resetLayer then rebuilds the held layer from its
 * own property values and wraps it in a new item with the same identity fields. equals, hashCode
 * and toString use all six fields of the item.
 */
package app.peltedor.layer;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Holds one decoded layer together with its raw type string, its id, an optional time window and a
 * template flag. Every field is public and final, so an item is never changed in place and
 * resetLayer returns a new item instead.
 */
public final class PeltedorLayerItem {

    /**
     * Shared instance. It implements only DeserializationStrategy, so it can read items from JSON
     * but has no method to write them back out.
     */
    public static final Serializer serializer = new Serializer();

    /**
     * Raw "type" content from the JSON, kept as given. "image" and "image_cta" both produce an
     * ImageLayer, so this string is the only field that still tells those two apart.
     */
    public final String type;
    /**
     * Either the content of the JSON "uid" value or, when that key is absent, an upper-case random
     * UUID made while decoding.
     */
    public final String layerId;
    public final PeltedorLayer peltedorLayer;
    /**
     * Start of the display window in milliseconds, or null when the JSON had no readable
     * "start_time"; endTime follows the same rule for "end_time".
     */
    public final Long startTime;
    public final Long endTime;
    /**
     * True when the source JSON object had a "placeholder" key, whatever value that key held.
     */
    public final boolean isTemplateLayer;

    /**
     * A null type, layerId or peltedorLayer fails at once with an exception, before any field is
     * set. Both times may be null.
     */
    public PeltedorLayerItem(String type, String layerId, PeltedorLayer peltedorLayer, Long startTime, Long endTime, boolean isTemplateLayer) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(layerId, "layerId");
        Intrinsics.checkNotNullParameter(peltedorLayer, "peltedorLayer");
        this.type = type;
        this.layerId = layerId;
        this.peltedorLayer = peltedorLayer;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isTemplateLayer = isTemplateLayer;
    }

    /**
     * Returns a copy of this item holding a fresh copy of its layer, or null when the layer type is not supported.
     */
    public final PeltedorLayerItem resetLayer() {
        PeltedorLayer copiedLayer;
        // Exactly one branch below runs, chosen by the first instanceof test that matches the
        // layer's runtime class. A layer class that matches none of them leaves copiedLayer null.
        PeltedorLayer currentLayer = this.peltedorLayer;
        if (currentLayer instanceof SwipeLayer) {
            SwipeLayer swipeLayer = (SwipeLayer) currentLayer;
            String buttonText = swipeLayer.buttonText;
            PeltedorColor textColor = swipeLayer.textColor;
            PeltedorColor iconColor = swipeLayer.iconColor;
            PeltedorColor backgroundColor = swipeLayer.backgroundColor;
            String outlink = swipeLayer.outlink;
            boolean isBold = swipeLayer.isBold;
            boolean isItalic = swipeLayer.isItalic;
            // These checks run on the values just read, so a swipe layer holding a null text or
            // color fails here with an exception. backgroundColor and outlink are not checked and
            // may be carried over as null.
            Intrinsics.checkNotNullParameter(buttonText, "buttonText");
            Intrinsics.checkNotNullParameter(textColor, "textColor");
            Intrinsics.checkNotNullParameter(iconColor, "iconColor");
            copiedLayer = new SwipeLayer(buttonText, textColor, iconColor, backgroundColor, outlink, isBold, isItalic);
        } else if (currentLayer instanceof ButtonLayer) {
            ButtonLayer buttonLayer = (ButtonLayer) currentLayer;
            float x = buttonLayer.x;
            float y = buttonLayer.y;
            String buttonText = buttonLayer.buttonText;
            Float width = buttonLayer.width;
            Float height = buttonLayer.height;
            int textAlignment = buttonLayer.textAlignment;
            PeltedorColor textColor = buttonLayer.textColor;
            int textSize = buttonLayer.textSize;
            PeltedorColor backgroundColor = buttonLayer.backgroundColor;
            PeltedorColor borderColor = buttonLayer.borderColor;
            int borderThickness = buttonLayer.borderThickness;
            int cornerRadius = buttonLayer.cornerRadius;
            float rotation = buttonLayer.rotation;
            String outlink = buttonLayer.outlink;
            boolean isBold = buttonLayer.isBold;
            boolean isItalic = buttonLayer.isItalic;
            // Only the text and the three colors are checked. width, height and outlink are
            // nullable and pass through as they are, and so does the position x, y.
            Intrinsics.checkNotNullParameter(buttonText, "buttonText");
            Intrinsics.checkNotNullParameter(textColor, "textColor");
            Intrinsics.checkNotNullParameter(backgroundColor, "backgroundColor");
            Intrinsics.checkNotNullParameter(borderColor, "borderColor");
            copiedLayer = new ButtonLayer(x, y, buttonText, width, height, textAlignment, textColor, textSize, backgroundColor, borderColor, borderThickness, cornerRadius, rotation, outlink, isBold, isItalic);
        } else if (currentLayer instanceof TextLayer) {
            TextLayer textLayer = (TextLayer) currentLayer;
            float x = textLayer.x;
            float y = textLayer.y;
            float width = textLayer.width;
            String text = textLayer.text;
            Float height = textLayer.height;
            Float textSize = textLayer.textSize;
            Float lineHeight = textLayer.lineHeight;
            Integer maxLines = textLayer.maxLines;
            PeltedorColor textColor = textLayer.textColor;
            int horizontalAlignment = textLayer.horizontalAlignment;
            int verticalAlignment = textLayer.verticalAlignment;
            int textSpanStyle = textLayer.textSpanStyle;
            PeltedorColor textSpanColor = textLayer.textSpanColor;
            float rotation = textLayer.rotation;
            boolean isBold = textLayer.isBold;
            boolean isItalic = textLayer.isItalic;
            String customData = textLayer.customData;
            // The text and both colors must be non-null. The nullable sizing values height,
            // textSize, lineHeight and maxLines are copied as they are, so a null stays null in
            // the copy.
            Intrinsics.checkNotNullParameter(text, "text");
            Intrinsics.checkNotNullParameter(textColor, "textColor");
            Intrinsics.checkNotNullParameter(textSpanColor, "textSpanColor");
            copiedLayer = new TextLayer(x, y, width, text, height, textSize, lineHeight, maxLines, textColor, horizontalAlignment, verticalAlignment, textSpanStyle, textSpanColor, rotation, isBold, isItalic, customData);
        } else if (currentLayer instanceof EmojiLayer) {
            EmojiLayer emojiLayer = (EmojiLayer) currentLayer;
            List<String> emojiCodes = emojiLayer.emojiCodes;
            Float x = emojiLayer.x;
            Float y = emojiLayer.y;
            float rotation = emojiLayer.rotation;
            Float width = emojiLayer.width;
            Float height = emojiLayer.height;
            String theme = emojiLayer.theme;
            PeltedorColor textColor = emojiLayer.textColor;
            PeltedorColor backgroundColor = emojiLayer.backgroundColor;
            PeltedorColor borderColor = emojiLayer.borderColor;
            PeltedorColor iconColor = emojiLayer.iconColor;
            String customData = emojiLayer.customData;
            Map<String, Integer> emojiCounts = emojiLayer.emojiCounts;
            // Only the code list is checked. The same list and emojiCounts map references are
            // handed to the new layer, and so is every nullable color.
            Intrinsics.checkNotNullParameter(emojiCodes, "emojiCodes");
            copiedLayer = new EmojiLayer(emojiCodes, x, y, rotation, width, height, theme, textColor, backgroundColor, borderColor, iconColor, customData, emojiCounts);
        } else if (currentLayer instanceof ImageLayer) {
            ImageLayer imageLayer = (ImageLayer) currentLayer;
            float x = imageLayer.x;
            float y = imageLayer.y;
            float width = imageLayer.width;
            float height = imageLayer.height;
            int scaleType = imageLayer.scaleType;
            String imageUrl = imageLayer.imageUrl;
            String thumbnailUrl = imageLayer.thumbnailUrl;
            PeltedorColor backgroundColor = imageLayer.backgroundColor;
            List<PeltedorColor> gradientColors = imageLayer.gradientColors;
            float rotation = imageLayer.rotation;
            int cornerRadius = imageLayer.cornerRadius;
            String outlink = imageLayer.outlink;
            boolean isClickable = imageLayer.isClickable;
            String customData = imageLayer.customData;
            // Nothing is null-checked in this branch; imageUrl, thumbnailUrl, gradientColors and
            // the other references go to the new ImageLayer as read.
            copiedLayer = new ImageLayer(x, y, width, height, scaleType, imageUrl, thumbnailUrl, backgroundColor, gradientColors, rotation, cornerRadius, outlink, isClickable, customData);
        } else if (currentLayer instanceof PollLayer) {
            PollLayer pollLayer = (PollLayer) currentLayer;
            // The vote counts are carried over as well. A reset poll therefore keeps the tallies
            // it had, for example 3 to 5, rather than starting again from zero.
            int leftVoteCount = pollLayer.leftVoteCount;
            int rightVoteCount = pollLayer.rightVoteCount;
            float x = pollLayer.x;
            float y = pollLayer.y;
            float width = pollLayer.width;
            float height = pollLayer.height;
            String leftOptionText = pollLayer.leftOptionText;
            String rightOptionText = pollLayer.rightOptionText;
            String pollText = pollLayer.pollText;
            float rotation = pollLayer.rotation;
            String theme = pollLayer.theme;
            int textSize = pollLayer.textSize;
            float scale = pollLayer.scale;
            boolean isResultVisible = pollLayer.isResultVisible;
            PeltedorColor backgroundColor = pollLayer.backgroundColor;
            PeltedorColor textColor = pollLayer.textColor;
            PeltedorColor borderColor = pollLayer.borderColor;
            PeltedorColor pollPrimaryColor = pollLayer.pollPrimaryColor;
            PeltedorColor pollSecondaryColor = pollLayer.pollSecondaryColor;
            PeltedorColor pollAccentColor = pollLayer.pollAccentColor;
            PeltedorColor optionTextColor = pollLayer.optionTextColor;
            PeltedorColor vibrateSharesButtonColor = pollLayer.vibrateSharesButtonColor;
            PeltedorColor resultBarColor = pollLayer.resultBarColor;
            PeltedorColor resultTextColor = pollLayer.resultTextColor;
            boolean titleBold = pollLayer.titleBold;
            boolean titleItalic = pollLayer.titleItalic;
            boolean optionBold = pollLayer.optionBold;
            boolean optionItalic = pollLayer.optionItalic;
            String customData = pollLayer.customData;
            Intrinsics.checkNotNullParameter(leftOptionText, "leftOptionText");
            Intrinsics.checkNotNullParameter(rightOptionText, "rightOptionText");
            Intrinsics.checkNotNullParameter(pollText, "pollText");
            copiedLayer = new PollLayer(leftVoteCount, rightVoteCount, x, y, width, height, leftOptionText, rightOptionText, pollText, rotation, theme, textSize, scale, isResultVisible, backgroundColor, textColor, borderColor, pollPrimaryColor, pollSecondaryColor, pollAccentColor, optionTextColor, vibrateSharesButtonColor, resultBarColor, resultTextColor, titleBold, titleItalic, optionBold, optionItalic, customData);
        } else if (currentLayer instanceof CountdownLayer) {
            CountdownLayer countdownLayer = (CountdownLayer) currentLayer;
            String title = countdownLayer.title;
            String theme = countdownLayer.theme;
            float x = countdownLayer.x;
            float y = countdownLayer.y;
            // The end timestamp and all reminder settings are kept, so the copied countdown still
            // targets the same moment.
            long endTimestamp = countdownLayer.endTimestamp;
            Long reminderTime = countdownLayer.reminderTime;
            String reminderTitle = countdownLayer.reminderTitle;
            String reminderText = countdownLayer.reminderText;
            float width = countdownLayer.width;
            float rotation = countdownLayer.rotation;
            boolean hasReminder = countdownLayer.hasReminder;
            PeltedorColor backgroundColor = countdownLayer.backgroundColor;
            PeltedorColor titleColor = countdownLayer.titleColor;
            PeltedorColor textColor = countdownLayer.textColor;
            PeltedorColor separatorColor = countdownLayer.separatorColor;
            PeltedorColor boxBackgroundColor = countdownLayer.boxBackgroundColor;
            boolean isBold = countdownLayer.isBold;
            boolean isItalic = countdownLayer.isItalic;
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(theme, "theme");
            copiedLayer = new CountdownLayer(title, theme, x, y, endTimestamp, reminderTime, reminderTitle, reminderText, width, rotation, hasReminder, backgroundColor, titleColor, textColor, separatorColor, boxBackgroundColor, isBold, isItalic);
        } else if (currentLayer instanceof QuizLayer) {
            QuizLayer quizLayer = (QuizLayer) currentLayer;
            String theme = quizLayer.theme;
            float x = quizLayer.x;
            float y = quizLayer.y;
            float width = quizLayer.width;
            float height = quizLayer.height;
            float rotation = quizLayer.rotation;
            String quizText = quizLayer.quizText;
            List<String> quizOptionTexts = quizLayer.quizOptionTexts;
            List<Integer> quizIconsIndexes = quizLayer.quizIconsIndexes;
            // rightAnswerIndex is a nullable Integer and goes to the copy as it is; a quiz with no
            // marked answer keeps null.
            Integer rightAnswerIndex = quizLayer.rightAnswerIndex;
            int textSize = quizLayer.textSize;
            float scale = quizLayer.scale;
            boolean isResultVisible = quizLayer.isResultVisible;
            PeltedorColor backgroundColor = quizLayer.backgroundColor;
            PeltedorColor titleColor = quizLayer.titleColor;
            PeltedorColor textColor = quizLayer.textColor;
            PeltedorColor borderColor = quizLayer.borderColor;
            PeltedorColor optionBackgroundColor = quizLayer.optionBackgroundColor;
            PeltedorColor optionBorderColor = quizLayer.optionBorderColor;
            PeltedorColor quizPrimaryColor = quizLayer.quizPrimaryColor;
            PeltedorColor quizSecondaryColor = quizLayer.quizSecondaryColor;
            PeltedorColor quizAccentColor = quizLayer.quizAccentColor;
            PeltedorColor correctAnswerColor = quizLayer.correctAnswerColor;
            PeltedorColor wrongAnswerColor = quizLayer.wrongAnswerColor;
            boolean titleBold = quizLayer.titleBold;
            boolean titleItalic = quizLayer.titleItalic;
            boolean optionBold = quizLayer.optionBold;
            boolean optionItalic = quizLayer.optionItalic;
            String customData = quizLayer.customData;
            Intrinsics.checkNotNullParameter(theme, "theme");
            Intrinsics.checkNotNullParameter(quizText, "quizText");
            Intrinsics.checkNotNullParameter(quizOptionTexts, "quizOptionTexts");
            copiedLayer = new QuizLayer(theme, x, y, width, height, rotation, quizText, quizOptionTexts, quizIconsIndexes, rightAnswerIndex, textSize, scale, isResultVisible, backgroundColor, titleColor, textColor, borderColor, optionBackgroundColor, optionBorderColor, quizPrimaryColor, quizSecondaryColor, quizAccentColor, correctAnswerColor, wrongAnswerColor, titleBold, titleItalic, optionBold, optionItalic, customData);
        } else if (currentLayer instanceof RatingLayer) {
            // The final argument is a bit mask with all 18 low bits set (262143 = 2^18 - 1). Under
            // Kotlin's copy convention each set bit makes its parameter use the receiver's current
            // value, so the nulls and zeros passed here are ignored and the copy matches the
            // original field for field.
            copiedLayer = RatingLayer.copy$default((RatingLayer) currentLayer, null, null, 0.0F, 0.0F, null, 0, 0, 0.0F, 0.0F, false, null, null, null, null, null, null, false, false, 262143);
        } else if (currentLayer instanceof ProductTagLayer) {
            // Same approach for 28 parameters: 268435455 is 2^28 - 1, so every placeholder
            // argument is replaced by the product tag layer's own value.
            copiedLayer = ProductTagLayer.copy$default((ProductTagLayer) currentLayer, null, null, 0.0F, 0.0F, false, null, null, null, null, null, null, null, null, null, false, false, false, false, false, false, null, null, null, null, null, null, null, null, 268435455);
        } else if (currentLayer instanceof ProductCardLayer) {
            // 67108863 is 2^26 - 1, one set bit for each of the 26 arguments, so all of them come
            // from the existing product card layer.
            copiedLayer = ProductCardLayer.copy$default((ProductCardLayer) currentLayer, 0.0F, 0.0F, 0.0F, 0.0F, null, 0.0F, 0.0F, null, null, false, false, null, false, false, null, null, false, false, null, null, null, null, null, null, null, null, 67108863);
        } else if (currentLayer instanceof PromoCodeLayer) {
            PromoCodeLayer promoCodeLayer = (PromoCodeLayer) currentLayer;
            String promoCode = promoCodeLayer.promoCode;
            String theme = promoCodeLayer.theme;
            float x = promoCodeLayer.x;
            float y = promoCodeLayer.y;
            float width = promoCodeLayer.width;
            float height = promoCodeLayer.height;
            float rotation = promoCodeLayer.rotation;
            Float textSize = promoCodeLayer.textSize;
            PeltedorColor backgroundColor = promoCodeLayer.backgroundColor;
            PeltedorColor borderColor = promoCodeLayer.borderColor;
            PeltedorColor textColor = promoCodeLayer.textColor;
            boolean isBold = promoCodeLayer.isBold;
            boolean isItalic = promoCodeLayer.isItalic;
            Intrinsics.checkNotNullParameter(promoCode, "promoCode");
            Intrinsics.checkNotNullParameter(theme, "theme");
            copiedLayer = new PromoCodeLayer(promoCode, theme, x, y, width, height, rotation, textSize, backgroundColor, borderColor, textColor, isBold, isItalic);
        } else if (currentLayer instanceof CommentLayer) {
            // 8388607 is 2^23 - 1, matching the 23 arguments passed, so the comment layer is
            // copied with every value unchanged.
            copiedLayer = CommentLayer.copy$default((CommentLayer) currentLayer, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, 0, null, false, null, false, false, null, null, null, null, null, null, null, null, null, null, 8388607);
        } else if (currentLayer instanceof VideoLayer) {
            // 511 is 2^9 - 1 for the nine arguments, so the video layer's position, size and other
            // values all carry over.
            copiedLayer = VideoLayer.copy$default((VideoLayer) currentLayer, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, null, 0.0F, 511);
        } else if (currentLayer instanceof IvodLayer) {
            // Same nine-argument form and the same mask 511 as the video branch, here applied to
            // an IvodLayer.
            copiedLayer = IvodLayer.copy$default((IvodLayer) currentLayer, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, null, 0.0F, 511);
        } else if (currentLayer instanceof AdLayer) {
            // Four arguments and mask 15 (2^4 - 1), so all four float values are taken from the
            // existing ad layer.
            copiedLayer = AdLayer.copy$default((AdLayer) currentLayer, 0.0F, 0.0F, 0.0F, 0.0F, 15);
        } else if (currentLayer instanceof LinkCtaLayer) {
            // Again nine arguments with mask 511, so every value of the link layer is kept.
            copiedLayer = LinkCtaLayer.copy$default((LinkCtaLayer) currentLayer, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, null, 0.0F, 511);
        } else if (currentLayer instanceof ImageQuizLayer) {
            // 4194303 is 2^22 - 1, covering all 22 arguments, so the image quiz layer is copied
            // unchanged.
            copiedLayer = ImageQuizLayer.copy$default((ImageQuizLayer) currentLayer, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, null, 0.0F, null, null, null, null, null, null, null, null, null, null, false, false, null, 4194303);
        } else {
            // Any other layer class is not supported here, and the method returns null below
            // rather than a partial item.
            copiedLayer = null;
        }
        if (copiedLayer == null) {
            return null;
        }
        // Only the layer object is new. type, layerId, both times and the template flag are the
        // same values, so the copy keeps the original's identity and time window.
        return new PeltedorLayerItem(this.type, this.layerId, copiedLayer, this.startTime, this.endTime, this.isTemplateLayer);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PeltedorLayerItem)) {
            return false;
        }
        PeltedorLayerItem other = (PeltedorLayerItem) obj;
        // Uses Intrinsics.areEqual for the references, which treats two null times as equal, and
        // compares the boolean directly. Layer equality depends on the layer class's own equals.
        return Intrinsics.areEqual(this.type, other.type) && Intrinsics.areEqual(this.layerId, other.layerId) && Intrinsics.areEqual(this.peltedorLayer, other.peltedorLayer) && Intrinsics.areEqual(this.startTime, other.startTime) && Intrinsics.areEqual(this.endTime, other.endTime) && this.isTemplateLayer == other.isTemplateLayer;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Uses the usual multiply-by-31 chain over the fields, in the same order that equals
        // compares them, so equal items give equal hashes. Example with type hash 1, layerId hash
        // 2 and layer hash 3: ((1*31+2)*31+3)*31 = 31806.
        int baseHash = ((this.type.hashCode() * 31 + this.layerId.hashCode()) * 31 + this.peltedorLayer.hashCode()) * 31;
        Long start = this.startTime;
        // A null time adds 0. Continuing the example with both times null: 31806*31 = 985986, then
        // 985986*31 = 30565566.
        int startHash = (baseHash + (start == null ? 0 : start.hashCode())) * 31;
        Long end = this.endTime;
        int endHash = (startHash + (end != null ? end.hashCode() : 0)) * 31;
        // The flag adds 1 when true and 0 when false, so the example ends at 30565567 for a
        // template layer. Int arithmetic wraps on overflow without error.
        int templateHash = this.isTemplateLayer ? 1 : 0;
        return endHash + templateHash;
    }

    @Override // java.lang.Object
    public String toString() {
        // Produces text such as "PeltedorLayerItem(type=text, layerId=AB12, peltedorLayer=…,
        // startTime=null, endTime=5000, isTemplateLayer=false)". The layer part comes from the
        // layer's own toString, and null times print as "null".
        StringBuilder builder = new StringBuilder("PeltedorLayerItem(type=");
        builder.append(this.type);
        builder.append(", layerId=");
        builder.append(this.layerId);
        builder.append(", peltedorLayer=");
        builder.append(this.peltedorLayer);
        builder.append(", startTime=");
        builder.append(this.startTime);
        builder.append(", endTime=");
        builder.append(this.endTime);
        builder.append(", isTemplateLayer=");
        builder.append(this.isTemplateLayer);
        builder.append(')');
        return builder.toString();
    }

    /**
     * Reads a PeltedorLayerItem from JSON by inspecting the raw element rather than by decoding
     * fields against the descriptor. That is why the descriptor can stay empty.
     */
    public static final class Serializer implements kotlinx.serialization.DeserializationStrategy<PeltedorLayerItem> {
        @Override
        public kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
            // The descriptor has the name "PeltedorLayerItem" and no elements, since the builder
            // below adds none.
            return kotlinx.serialization.descriptors.SerialDescriptorsKt.buildClassSerialDescriptor("PeltedorLayerItem", new kotlinx.serialization.descriptors.SerialDescriptor[0], DescriptorBuilder.INSTANCE);
        }

        @Override
        public PeltedorLayerItem deserialize(kotlinx.serialization.encoding.Decoder decoder) {
            kotlinx.serialization.json.JsonPrimitive typePrimitive;
            String generatedId;
            String layerId;
            boolean isTemplateLayer;
            PeltedorLayer peltedorLayer;
            kotlinx.serialization.json.JsonDecoder jsonDecoder;
            Long startTime;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            // Starts as null because the end-time catch block below assigns nothing. A missing or
            // unreadable "end_time" then leaves it null.
            Long endTime = null;
            // Only an kotlinx.serialization.json.JsonDecoder decoder is handled; with any other decoder the method returns null.
            if (!(decoder instanceof kotlinx.serialization.json.JsonDecoder)) {
                jsonDecoder = null;
            } else {
                jsonDecoder = (kotlinx.serialization.json.JsonDecoder) decoder;
            }
            if (jsonDecoder != null) {
                // Reads the whole current element at once. The library's getJsonObject raises an
                // exception for an array or a primitive instead of returning null, so only an
                // object reaches the lookups below.
                kotlinx.serialization.json.JsonObject jsonObject = kotlinx.serialization.json.JsonElementKt.getJsonObject(jsonDecoder.decodeJsonElement());
                if (!(jsonObject instanceof kotlinx.serialization.json.JsonObject)) {
                    jsonObject = null;
                }
                if (jsonObject != null) {
                    kotlinx.serialization.json.JsonElement typeElement = (kotlinx.serialization.json.JsonElement) ((Map) jsonObject).get("type");
                    // A missing "type" key leaves typePrimitive null, and the method then returns
                    // null. A "type" holding a nested object or array makes getJsonPrimitive
                    // throw. A JSON null type has content "null" and later falls into the
                    // unsupported-type path.
                    if (typeElement == null || (typePrimitive = kotlinx.serialization.json.JsonElementKt.getJsonPrimitive(typeElement)) == null) {
                        typePrimitive = null;
                    }
                    if (typePrimitive != null) {
                        String type = typePrimitive.getContent();
                        // Only the key's presence is tested. An explicit JSON null is stored as a
                        // JsonNull element, not a Java null, so "placeholder": null also marks the
                        // item as a template.
                        boolean hasPlaceholder = ((Map) jsonObject).get("placeholder") != null;
                        kotlinx.serialization.json.JsonElement uidElement = (kotlinx.serialization.json.JsonElement) ((Map) jsonObject).get("uid");
                        // A present uid is used as its text content, so "uid": 42 gives the
                        // layerId "42". A uid holding an object or array makes getJsonPrimitive
                        // throw.
                        kotlinx.serialization.json.JsonPrimitive uidPrimitive = uidElement != null ? kotlinx.serialization.json.JsonElementKt.getJsonPrimitive(uidElement) : null;
                        // Layers without a uid get a random upper-case one
                        if (uidPrimitive == null) {
                            String uuid = UUID.randomUUID().toString();
                            Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID().toString()");
                            Locale locale = Locale.ENGLISH;
                            Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
                            // The fixed English locale keeps the upper-casing the same whatever
                            // the device's default locale is.
                            generatedId = uuid.toUpperCase(locale);
                            Intrinsics.checkNotNullExpressionValue(generatedId, "(this as java.lang.String).toUpperCase(locale)");
                        } else {
                            generatedId = null;
                        }
                        // generatedId is non-null exactly when the uid was missing, so
                        // uidPrimitive is never read as null here.
                        if (generatedId == null) {
                            layerId = uidPrimitive.getContent();
                        } else {
                            layerId = generatedId;
                        }
                        // Each branch gives the full JSON object to the chosen layer serializer,
                        // including the type, uid, placeholder and time keys. It uses the same
                        // Json instance as the outer decoder, so that instance's settings, such as
                        // how unknown keys are treated, apply to the layer decoding.
                        if (Intrinsics.areEqual(type, "swipe")) {
                            peltedorLayer = ((kotlinx.serialization.json.JsonDecoder) decoder).getJson().decodeFromJsonElement(SwipeLayer.Serializer.INSTANCE, jsonObject);
                            isTemplateLayer = hasPlaceholder;
                        } else {
                            if (Intrinsics.areEqual(type, "button")) {
                                isTemplateLayer = hasPlaceholder;
                                peltedorLayer = ((kotlinx.serialization.json.JsonDecoder) decoder).getJson().decodeFromJsonElement(ButtonLayer.Serializer.INSTANCE, jsonObject);
                            } else if (Intrinsics.areEqual(type, "text")) {
                                isTemplateLayer = hasPlaceholder;
                                peltedorLayer = ((kotlinx.serialization.json.JsonDecoder) decoder).getJson().decodeFromJsonElement(TextLayer.Serializer.INSTANCE, jsonObject);
                            } else if (Intrinsics.areEqual(type, "emoji")) {
                                isTemplateLayer = hasPlaceholder;
                                peltedorLayer = ((kotlinx.serialization.json.JsonDecoder) decoder).getJson().decodeFromJsonElement(EmojiLayer.Serializer.INSTANCE, jsonObject);
                            } else if (Intrinsics.areEqual(type, "image")) {
                                isTemplateLayer = hasPlaceholder;
                                peltedorLayer = ((kotlinx.serialization.json.JsonDecoder) decoder).getJson().decodeFromJsonElement(ImageLayer.Serializer.INSTANCE, jsonObject);
                            } else if (Intrinsics.areEqual(type, "image_cta")) {
                                isTemplateLayer = hasPlaceholder;
                                peltedorLayer = ((kotlinx.serialization.json.JsonDecoder) decoder).getJson().decodeFromJsonElement(ImageLayer.Serializer.INSTANCE, jsonObject);
                            } else if (Intrinsics.areEqual(type, "poll")) {
                                isTemplateLayer = hasPlaceholder;
                                peltedorLayer = ((kotlinx.serialization.json.JsonDecoder) decoder).getJson().decodeFromJsonElement(PollLayer.Serializer.INSTANCE, jsonObject);
                            } else if (Intrinsics.areEqual(type, "countdown")) {
                                isTemplateLayer = hasPlaceholder;
                                peltedorLayer = ((kotlinx.serialization.json.JsonDecoder) decoder).getJson().decodeFromJsonElement(CountdownLayer.Serializer.INSTANCE, jsonObject);
                            } else if (Intrinsics.areEqual(type, "quiz")) {
                                isTemplateLayer = hasPlaceholder;
                                peltedorLayer = ((kotlinx.serialization.json.JsonDecoder) decoder).getJson().decodeFromJsonElement(QuizLayer.Serializer.INSTANCE, jsonObject);
                            } else if (Intrinsics.areEqual(type, "rating")) {
                                isTemplateLayer = hasPlaceholder;
                                peltedorLayer = ((kotlinx.serialization.json.JsonDecoder) decoder).getJson().decodeFromJsonElement(RatingLayer.Serializer.INSTANCE, jsonObject);
                            } else if (Intrinsics.areEqual(type, "product_tag")) {
                                isTemplateLayer = hasPlaceholder;
                                peltedorLayer = ((kotlinx.serialization.json.JsonDecoder) decoder).getJson().decodeFromJsonElement(ProductTagLayer.Serializer.INSTANCE, jsonObject);
                            } else if (Intrinsics.areEqual(type, "product_card")) {
                                isTemplateLayer = hasPlaceholder;
                                peltedorLayer = (PeltedorLayer) ((kotlinx.serialization.json.JsonDecoder) decoder).getJson().decodeFromJsonElement(ProductCardLayer.Serializer.INSTANCE, jsonObject);
                            } else if (Intrinsics.areEqual(type, "promo_code")) {
                                isTemplateLayer = hasPlaceholder;
                                peltedorLayer = ((kotlinx.serialization.json.JsonDecoder) decoder).getJson().decodeFromJsonElement(PromoCodeLayer.Serializer.INSTANCE, jsonObject);
                            } else if (Intrinsics.areEqual(type, "comment")) {
                                isTemplateLayer = hasPlaceholder;
                                peltedorLayer = ((kotlinx.serialization.json.JsonDecoder) decoder).getJson().decodeFromJsonElement(CommentLayer.Serializer.INSTANCE, jsonObject);
                            } else if (Intrinsics.areEqual(type, "video")) {
                                isTemplateLayer = hasPlaceholder;
                                peltedorLayer = ((kotlinx.serialization.json.JsonDecoder) decoder).getJson().decodeFromJsonElement(VideoLayer.Serializer.INSTANCE, jsonObject);
                            } else if (Intrinsics.areEqual(type, "ivod")) {
                                isTemplateLayer = hasPlaceholder;
                                peltedorLayer = ((kotlinx.serialization.json.JsonDecoder) decoder).getJson().decodeFromJsonElement(IvodLayer.Serializer.INSTANCE, jsonObject);
                            } else if (Intrinsics.areEqual(type, "ad")) {
                                isTemplateLayer = hasPlaceholder;
                                peltedorLayer = ((kotlinx.serialization.json.JsonDecoder) decoder).getJson().decodeFromJsonElement(AdLayer.Serializer.INSTANCE, jsonObject);
                            } else if (Intrinsics.areEqual(type, "link_cta")) {
                                isTemplateLayer = hasPlaceholder;
                                peltedorLayer = ((kotlinx.serialization.json.JsonDecoder) decoder).getJson().decodeFromJsonElement(LinkCtaLayer.Serializer.INSTANCE, jsonObject);
                            } else {
                                if (Intrinsics.areEqual(type, "image_quiz")) {
                                    isTemplateLayer = hasPlaceholder;
                                    peltedorLayer = ((kotlinx.serialization.json.JsonDecoder) decoder).getJson().decodeFromJsonElement(ImageQuizLayer.Serializer.INSTANCE, jsonObject);
                                } else {
                                    // Unsupported type strings produce no layer. The template flag
                                    // is still set here, but it is discarded when the null check
                                    // below returns.
                                    isTemplateLayer = hasPlaceholder;
                                    peltedorLayer = null;
                                }
                            }
                        }
                        // Every known type assigns a layer from its serializer, so this is reached
                        // for unsupported types and for any serializer result of null.
                        if (peltedorLayer == null) {
                            return null;
                        }
                        // Times arrive in seconds and are kept in milliseconds
                        try {
                            kotlinx.serialization.json.JsonElement startElement = (kotlinx.serialization.json.JsonElement) ((Map) jsonObject).get("start_time");
                            if (startElement != null) {
                                // The value is read as a double in seconds, multiplied by 1000 and
                                // truncated toward zero: 12.5 becomes 12500 and 2.0009 becomes
                                // 2000. Non-numeric content such as "soon", or a JSON null, makes
                                // getDouble throw; the catch turns that into a null start time
                                // instead of failing the whole item.
                                startTime = Long.valueOf((long) (kotlinx.serialization.json.JsonElementKt.getDouble(kotlinx.serialization.json.JsonElementKt.getJsonPrimitive(startElement)) * 1000));
                            } else {
                                startTime = null;
                            }
                        } catch (Exception ignored) {
                            startTime = null;
                        }
                        try {
                            kotlinx.serialization.json.JsonElement endElement = (kotlinx.serialization.json.JsonElement) ((Map) jsonObject).get("end_time");
                            if (endElement != null) {
                                // Same conversion as the start time, for example 30 seconds
                                // becomes 30000. Any exception is swallowed and leaves endTime at
                                // its initial null.
                                endTime = Long.valueOf((long) (kotlinx.serialization.json.JsonElementKt.getDouble(kotlinx.serialization.json.JsonElementKt.getJsonPrimitive(endElement)) * 1000));
                            }
                        } catch (Exception ignored) {
                        }
                        // The returned item keeps the raw type string rather than the layer class.
                        // The start and end times are not compared with each other, so an end
                        // before the start is kept as given.
                        return new PeltedorLayerItem(type, layerId, peltedorLayer, startTime, endTime, isTemplateLayer);
                    }
                }
            }
            // Reached when the decoder is not a JsonDecoder or when the object has no "type" key.
            // Callers must handle a null result rather than an exception in these cases.
            return null;
        }

        /**
         * Builder function passed to buildClassSerialDescriptor. It adds no elements, which is why
         * the descriptor describes a class with zero fields.
         */
        public static final class DescriptorBuilder extends Lambda implements Function1 {
            public static final DescriptorBuilder INSTANCE = new DescriptorBuilder();

            public DescriptorBuilder() {
                // The argument 1 is the function's arity, matching the single builder argument
                // that invoke receives.
                super(1);
            }

            @Override
            public Object invoke(Object builder) {
                // The cast checks that the argument is a ClassSerialDescriptorBuilder, and the
                // null check fails on a null builder. Otherwise the call does nothing and returns
                // Unit, as the Function1 contract expects.
                Intrinsics.checkNotNullParameter((kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder) builder, "$this$buildClassSerialDescriptor");
                return Unit.INSTANCE;
            }
        }
    }
}
