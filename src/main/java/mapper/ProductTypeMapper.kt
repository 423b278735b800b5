package mapper

import com.app.sugarcosmetics.constants.Constants

/**
 * The product's sugar_type code and its name. The code picks the add-to-bag request and the card
 * layout (0 single product, 1 with swatches, 2 with selection i.e. a kit, 3 gift card); the name
 * (the product tag, e.g. "single_product") goes to analytics. The other method names are the forms
 * the screens call.
 */
object ProductTypeMapper {
    const val SINGLE_PRODUCT = 0
    const val PRODUCT_WITH_SWATCHES = 1
    const val PRODUCT_WITH_SELECTION = 2
    const val GIFT_CARD = 3

    /** The product page's layouts by sugar_type: single, swatches, selection (kit), gift card, and 4 (prepaid, no bag). */
    val typeCodeOne = SINGLE_PRODUCT
    val typeCodeTwo = PRODUCT_WITH_SWATCHES
    val typeCodeThree = PRODUCT_WITH_SELECTION
    val typeCodeFour = GIFT_CARD
    val typeCodeFive = 4

    /** The tag name of a sugar_type code; null for null or an unknown code. */
    @JvmStatic
    fun mapSugarType(sugarType: Int?): String? = when (sugarType) {
        SINGLE_PRODUCT -> Constants.Tags.SINGLE_PRODUCT
        PRODUCT_WITH_SWATCHES -> Constants.Tags.PRODUCT_WITH_SWATCHES
        PRODUCT_WITH_SELECTION -> Constants.Tags.PRODUCT_WITH_SELECTION
        GIFT_CARD -> Constants.Tags.GIFT_CARD
        else -> null
    }

    @JvmStatic fun map(sugarType: Int?) = mapSugarType(sugarType)
    @JvmStatic fun mapProductType(sugarType: Int?) = mapSugarType(sugarType)
    @JvmStatic fun getSugarTypeName(sugarType: Int?) = mapSugarType(sugarType)
    @JvmStatic fun getProductType(sugarType: Int?) = mapSugarType(sugarType)
    @JvmStatic fun toProductType(sugarType: Int?) = mapSugarType(sugarType)
    @JvmStatic fun toProductCategory(sugarType: Int?) = mapSugarType(sugarType)
    @JvmStatic fun getCategory(sugarType: Int?) = mapSugarType(sugarType)
    @JvmStatic fun getProductTag(sugarType: Int?) = mapSugarType(sugarType)
    @JvmStatic fun getProductBadge(sugarType: Int?) = mapSugarType(sugarType)
    @JvmStatic fun tagFor(sugarType: Int?) = mapSugarType(sugarType)
    @JvmStatic fun formatValue(sugarType: Int?) = mapSugarType(sugarType)

    @JvmStatic fun singleProductType() = SINGLE_PRODUCT
    @JvmStatic fun getSingleProductType() = SINGLE_PRODUCT
    @JvmStatic fun singleProduct() = SINGLE_PRODUCT
    @JvmStatic fun single() = SINGLE_PRODUCT
    @JvmStatic fun getTagSingleColor() = SINGLE_PRODUCT
    @JvmStatic fun getDefaultSugarType() = SINGLE_PRODUCT
    /** The code a single-product add request (SingleProduct) carries. */
    @JvmStatic fun currentProductType() = SINGLE_PRODUCT
    @JvmStatic fun currentValue() = SINGLE_PRODUCT

    @JvmStatic fun swatchesProductType() = PRODUCT_WITH_SWATCHES
    @JvmStatic fun getSwatchesType() = PRODUCT_WITH_SWATCHES
    @JvmStatic fun productWithSwatches() = PRODUCT_WITH_SWATCHES
    @JvmStatic fun productWithSwatchesType() = PRODUCT_WITH_SWATCHES
    @JvmStatic fun swatches() = PRODUCT_WITH_SWATCHES
    @JvmStatic fun getTagWithSwatches() = PRODUCT_WITH_SWATCHES

    @JvmStatic fun kitProductType() = PRODUCT_WITH_SELECTION
    @JvmStatic fun getKitType() = PRODUCT_WITH_SELECTION
    @JvmStatic fun productWithSelection() = PRODUCT_WITH_SELECTION
    @JvmStatic fun productWithSelectionType() = PRODUCT_WITH_SELECTION
    @JvmStatic fun selection() = PRODUCT_WITH_SELECTION
    @JvmStatic fun getTagWithSelection() = PRODUCT_WITH_SELECTION
    /** Kits carry sugar_options as a list, which the product screen reads again. */
    @JvmStatic fun sugarTypeCode() = PRODUCT_WITH_SELECTION

    @JvmStatic fun giftCardProductType() = GIFT_CARD
    @JvmStatic fun getGiftCardType() = GIFT_CARD
    @JvmStatic fun giftCard() = GIFT_CARD
    @JvmStatic fun giftCardType() = GIFT_CARD
    @JvmStatic fun getTagGiftCard() = GIFT_CARD
}
