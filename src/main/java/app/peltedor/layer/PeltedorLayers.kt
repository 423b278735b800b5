/*
 * Declares the story layer models for kotlinx.serialization. Each constructor parameter is one
 * JSON key: a parameter without a default is required, and an omitted key takes the default shown.
 * The UseSerializers line sends every PeltedorColor property, whether nullable or inside a list,
 * through PeltedorColor's hex string codec. Every layer from RatingLayer on has a copy$default
 * companion that rebuilds it from a mask through pick. The layers before it have none, and
 * ButtonLayer is the only one that overrides the position getters.
 */
@file:UseSerializers(PeltedorColor.Companion::class)

package app.peltedor.layer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

/*
 * The story layer types that PeltedorLayerItem decodes by their "type" key and copies in resetLayer.
 * Each holds the values that resetLayer copies; Serializer is its JSON decoder (keys as in the story API).
 */

@Serializable
class SwipeLayer(
    @JvmField @SerialName("text") val buttonText: String,
    @JvmField @SerialName("text_color") val textColor: PeltedorColor = PeltedorColor(-1),
    @JvmField @SerialName("icon_color") val iconColor: PeltedorColor = PeltedorColor(-1),
    @JvmField @SerialName("bg_color") val backgroundColor: PeltedorColor? = null,
    @JvmField val outlink: String? = null,
    @JvmField @SerialName("is_bold") val isBold: Boolean = false,
    @JvmField @SerialName("is_italic") val isItalic: Boolean = false
) : PeltedorLayer() {
    /**
     * Only "text" is required. A missing text_color or icon_color decodes to PeltedorColor(-1),
     * all 32 bits set (0xFFFFFFFF), while a missing bg_color stays null.
     */
    object Serializer : KSerializer<SwipeLayer> by serializer()
}

/**
 * Decoding needs x, y and text, and a missing w or h stays null. text_color defaults to
 * PeltedorColor(-1), but bg_color and border_color default to PeltedorColor(0), so an absent
 * background decodes to an int of 0 rather than to null as in SwipeLayer.
 */
@Serializable
class ButtonLayer(
    @JvmField val x: Float,
    @JvmField val y: Float,
    @JvmField @SerialName("text") val buttonText: String,
    @JvmField @SerialName("w") val width: Float? = null,
    @JvmField @SerialName("h") val height: Float? = null,
    @JvmField @SerialName("text_alignment") val textAlignment: Int = 0,
    @JvmField @SerialName("text_color") val textColor: PeltedorColor = PeltedorColor(-1),
    @JvmField @SerialName("text_size") val textSize: Int = 0,
    @JvmField @SerialName("bg_color") val backgroundColor: PeltedorColor = PeltedorColor(0),
    @JvmField @SerialName("border_color") val borderColor: PeltedorColor = PeltedorColor(0),
    @JvmField @SerialName("border_thickness") val borderThickness: Int = 0,
    @JvmField @SerialName("corner_radius") val cornerRadius: Int = 0,
    @JvmField val rotation: Float = 0f,
    @JvmField val outlink: String? = null,
    @JvmField @SerialName("is_bold") val isBold: Boolean = false,
    @JvmField @SerialName("is_italic") val isItalic: Boolean = false
) : PeltedorLayer() {
    /**
     * Like every Serializer object in this file, it forwards each call to the plugin-generated
     * serializer. Keys, defaults and the library's missing-field error are therefore exactly those
     * the constructor declares.
     */
    object Serializer : KSerializer<ButtonLayer> by serializer()

    /**
     * Returns the decoded x in place of the base's null. The non-null Float narrows
     * PeltedorLayer's Float? return type, so Kotlin callers holding a ButtonLayer need no null
     * check.
     */
    override fun getPositionX(): Float = x

    /**
     * Same for y. No other layer in this file overrides these getters, so TextLayer's or
     * ImageLayer's x and y are not reported through them.
     */
    override fun getPositionY(): Float = y
}

/**
 * x, y, w and text are required. h, text_size, line_height and max_lines are nullable, so an
 * absent value decodes to null and stays distinct from 0. text_color defaults to PeltedorColor(-1)
 * and span_color to PeltedorColor(0).
 */
@Serializable
class TextLayer(
    @JvmField val x: Float,
    @JvmField val y: Float,
    @JvmField @SerialName("w") val width: Float,
    @JvmField val text: String,
    @JvmField @SerialName("h") val height: Float? = null,
    @JvmField @SerialName("text_size") val textSize: Float? = null,
    @JvmField @SerialName("line_height") val lineHeight: Float? = null,
    @JvmField @SerialName("max_lines") val maxLines: Int? = null,
    @JvmField @SerialName("text_color") val textColor: PeltedorColor = PeltedorColor(-1),
    @JvmField @SerialName("h_alignment") val horizontalAlignment: Int = 0,
    @JvmField @SerialName("v_alignment") val verticalAlignment: Int = 0,
    @JvmField @SerialName("span_style") val textSpanStyle: Int = 0,
    @JvmField @SerialName("span_color") val textSpanColor: PeltedorColor = PeltedorColor(0),
    @JvmField val rotation: Float = 0f,
    @JvmField @SerialName("is_bold") val isBold: Boolean = false,
    @JvmField @SerialName("is_italic") val isItalic: Boolean = false,
    @JvmField @SerialName("custom_data") val customData: String? = null
) : PeltedorLayer() {
    /**
     * A story that omits w fails here with the library's missing-field error, even though most
     * other layers in this file default their width to 100.
     */
    object Serializer : KSerializer<TextLayer> by serializer()
}

