package panel;

import app.template.TemplateConsts;
import beauty.MakeupType;

/**
 * Which guid of a SKU setting names the pattern and which the palette. Pattern-first kinds (lines,
 * lashes, brows, lenses, face art, accessories) sell patterns as SKU items, with the palette as the
 * sub item; the other kinds sell palettes, with the pattern as the sub item.
 */
public final class SkuConfigHelper {

    private SkuConfigHelper() {
    }

    public static boolean isPatternFirst(MakeupType beautyMode) {
        switch (beautyMode) {
            case EYE_LINES:
            case EYE_LASHES:
            case EYE_BROW:
            case EYE_CONTACT:
            case FACE_ART:
            case FACE_ART_LAYER_2:
                return true;
            default:
                return beautyMode.isAccessory();
        }
    }

    /** The palette guid of a setting of the given SKU type. */
    public static String getPaletteGuid(String skuType, String skuItemGuid, String subItemGuid) {
        return isPatternFirst(TemplateConsts.fromTypeName(skuType)) ? subItemGuid : skuItemGuid;
    }

    /** The pattern guid of a setting of the given SKU type. */
    public static String getPatternGuid(String skuType, String skuItemGuid, String subItemGuid) {
        return isPatternFirst(TemplateConsts.fromTypeName(skuType)) ? skuItemGuid : subItemGuid;
    }
}