/**
 * Only emoji_codes is required. Position and size are nullable Floats here, where most layers
 * default them to numbers, and emoji_counts is read straight from a JSON object of string keys to
 * ints.
 */
@Serializable
class EmojiLayer(
    @JvmField @SerialName("emoji_codes") val emojiCodes: List<String>,
    @JvmField val x: Float? = null,
    @JvmField val y: Float? = null,
    @JvmField val rotation: Float = 0f,
    @JvmField @SerialName("w") val width: Float? = null,
    @JvmField @SerialName("h") val height: Float? = null,
    @JvmField val theme: String? = null,
    @JvmField @SerialName("text_color") val textColor: PeltedorColor? = null,
    @JvmField @SerialName("bg_color") val backgroundColor: PeltedorColor? = null,
    @JvmField @SerialName("border_color") val borderColor: PeltedorColor? = null,
    @JvmField @SerialName("icon_color") val iconColor: PeltedorColor? = null,
    @JvmField @SerialName("custom_data") val customData: String? = null,
    @JvmField @SerialName("emoji_counts") val emojiCounts: Map<String, Int>? = null
) : PeltedorLayer() {
    /**
     * A JSON null or a missing key leaves any of the colours null; only a present string reaches
     * PeltedorColor's deserialize.
     */
    object Serializer : KSerializer<EmojiLayer> by serializer()
}

/**
 * Every key has a default, so an empty JSON object decodes to a 100 by 100 layer at 0,0 with
 * scale_type 0, no image or thumbnail URL, and not clickable.
 */
@Serializable
class ImageLayer(
    @JvmField val x: Float = 0f,
    @JvmField val y: Float = 0f,
    @JvmField @SerialName("w") val width: Float = 100f,
    @JvmField @SerialName("h") val height: Float = 100f,
    @JvmField @SerialName("scale_type") val scaleType: Int = 0,
    @JvmField @SerialName("image_url") val imageUrl: String? = null,
    @JvmField @SerialName("thumbnail_url") val thumbnailUrl: String? = null,
    @JvmField @SerialName("bg_color") val backgroundColor: PeltedorColor? = null,
    @JvmField @SerialName("gradient_colors") val gradientColors: List<PeltedorColor>? = null,
    @JvmField val rotation: Float = 0f,
    @JvmField @SerialName("corner_radius") val cornerRadius: Int = 0,
    @JvmField val outlink: String? = null,
    @JvmField @SerialName("is_clickable") val isClickable: Boolean = false,
    @JvmField @SerialName("custom_data") val customData: String? = null
) : PeltedorLayer() {
    /**
     * Each gradient_colors entry goes through PeltedorColor's codec and must be a hex string. A
     * malformed entry makes parseLong throw, which ends the decode of the whole layer, not just
     * that colour.
     */
    object Serializer : KSerializer<ImageLayer> by serializer()
}

/**
 * The three texts are required. leftVoteCount and rightVoteCount are var, the only mutable values
 * in this file's layers, so they can be changed after decoding, and both start at 0 when absent.
 */
@Serializable
class PollLayer(
    @JvmField @SerialName("left_vote_count") var leftVoteCount: Int = 0,
    @JvmField @SerialName("right_vote_count") var rightVoteCount: Int = 0,
    @JvmField val x: Float = 0f,
    @JvmField val y: Float = 0f,
    @JvmField @SerialName("w") val width: Float = 100f,
    @JvmField @SerialName("h") val height: Float = 0f,
    @JvmField @SerialName("left_option_text") val leftOptionText: String,
    @JvmField @SerialName("right_option_text") val rightOptionText: String,
    @JvmField @SerialName("poll_text") val pollText: String,
    @JvmField val rotation: Float = 0f,
    @JvmField val theme: String? = null,
    @JvmField @SerialName("text_size") val textSize: Int = 0,
    @JvmField val scale: Float = 1f,
    @JvmField @SerialName("is_result_visible") val isResultVisible: Boolean = true,
    @JvmField @SerialName("bg_color") val backgroundColor: PeltedorColor? = null,
    @JvmField @SerialName("text_color") val textColor: PeltedorColor? = null,
    @JvmField @SerialName("border_color") val borderColor: PeltedorColor? = null,
    @JvmField @SerialName("primary_color") val pollPrimaryColor: PeltedorColor? = null,
    @JvmField @SerialName("secondary_color") val pollSecondaryColor: PeltedorColor? = null,
    @JvmField @SerialName("accent_color") val pollAccentColor: PeltedorColor? = null,
    @JvmField @SerialName("option_text_color") val optionTextColor: PeltedorColor? = null,
    @JvmField @SerialName("shares_button_color") val vibrateSharesButtonColor: PeltedorColor? = null,
    @JvmField @SerialName("result_bar_color") val resultBarColor: PeltedorColor? = null,
    @JvmField @SerialName("result_text_color") val resultTextColor: PeltedorColor? = null,
    @JvmField @SerialName("title_is_bold") val titleBold: Boolean = false,
    @JvmField @SerialName("title_is_italic") val titleItalic: Boolean = false,
    @JvmField @SerialName("option_is_bold") val optionBold: Boolean = false,
    @JvmField @SerialName("option_is_italic") val optionItalic: Boolean = false,
    @JvmField @SerialName("custom_data") val customData: String? = null
) : PeltedorLayer() {
    // A poll given only its three texts decodes at 0,0 with width 100, height 0, scale 1,
    // text_size 0 and results visible; all its colours stay null.
    object Serializer : KSerializer<PollLayer> by serializer()
}

/**
 * title and end_timestamp are required. end_timestamp and reminder_time are Longs, so values
 * beyond the Int range still decode. theme defaults to the string "light" rather than null.
 */
@Serializable
class CountdownLayer(
    @JvmField val title: String,
    @JvmField val theme: String = "light",
    @JvmField val x: Float = 0f,
    @JvmField val y: Float = 0f,
    @JvmField @SerialName("end_timestamp") val endTimestamp: Long,
    @JvmField @SerialName("reminder_time") val reminderTime: Long? = null,
    @JvmField @SerialName("reminder_title") val reminderTitle: String? = null,
    @JvmField @SerialName("reminder_text") val reminderText: String? = null,
    @JvmField @SerialName("w") val width: Float = 100f,
    @JvmField val rotation: Float = 0f,
    @JvmField @SerialName("has_reminder") val hasReminder: Boolean = false,
    @JvmField @SerialName("bg_color") val backgroundColor: PeltedorColor? = null,
    @JvmField @SerialName("title_color") val titleColor: PeltedorColor? = null,
    @JvmField @SerialName("text_color") val textColor: PeltedorColor? = null,
    @JvmField @SerialName("separator_color") val separatorColor: PeltedorColor? = null,
    @JvmField @SerialName("box_bg_color") val boxBackgroundColor: PeltedorColor? = null,
    @JvmField @SerialName("is_bold") val isBold: Boolean = false,
    @JvmField @SerialName("is_italic") val isItalic: Boolean = false
) : PeltedorLayer() {
    /**
     * reminder_time, reminder_title and reminder_text are separate nullable keys. has_reminder
     * defaults to false whatever they hold, and nothing here ties the flag to them.
     */
    object Serializer : KSerializer<CountdownLayer> by serializer()
}

/**
 * quiz_text and quiz_option_texts are required. right_answer_index is a nullable Int, and nothing
 * here checks it against the list, so an index of 3 with two options decodes as given.
 * quiz_icons_indexes is likewise a free nullable list.
 */
@Serializable
class QuizLayer(
    @JvmField val theme: String = "light",
    @JvmField val x: Float = 0f,
    @JvmField val y: Float = 0f,
    @JvmField @SerialName("w") val width: Float = 100f,
    @JvmField @SerialName("h") val height: Float = 0f,
    @JvmField val rotation: Float = 0f,
    @JvmField @SerialName("quiz_text") val quizText: String,
    @JvmField @SerialName("quiz_option_texts") val quizOptionTexts: List<String>,
    @JvmField @SerialName("quiz_icons_indexes") val quizIconsIndexes: List<Int>? = null,
    @JvmField @SerialName("right_answer_index") val rightAnswerIndex: Int? = null,
    @JvmField @SerialName("text_size") val textSize: Int = 0,
    @JvmField val scale: Float = 1f,
    @JvmField @SerialName("is_result_visible") val isResultVisible: Boolean = true,
    @JvmField @SerialName("bg_color") val backgroundColor: PeltedorColor? = null,
    @JvmField @SerialName("title_color") val titleColor: PeltedorColor? = null,
    @JvmField @SerialName("text_color") val textColor: PeltedorColor? = null,
    @JvmField @SerialName("border_color") val borderColor: PeltedorColor? = null,
    @JvmField @SerialName("option_bg_color") val optionBackgroundColor: PeltedorColor? = null,
    @JvmField @SerialName("option_border_color") val optionBorderColor: PeltedorColor? = null,
    @JvmField @SerialName("primary_color") val quizPrimaryColor: PeltedorColor? = null,
    @JvmField @SerialName("secondary_color") val quizSecondaryColor: PeltedorColor? = null,
    @JvmField @SerialName("accent_color") val quizAccentColor: PeltedorColor? = null,
    @JvmField @SerialName("right_color") val correctAnswerColor: PeltedorColor? = null,
    @JvmField @SerialName("wrong_color") val wrongAnswerColor: PeltedorColor? = null,
    @JvmField @SerialName("title_is_bold") val titleBold: Boolean = false,
    @JvmField @SerialName("title_is_italic") val titleItalic: Boolean = false,
    @JvmField @SerialName("option_is_bold") val optionBold: Boolean = false,
    @JvmField @SerialName("option_is_italic") val optionItalic: Boolean = false,
    @JvmField @SerialName("custom_data") val customData: String? = null
) : PeltedorLayer() {
    // theme defaults to "light", as in CountdownLayer and PromoCodeLayer. The right and wrong
    // colours come from right_color and wrong_color, and all colours stay null when absent.
    object Serializer : KSerializer<QuizLayer> by serializer()
}

/**
 * promo_code is the only required key. text_size is a nullable Float here, where ButtonLayer,
 * PollLayer, QuizLayer and CommentLayer use an Int that defaults to 0.
 */
@Serializable
class PromoCodeLayer(
    @JvmField @SerialName("promo_code") val promoCode: String,
    @JvmField val theme: String = "light",
    @JvmField val x: Float = 0f,
    @JvmField val y: Float = 0f,
    @JvmField @SerialName("w") val width: Float = 100f,
    @JvmField @SerialName("h") val height: Float = 0f,
    @JvmField val rotation: Float = 0f,
    @JvmField @SerialName("text_size") val textSize: Float? = null,
    @JvmField @SerialName("bg_color") val backgroundColor: PeltedorColor? = null,
    @JvmField @SerialName("border_color") val borderColor: PeltedorColor? = null,
    @JvmField @SerialName("text_color") val textColor: PeltedorColor? = null,
    @JvmField @SerialName("is_bold") val isBold: Boolean = false,
    @JvmField @SerialName("is_italic") val isItalic: Boolean = false
) : PeltedorLayer() {
    /**
     * A missing text_size stays null, while a missing is_bold or is_italic becomes false.
     */
    object Serializer : KSerializer<PromoCodeLayer> by serializer()
}

/**
 * Every key has a default. rating_count and rating_sum are kept as two ints, no average is stored,
 * and both are 0 when absent, so any code dividing the sum by the count must allow a count of 0.
 */
@Serializable
class RatingLayer(
    @JvmField @SerialName("emoji_code") val emojiCode: String? = null,
    @JvmField val theme: String? = null,
    @JvmField val x: Float = 0f,
    @JvmField val y: Float = 0f,
    @JvmField val title: String? = null,
    @JvmField @SerialName("rating_count") val ratingCount: Int = 0,
    @JvmField @SerialName("rating_sum") val ratingSum: Int = 0,
    @JvmField @SerialName("w") val width: Float = 100f,
    @JvmField val rotation: Float = 0f,
    @JvmField @SerialName("is_result_visible") val isResultVisible: Boolean = true,
    @JvmField @SerialName("bg_color") val backgroundColor: PeltedorColor? = null,
    @JvmField @SerialName("text_color") val textColor: PeltedorColor? = null,
    @JvmField @SerialName("border_color") val borderColor: PeltedorColor? = null,
    @JvmField @SerialName("slider_color") val sliderColor: PeltedorColor? = null,
    @JvmField @SerialName("primary_color") val primaryColor: PeltedorColor? = null,
    @JvmField @SerialName("custom_data") val customData: String? = null,
    @JvmField @SerialName("title_is_bold") val titleBold: Boolean = false,
    @JvmField @SerialName("title_is_italic") val titleItalic: Boolean = false
) : PeltedorLayer() {
    /**
     * emoji_code is a single nullable string here, unlike EmojiLayer's required emoji_codes list.
     */
    object Serializer : KSerializer<RatingLayer> by serializer()

    companion object {
        /**
         * Builds a new layer from 18 values, with bit 0 for emojiCode through bit 17 for
         * titleItalic in constructor order. For example, m = 0b101 keeps l's emojiCode and x and
         * takes theme, y and every later value from the arguments. With m = 0 only the arguments
         * are used, and l itself is never changed.
         */
        @JvmStatic
        fun `copy$default`(l: RatingLayer, emojiCode: String?, theme: String?, x: Float, y: Float, title: String?, ratingCount: Int,
                           ratingSum: Int, width: Float, rotation: Float, isResultVisible: Boolean, backgroundColor: PeltedorColor?,
                           textColor: PeltedorColor?, borderColor: PeltedorColor?, sliderColor: PeltedorColor?, primaryColor: PeltedorColor?,
                           customData: String?, titleBold: Boolean, titleItalic: Boolean, m: Int) =
            RatingLayer(m.pick(0, l.emojiCode, emojiCode), m.pick(1, l.theme, theme), m.pick(2, l.x, x), m.pick(3, l.y, y),
                m.pick(4, l.title, title), m.pick(5, l.ratingCount, ratingCount), m.pick(6, l.ratingSum, ratingSum),
                m.pick(7, l.width, width), m.pick(8, l.rotation, rotation), m.pick(9, l.isResultVisible, isResultVisible),
                m.pick(10, l.backgroundColor, backgroundColor), m.pick(11, l.textColor, textColor), m.pick(12, l.borderColor, borderColor),
                m.pick(13, l.sliderColor, sliderColor), m.pick(14, l.primaryColor, primaryColor), m.pick(15, l.customData, customData),
                m.pick(16, l.titleBold, titleBold), m.pick(17, l.titleItalic, titleItalic))
    }
}

/**
 * Every key has a default, so a tag without product_id still decodes. The title and price colours
 * come from the short keys t_color and p_color. is_bold and is_italic fill titleBold and
 * titleItalic, where other layers name them isBold and isItalic.
 */
@Serializable
class ProductTagLayer(
    @JvmField @SerialName("product_id") val productId: String? = null,
    @JvmField val theme: String? = null,
    @JvmField val x: Float = 0f,
    @JvmField val y: Float = 0f,
    @JvmField @SerialName("is_expanded") val isExpanded: Boolean = false,
    @JvmField val title: String? = null,
    @JvmField val price: String? = null,
    @JvmField @SerialName("old_price") val oldPrice: String? = null,
    @JvmField val outlink: String? = null,
    @JvmField @SerialName("icon_color") val iconColor: PeltedorColor? = null,
    @JvmField @SerialName("bg_color") val backgroundColor: PeltedorColor? = null,
    @JvmField @SerialName("t_color") val titleColor: PeltedorColor? = null,
    @JvmField @SerialName("p_color") val priceColor: PeltedorColor? = null,
    @JvmField @SerialName("old_price_color") val oldPriceColor: PeltedorColor? = null,
    @JvmField @SerialName("is_bold") val titleBold: Boolean = false,
    @JvmField @SerialName("is_italic") val titleItalic: Boolean = false,
    @JvmField @SerialName("price_is_bold") val priceBold: Boolean = false,
    @JvmField @SerialName("price_is_italic") val priceItalic: Boolean = false,
    @JvmField @SerialName("old_price_is_bold") val oldPriceBold: Boolean = false,
    @JvmField @SerialName("old_price_is_italic") val oldPriceItalic: Boolean = false,
    @JvmField @SerialName("border_color") val borderColor: PeltedorColor? = null,
    @JvmField @SerialName("badge_color") val badgeColor: PeltedorColor? = null,
    @JvmField @SerialName("badge_text_color") val badgeTextColor: PeltedorColor? = null,
    @JvmField @SerialName("image_url") val imageUrl: String? = null,
    @JvmField val currency: String? = null,
    @JvmField val sku: String? = null,
    @JvmField @SerialName("custom_data") val customData: String? = null,
    @JvmField @SerialName("product_group_id") val productGroupId: String? = null
) : PeltedorLayer() {
    // price, old_price and currency are separate nullable strings, and nothing in this class
    // parses or formats them. sku, product_id and product_group_id are likewise independent
    // strings.
    object Serializer : KSerializer<ProductTagLayer> by serializer()

    // Holds the copy helper for this layer's 28 values, bits 0 to 27 of the mask.
    companion object {
        /**
         * Bit k of m keeps l's value for the k-th constructor parameter, from productId at bit 0
         * to productGroupId at bit 27. To change only isExpanded (bit 4), pass m = 0x0FFFFFEF,
         * every bit but 4 set, with the new isExpanded. Every other argument is then ignored.
         */
        @JvmStatic
        fun `copy$default`(l: ProductTagLayer, productId: String?, theme: String?, x: Float, y: Float, isExpanded: Boolean, title: String?,
                           price: String?, oldPrice: String?, outlink: String?, iconColor: PeltedorColor?, backgroundColor: PeltedorColor?,
                           titleColor: PeltedorColor?, priceColor: PeltedorColor?, oldPriceColor: PeltedorColor?, titleBold: Boolean,
                           titleItalic: Boolean, priceBold: Boolean, priceItalic: Boolean, oldPriceBold: Boolean, oldPriceItalic: Boolean,
                           borderColor: PeltedorColor?, badgeColor: PeltedorColor?, badgeTextColor: PeltedorColor?, imageUrl: String?,
                           currency: String?, sku: String?, customData: String?, productGroupId: String?, m: Int) =
            ProductTagLayer(m.pick(0, l.productId, productId), m.pick(1, l.theme, theme), m.pick(2, l.x, x), m.pick(3, l.y, y),
                m.pick(4, l.isExpanded, isExpanded), m.pick(5, l.title, title), m.pick(6, l.price, price), m.pick(7, l.oldPrice, oldPrice),
                m.pick(8, l.outlink, outlink), m.pick(9, l.iconColor, iconColor), m.pick(10, l.backgroundColor, backgroundColor),
                m.pick(11, l.titleColor, titleColor), m.pick(12, l.priceColor, priceColor), m.pick(13, l.oldPriceColor, oldPriceColor),
                m.pick(14, l.titleBold, titleBold), m.pick(15, l.titleItalic, titleItalic), m.pick(16, l.priceBold, priceBold),
                m.pick(17, l.priceItalic, priceItalic), m.pick(18, l.oldPriceBold, oldPriceBold), m.pick(19, l.oldPriceItalic, oldPriceItalic),
                m.pick(20, l.borderColor, borderColor), m.pick(21, l.badgeColor, badgeColor), m.pick(22, l.badgeTextColor, badgeTextColor),
                m.pick(23, l.imageUrl, imageUrl), m.pick(24, l.currency, currency), m.pick(25, l.sku, sku),
                m.pick(26, l.customData, customData), m.pick(27, l.productGroupId, productGroupId))
    }
}

/**
 * Every key has a default. The layer's own colours are separate from its input's (input_bg_color,
 * input_text_color, input_border_color), and text, placeholder and hint_text are three separate
 * nullable strings.
 */
@Serializable
class CommentLayer(
    @JvmField val theme: String? = null,
    @JvmField val x: Float = 0f,
    @JvmField val y: Float = 0f,
    @JvmField @SerialName("w") val width: Float = 100f,
    @JvmField @SerialName("h") val height: Float = 0f,
    @JvmField val rotation: Float = 0f,
    @JvmField val text: String? = null,
    @JvmField @SerialName("text_size") val textSize: Int = 0,
    @JvmField val placeholder: String? = null,
    @JvmField @SerialName("is_bold") val isBold: Boolean = false,
    @JvmField @SerialName("hint_text") val hintText: String? = null,
    @JvmField @SerialName("title_is_bold") val titleBold: Boolean = false,
    @JvmField @SerialName("title_is_italic") val titleItalic: Boolean = false,
    @JvmField @SerialName("bg_color") val backgroundColor: PeltedorColor? = null,
    @JvmField @SerialName("text_color") val textColor: PeltedorColor? = null,
    @JvmField @SerialName("border_color") val borderColor: PeltedorColor? = null,
    @JvmField @SerialName("input_bg_color") val inputBackgroundColor: PeltedorColor? = null,
    @JvmField @SerialName("input_text_color") val inputTextColor: PeltedorColor? = null,
    @JvmField @SerialName("input_border_color") val inputBorderColor: PeltedorColor? = null,
    @JvmField @SerialName("send_button_color") val sendButtonColor: PeltedorColor? = null,
    @JvmField @SerialName("send_icon_color") val sendIconColor: PeltedorColor? = null,
    @JvmField @SerialName("placeholder_color") val placeholderColor: PeltedorColor? = null,
    @JvmField @SerialName("custom_data") val customData: String? = null
) : PeltedorLayer() {
    // is_bold fills isBold, while title_is_bold and title_is_italic fill titleBold and
    // titleItalic; this layer reads no is_italic key.
    object Serializer : KSerializer<CommentLayer> by serializer()

    // Holds the copy helper for this layer's 23 values.
    companion object {
        /**
         * The bits follow the constructor from theme at bit 0, so m = 0b110 keeps l's x and y and
         * takes theme, width and everything after from the arguments. width and height are bits 3
         * and 4 here, but in VideoLayer w and h are bits 2 and 3, so a mask is not portable
         * between layers.
         */
        @JvmStatic
        fun `copy$default`(l: CommentLayer, theme: String?, x: Float, y: Float, width: Float, height: Float, rotation: Float, text: String?,
                           textSize: Int, placeholder: String?, isBold: Boolean, hintText: String?, titleBold: Boolean, titleItalic: Boolean,
                           backgroundColor: PeltedorColor?, textColor: PeltedorColor?, borderColor: PeltedorColor?,
                           inputBackgroundColor: PeltedorColor?, inputTextColor: PeltedorColor?, inputBorderColor: PeltedorColor?,
                           sendButtonColor: PeltedorColor?, sendIconColor: PeltedorColor?, placeholderColor: PeltedorColor?,
                           customData: String?, m: Int) =
            CommentLayer(m.pick(0, l.theme, theme), m.pick(1, l.x, x), m.pick(2, l.y, y), m.pick(3, l.width, width),
                m.pick(4, l.height, height), m.pick(5, l.rotation, rotation), m.pick(6, l.text, text), m.pick(7, l.textSize, textSize),
                m.pick(8, l.placeholder, placeholder), m.pick(9, l.isBold, isBold), m.pick(10, l.hintText, hintText),
                m.pick(11, l.titleBold, titleBold), m.pick(12, l.titleItalic, titleItalic), m.pick(13, l.backgroundColor, backgroundColor),
                m.pick(14, l.textColor, textColor), m.pick(15, l.borderColor, borderColor),
                m.pick(16, l.inputBackgroundColor, inputBackgroundColor), m.pick(17, l.inputTextColor, inputTextColor),
                m.pick(18, l.inputBorderColor, inputBorderColor), m.pick(19, l.sendButtonColor, sendButtonColor),
                m.pick(20, l.sendIconColor, sendIconColor), m.pick(21, l.placeholderColor, placeholderColor),
                m.pick(22, l.customData, customData))
    }
}

/**
 * Every key has a default, giving a 100 by 100 layer at 0,0. The URL pair (video_url,
 * thumbnail_url) and the path pair (video_path, thumbnail_path) are separate and all nullable, and
 * nothing here requires either pair.
 */
@Serializable
class VideoLayer(
    @JvmField val x: Float = 0f,
    @JvmField val y: Float = 0f,
    @JvmField val w: Float = 100f,
    @JvmField val h: Float = 100f,
    @JvmField @SerialName("video_url") val videoUrl: String? = null,
    @JvmField @SerialName("thumbnail_url") val thumbnailUrl: String? = null,
    @JvmField @SerialName("video_path") val videoPath: String? = null,
    @JvmField @SerialName("thumbnail_path") val thumbnailPath: String? = null,
    @JvmField val rotation: Float = 0f
) : PeltedorLayer() {
    /**
     * w and h are both the JSON keys and the property names, with no SerialName, unlike the
     * "w"/"h" mapping to width and height in the earlier layers.
     */
    object Serializer : KSerializer<VideoLayer> by serializer()

    companion object {
        /**
         * Nine values sit at bits 0 to 8. m = 0b1111 keeps l's x, y, w and h and takes the URLs,
         * paths and rotation from the arguments.
         */
        @JvmStatic
        fun `copy$default`(l: VideoLayer, x: Float, y: Float, w: Float, h: Float, videoUrl: String?, thumbnailUrl: String?,
                           videoPath: String?, thumbnailPath: String?, rotation: Float, m: Int) =
            VideoLayer(m.pick(0, l.x, x), m.pick(1, l.y, y), m.pick(2, l.w, w), m.pick(3, l.h, h), m.pick(4, l.videoUrl, videoUrl),
                m.pick(5, l.thumbnailUrl, thumbnailUrl), m.pick(6, l.videoPath, videoPath), m.pick(7, l.thumbnailPath, thumbnailPath),
                m.pick(8, l.rotation, rotation))
    }
}

/** An interactive video-on-demand layer; its thumbnail comes from a URL or, for ASSET, from the group's base path. */
@Serializable
class IvodLayer(
    @JvmField val x: Float = 0f,
    @JvmField val y: Float = 0f,
    @JvmField val w: Float = 100f,
    @JvmField val h: Float = 100f,
    @JvmField @SerialName("media_source") val mediaSource: MediaSource? = null,
    @JvmField @SerialName("video_url") val videoUrl: String? = null,
    @JvmField @SerialName("thumbnail_url") val thumbnailUrl: String? = null,
    @JvmField @SerialName("thumbnail_path") val thumbnailPath: String? = null,
    @JvmField val rotation: Float = 0f
) : PeltedorLayer() {
    /**
     * Decoded from media_source by constant name, so the JSON value must be "URL" or "ASSET"; an
     * absent key leaves mediaSource null.
     */
    enum class MediaSource { URL, ASSET }

    /**
     * Reads VideoLayer's keys except video_path, and adds media_source.
     */
    object Serializer : KSerializer<IvodLayer> by serializer()

    companion object {
        /**
         * mediaSource sits at bit 4, where VideoLayer has videoUrl, so one mask value keeps
         * different fields in the two layers. Bits 0 to 3 are position and size in both.
         */
        @JvmStatic
        fun `copy$default`(l: IvodLayer, x: Float, y: Float, w: Float, h: Float, mediaSource: MediaSource?, videoUrl: String?,
                           thumbnailUrl: String?, thumbnailPath: String?, rotation: Float, m: Int) =
            IvodLayer(m.pick(0, l.x, x), m.pick(1, l.y, y), m.pick(2, l.w, w), m.pick(3, l.h, h), m.pick(4, l.mediaSource, mediaSource),
                m.pick(5, l.videoUrl, videoUrl), m.pick(6, l.thumbnailUrl, thumbnailUrl), m.pick(7, l.thumbnailPath, thumbnailPath),
                m.pick(8, l.rotation, rotation))
    }
}

/**
 * The layer holds only position and size, all four defaulted, so an empty object decodes to a 100
 * by 100 layer at 0,0.
 */
@Serializable
class AdLayer(
    @JvmField val x: Float = 0f,
    @JvmField val y: Float = 0f,
    @JvmField val w: Float = 100f,
    @JvmField val h: Float = 100f
) : PeltedorLayer() {
    object Serializer : KSerializer<AdLayer> by serializer()

    companion object {
        /**
         * Four bits: m = 0b0011 keeps l's x and y and takes w and h from the arguments, resizing
         * the layer in place.
         */
        @JvmStatic
        fun `copy$default`(l: AdLayer, x: Float, y: Float, w: Float, h: Float, m: Int) =
            AdLayer(m.pick(0, l.x, x), m.pick(1, l.y, y), m.pick(2, l.w, w), m.pick(3, l.h, h))
    }
}

/**
 * Every key has a default. h defaults to 0 while w defaults to 100, and text and outlink are both
 * nullable, so a layer with neither still decodes.
 */
@Serializable
class LinkCtaLayer(
    @JvmField val x: Float = 0f,
    @JvmField val y: Float = 0f,
    @JvmField val w: Float = 100f,
    @JvmField val h: Float = 0f,
    @JvmField val text: String? = null,
    @JvmField val outlink: String? = null,
    @JvmField @SerialName("text_color") val textColor: PeltedorColor? = null,
    @JvmField @SerialName("bg_color") val backgroundColor: PeltedorColor? = null,
    @JvmField val rotation: Float = 0f
) : PeltedorLayer() {
    object Serializer : KSerializer<LinkCtaLayer> by serializer()

    companion object {
        /**
         * Bits 0 to 8 follow the constructor. m = 0x1FF sets all nine bits and builds a new layer
         * with every value of l, whatever the other arguments hold.
         */
        @JvmStatic
        fun `copy$default`(l: LinkCtaLayer, x: Float, y: Float, w: Float, h: Float, text: String?, outlink: String?,
                           textColor: PeltedorColor?, backgroundColor: PeltedorColor?, rotation: Float, m: Int) =
            LinkCtaLayer(m.pick(0, l.x, x), m.pick(1, l.y, y), m.pick(2, l.w, w), m.pick(3, l.h, h), m.pick(4, l.text, text),
                m.pick(5, l.outlink, outlink), m.pick(6, l.textColor, textColor), m.pick(7, l.backgroundColor, backgroundColor),
                m.pick(8, l.rotation, rotation))
    }
}

/**
 * Unlike QuizLayer, no key is required: quiz_text and quiz_option_texts are nullable, image_urls
 * is a separate nullable list, and right_answer_index is not checked against either list.
 */
@Serializable
class ImageQuizLayer(
    @JvmField val x: Float = 0f,
    @JvmField val y: Float = 0f,
    @JvmField val w: Float = 100f,
    @JvmField val h: Float = 0f,
    @JvmField val theme: String? = null,
    @JvmField @SerialName("quiz_text") val quizText: String? = null,
    @JvmField @SerialName("image_urls") val imageUrls: List<String>? = null,
    @JvmField @SerialName("right_answer_index") val rightAnswerIndex: Int? = null,
    @JvmField val rotation: Float = 0f,
    @JvmField @SerialName("quiz_option_texts") val quizOptionTexts: List<String>? = null,
    @JvmField @SerialName("bg_color") val backgroundColor: PeltedorColor? = null,
    @JvmField @SerialName("title_color") val titleColor: PeltedorColor? = null,
    @JvmField @SerialName("text_color") val textColor: PeltedorColor? = null,
    @JvmField @SerialName("border_color") val borderColor: PeltedorColor? = null,
    @JvmField @SerialName("option_bg_color") val optionBackgroundColor: PeltedorColor? = null,
    @JvmField @SerialName("option_border_color") val optionBorderColor: PeltedorColor? = null,
    @JvmField @SerialName("right_color") val correctAnswerColor: PeltedorColor? = null,
    @JvmField @SerialName("wrong_color") val wrongAnswerColor: PeltedorColor? = null,
    @JvmField @SerialName("accent_color") val accentColor: PeltedorColor? = null,
    @JvmField @SerialName("title_is_bold") val titleBold: Boolean = false,
    @JvmField @SerialName("title_is_italic") val titleItalic: Boolean = false,
    @JvmField @SerialName("custom_data") val customData: String? = null
) : PeltedorLayer() {
    // theme defaults to null here, where QuizLayer defaults it to "light". correct_answer and
    // wrong colours come from right_color and wrong_color, as in QuizLayer.
    object Serializer : KSerializer<ImageQuizLayer> by serializer()

    companion object {
        /**
         * 22 values sit at bits 0 to 21. m = 0 builds the layer from the arguments alone, while m
         * = 1 shl 6 keeps only l's imageUrls and takes every other value from the arguments.
         */
        @JvmStatic
        fun `copy$default`(l: ImageQuizLayer, x: Float, y: Float, w: Float, h: Float, theme: String?, quizText: String?,
                           imageUrls: List<String>?, rightAnswerIndex: Int?, rotation: Float, quizOptionTexts: List<String>?,
                           backgroundColor: PeltedorColor?, titleColor: PeltedorColor?, textColor: PeltedorColor?,
                           borderColor: PeltedorColor?, optionBackgroundColor: PeltedorColor?, optionBorderColor: PeltedorColor?,
                           correctAnswerColor: PeltedorColor?, wrongAnswerColor: PeltedorColor?, accentColor: PeltedorColor?,
                           titleBold: Boolean, titleItalic: Boolean, customData: String?, m: Int) =
            ImageQuizLayer(m.pick(0, l.x, x), m.pick(1, l.y, y), m.pick(2, l.w, w), m.pick(3, l.h, h), m.pick(4, l.theme, theme),
                m.pick(5, l.quizText, quizText), m.pick(6, l.imageUrls, imageUrls), m.pick(7, l.rightAnswerIndex, rightAnswerIndex),
                m.pick(8, l.rotation, rotation), m.pick(9, l.quizOptionTexts, quizOptionTexts),
                m.pick(10, l.backgroundColor, backgroundColor), m.pick(11, l.titleColor, titleColor), m.pick(12, l.textColor, textColor),
                m.pick(13, l.borderColor, borderColor), m.pick(14, l.optionBackgroundColor, optionBackgroundColor),
                m.pick(15, l.optionBorderColor, optionBorderColor), m.pick(16, l.correctAnswerColor, correctAnswerColor),
                m.pick(17, l.wrongAnswerColor, wrongAnswerColor), m.pick(18, l.accentColor, accentColor),
                m.pick(19, l.titleBold, titleBold), m.pick(20, l.titleItalic, titleItalic), m.pick(21, l.customData, customData))
    }
}
