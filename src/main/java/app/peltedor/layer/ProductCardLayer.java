/*
 * Holds one product card layer: required position, size and image, plus optional rotation, corner
 * radius, title, price and old price texts with their bold, italic and color settings, several
 * further colors and a link. The nested Serializer reads the 26 properties in any order and
 * records which ones arrived as bits of an int mask, with bit n standing for element index n. It
 * then hands the values and the mask to the mask-taking constructor, which rejects a missing
 * required property and swaps in defaults for absent optional ones. The plain constructor takes
 * every value as given and is what copy$default calls. equals, hashCode and toString each cover
 * all 26 properties.
 */
package app.peltedor.layer;

import com.fentavio.peltedor.StoryComponent;
import com.fentavio.peltedor.StoryComponentType;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

public final class ProductCardLayer extends PeltedorLayer {
    /**
     * Required property, element index 0 and mask bit 0x1; getPositionX hands it out boxed.
     */
    public final float x;

    /**
     * Required property, element index 1 and mask bit 0x2; getPositionY hands it out boxed.
     */
    public final float y;

    /**
     * Required property, element index 2 and mask bit 0x4; there is no default for it.
     */
    public final float w;

    /**
     * Required property, element index 3 and mask bit 0x8; there is no default for it.
     */
    public final float h;

    /**
     * Required property, element index 4 and mask bit 0x10, decoded as a plain non-nullable
     * string; unlike most fields it is not final.
     */
    public String image_url;

    /**
     * Optional; the mask-taking constructor sets 0 when bit 0x20 is absent.
     */
    public final float rotation;

    /**
     * Optional and not final; it becomes 0 when bit 0x40 is absent.
     */
    public float border_radius;

    /**
     * Optional text; it stays null when absent or when the input holds an explicit null.
     */
    public String title;

    /**
     * Decoded from the key "t_color", not from the field name; null when absent.
     */
    public final PeltedorColor titleColor;

    /**
     * Defaults to true when absent, although the decoder's placeholder for it is false.
     */
    public final boolean is_bold;

    /**
     * Defaults to false when absent.
     */
    public final boolean is_italic;

    /**
     * Kept as text exactly as decoded; nothing here parses it as a number.
     */
    public final String price;

    /**
     * Like is_bold, it defaults to true when absent.
     */
    public final boolean price_is_bold;

    public final boolean price_is_italic;

    /**
     * Decoded from the key "p_color"; null when absent.
     */
    public final PeltedorColor priceColor;

    public final String old_price;

    /**
     * Unlike the title and price bold flags, this one defaults to false when absent.
     */
    public final boolean old_price_is_bold;

    public final boolean old_price_is_italic;

    /**
     * Decoded from the key "old_price_color"; null when absent.
     */
    public final PeltedorColor oldPriceColor;

    public final PeltedorColor iconColor;

    /**
     * Decoded from the key "icon_bg_color"; null when absent.
     */
    public final PeltedorColor iconBackgroundColor;

    public final PeltedorColor primaryColor;

    public final PeltedorColor secondaryColor;

    /**
     * Decoded from the key "bg_color"; null when absent.
     */
    public final PeltedorColor backgroundColor;

    /**
     * Not final, unlike the other colors; null when absent.
     */
    public PeltedorColor borderColor;

    /**
     * Highest property, element index 25 and mask bit 0x2000000 (1 << 25); null when absent.
     */
    public String outlink;

    /**
     * Constructor used by the generated serializer; each bit of {@code seen} marks a property that was present,
     * the others fall back to their defaults.
     */
    public ProductCardLayer(
            int seen,
            float x,
            float y,
            float w,
            float h,
            String image_url,
            float rotation,
            float border_radius,
            String title,
            PeltedorColor titleColor,
            boolean is_bold,
            boolean is_italic,
            String price,
            boolean price_is_bold,
            boolean price_is_italic,
            PeltedorColor priceColor,
            String old_price,
            boolean old_price_is_bold,
            boolean old_price_is_italic,
            PeltedorColor oldPriceColor,
            PeltedorColor iconColor,
            PeltedorColor iconBackgroundColor,
            PeltedorColor primaryColor,
            PeltedorColor secondaryColor,
            PeltedorColor backgroundColor,
            PeltedorColor borderColor,
            String outlink,
            SerializationConstructorMarker serializationConstructorMarker
    ) {
        // The presence mask goes on to the base class as well before any field is set.
        super(seen);
        // x, y, w, h and image_url are required
        if (31 != (seen & 0x1f)) {
            // The constant 31 is the low five bits, one for each required property. For example,
            // input without h gives seen & 0x1f = 1+2+4+16 = 23, which is not 31, so the library
            // reports the missing names from the descriptor and no object is built.
            PluginExceptionsKt.throwMissingFieldException(seen, 31, Serializer.INSTANCE.getDescriptor());
        }
        // The check above guarantees these five arrived, so they are assigned without testing
        // their bits.
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.image_url = image_url;
        // Each optional property follows the same pattern: if its bit is clear, the placeholder
        // argument from the decoder is ignored and the default is stored instead.
        if ((seen & 0x20) == 0) {
            this.rotation = 0.0F;
        } else {
            this.rotation = rotation;
        }
        if ((seen & 0x40) == 0) {
            this.border_radius = 0.0F;
        } else {
            this.border_radius = border_radius;
        }
        if ((seen & 0x80) == 0) {
            this.title = null;
        } else {
            this.title = title;
        }
        if ((seen & 0x100) == 0) {
            this.titleColor = null;
        } else {
            this.titleColor = titleColor;
        }
        // Example: input with no is_bold key leaves bit 0x200 clear, so the field becomes true
        // even though deserialize passed false.
        if ((seen & 0x200) == 0) {
            this.is_bold = true;
        } else {
            this.is_bold = is_bold;
        }
        if ((seen & 0x400) == 0) {
            this.is_italic = false;
        } else {
            this.is_italic = is_italic;
        }
        // A price that arrived as an explicit null sets the bit and stores null, which looks the
        // same as an absent price.
        if ((seen & 0x800) == 0) {
            this.price = null;
        } else {
            this.price = price;
        }
        // Defaults to true, matching is_bold; the old price flags below default to false.
        if ((seen & 0x1000) == 0) {
            this.price_is_bold = true;
        } else {
            this.price_is_bold = price_is_bold;
        }
        if ((seen & 0x2000) == 0) {
            this.price_is_italic = false;
        } else {
            this.price_is_italic = price_is_italic;
        }
        if ((seen & 0x4000) == 0) {
            this.priceColor = null;
        } else {
            this.priceColor = priceColor;
        }
        if ((0x8000 & seen) == 0) {
            this.old_price = null;
        } else {
            this.old_price = old_price;
        }
        // Defaults to false, not true like the other two bold flags.
        if ((0x10000 & seen) == 0) {
            this.old_price_is_bold = false;
        } else {
            this.old_price_is_bold = old_price_is_bold;
        }
        if ((0x20000 & seen) == 0) {
            this.old_price_is_italic = false;
        } else {
            this.old_price_is_italic = old_price_is_italic;
        }
        if ((0x40000 & seen) == 0) {
            this.oldPriceColor = null;
        } else {
            this.oldPriceColor = oldPriceColor;
        }
        if ((0x80000 & seen) == 0) {
            this.iconColor = null;
        } else {
            this.iconColor = iconColor;
        }
        if ((0x100000 & seen) == 0) {
            this.iconBackgroundColor = null;
        } else {
            this.iconBackgroundColor = iconBackgroundColor;
        }
        if ((0x200000 & seen) == 0) {
            this.primaryColor = null;
        } else {
            this.primaryColor = primaryColor;
        }
        if ((0x400000 & seen) == 0) {
            this.secondaryColor = null;
        } else {
            this.secondaryColor = secondaryColor;
        }
        if ((0x800000 & seen) == 0) {
            this.backgroundColor = null;
        } else {
            this.backgroundColor = backgroundColor;
        }
        if ((0x1000000 & seen) == 0) {
            this.borderColor = null;
        } else {
            this.borderColor = borderColor;
        }
        // The last optional property; bits above 0x2000000 are never tested.
        if ((seen & 0x2000000) == 0) {
            this.outlink = null;
        } else {
            this.outlink = outlink;
        }
    }

    @Override
    public StoryComponent toStoryComponent(PeltedorLayerItem peltedorLayerItem) {
        // Only the item's layer id and the fixed ProductTag type go into the component; none of
        // the card's own properties are passed on.
        return new StoryComponent(peltedorLayerItem.layerId, StoryComponentType.ProductTag);
    }

    @Override
    public Float getPositionX() {
        // The float is autoboxed, so the result is never null.
        return this.x;
    }

    @Override
    public Float getPositionY() {
        // The float is autoboxed, so the result is never null.
        return this.y;
    }

    /**
     * Takes every property exactly as passed: there is no presence mask, no default substitution
     * and no required-field check, so nulls stay null and booleans keep the caller's values.
     */
    public ProductCardLayer(
            float x,
            float y,
            float w,
            float h,
            String image_url,
            float rotation,
            float border_radius,
            String title,
            PeltedorColor titleColor,
            boolean is_bold,
            boolean is_italic,
            String price,
            boolean price_is_bold,
            boolean price_is_italic,
            PeltedorColor priceColor,
            String old_price,
            boolean old_price_is_bold,
            boolean old_price_is_italic,
            PeltedorColor oldPriceColor,
            PeltedorColor iconColor,
            PeltedorColor iconBackgroundColor,
            PeltedorColor primaryColor,
            PeltedorColor secondaryColor,
            PeltedorColor backgroundColor,
            PeltedorColor borderColor,
            String outlink
    ) {
        // The no-argument base constructor is used here, unlike the mask-taking path, which passes
        // seen.
        super();
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.image_url = image_url;
        this.rotation = rotation;
        this.border_radius = border_radius;
        this.title = title;
        this.titleColor = titleColor;
        this.is_bold = is_bold;
        this.is_italic = is_italic;
        this.price = price;
        this.price_is_bold = price_is_bold;
        this.price_is_italic = price_is_italic;
        this.priceColor = priceColor;
        this.old_price = old_price;
        this.old_price_is_bold = old_price_is_bold;
        this.old_price_is_italic = old_price_is_italic;
        this.oldPriceColor = oldPriceColor;
        this.iconColor = iconColor;
        this.iconBackgroundColor = iconBackgroundColor;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.outlink = outlink;
    }

    /**
     * Compares all 26 properties in declaration order and returns on the first difference.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The class is final, so this check accepts only exact ProductCardLayer instances.
        if (!(other instanceof ProductCardLayer)) {
            return false;
        }
        ProductCardLayer productCardLayer = (ProductCardLayer) other;
        // The floats are boxed, so Float.equals rules apply: NaN equals NaN, while 0.0 and -0.0
        // count as different.
        if (!Intrinsics.areEqual(Float.valueOf(this.x), Float.valueOf(productCardLayer.x))) {
            return false;
        }
        if (!Intrinsics.areEqual(Float.valueOf(this.y), Float.valueOf(productCardLayer.y))) {
            return false;
        }
        if (!Intrinsics.areEqual(Float.valueOf(this.w), Float.valueOf(productCardLayer.w))) {
            return false;
        }
        if (!Intrinsics.areEqual(Float.valueOf(this.h), Float.valueOf(productCardLayer.h))) {
            return false;
        }
        // Intrinsics.areEqual is null-safe: two nulls are equal, and otherwise the first value's
        // equals decides.
        if (!Intrinsics.areEqual(this.image_url, productCardLayer.image_url)) {
            return false;
        }
        if (!Intrinsics.areEqual(Float.valueOf(this.rotation), Float.valueOf(productCardLayer.rotation))) {
            return false;
        }
        if (!Intrinsics.areEqual(Float.valueOf(this.border_radius), Float.valueOf(productCardLayer.border_radius))) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, productCardLayer.title)) {
            return false;
        }
        // Colors are compared through their own equals, with null matching only null.
        if (!Intrinsics.areEqual(this.titleColor, productCardLayer.titleColor)) {
            return false;
        }
        // Booleans are compared directly with no boxing.
        if (this.is_bold != productCardLayer.is_bold) {
            return false;
        }
        if (this.is_italic != productCardLayer.is_italic) {
            return false;
        }
        if (!Intrinsics.areEqual(this.price, productCardLayer.price)) {
            return false;
        }
        if (this.price_is_bold != productCardLayer.price_is_bold) {
            return false;
        }
        if (this.price_is_italic != productCardLayer.price_is_italic) {
            return false;
        }
        if (!Intrinsics.areEqual(this.priceColor, productCardLayer.priceColor)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.old_price, productCardLayer.old_price)) {
            return false;
        }
        if (this.old_price_is_bold != productCardLayer.old_price_is_bold) {
            return false;
        }
        if (this.old_price_is_italic != productCardLayer.old_price_is_italic) {
            return false;
        }
        if (!Intrinsics.areEqual(this.oldPriceColor, productCardLayer.oldPriceColor)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iconColor, productCardLayer.iconColor)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iconBackgroundColor, productCardLayer.iconBackgroundColor)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.primaryColor, productCardLayer.primaryColor)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.secondaryColor, productCardLayer.secondaryColor)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.backgroundColor, productCardLayer.backgroundColor)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.borderColor, productCardLayer.borderColor)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.outlink, productCardLayer.outlink)) {
            return false;
        }
        return true;
    }

    /**
     * Combines the same 26 properties as equals in the same order, each step multiplying the
     * running value by 31 and adding the next part; int overflow simply wraps.
     */
    @Override
    public int hashCode() {
        // Float.hashCode uses the float's bit pattern, which keeps it in step with the
        // Float.equals rules used in equals.
        int hashCode = Float.hashCode(this.x);
        hashCode = hashCode * 31 + Float.hashCode(this.y);
        hashCode = hashCode * 31 + Float.hashCode(this.w);
        hashCode = hashCode * 31 + Float.hashCode(this.h);
        // The image url contributes its String hash directly.
        hashCode = hashCode * 31 + this.image_url.hashCode();
        hashCode = hashCode * 31 + Float.hashCode(this.rotation);
        hashCode = hashCode * 31 + Float.hashCode(this.border_radius);
        // A null text or color contributes 0, so a null title and an empty title hash differently
        // only because an empty string's hash is also 0 — in fact both add 0 here.
        hashCode = hashCode * 31 + (this.title == null ? 0 : this.title.hashCode());
        // A color contributes Integer.hashCode of its int color field, which is that int itself,
        // rather than the color object's hashCode.
        hashCode = hashCode * 31 + (this.titleColor == null ? 0 : Integer.hashCode(this.titleColor.color));
        // Booleans contribute 1 or 0.
        hashCode = hashCode * 31 + (this.is_bold ? 1 : 0);
        hashCode = hashCode * 31 + (this.is_italic ? 1 : 0);
        hashCode = hashCode * 31 + (this.price == null ? 0 : this.price.hashCode());
        hashCode = hashCode * 31 + (this.price_is_bold ? 1 : 0);
        hashCode = hashCode * 31 + (this.price_is_italic ? 1 : 0);
        hashCode = hashCode * 31 + (this.priceColor == null ? 0 : Integer.hashCode(this.priceColor.color));
        hashCode = hashCode * 31 + (this.old_price == null ? 0 : this.old_price.hashCode());
        hashCode = hashCode * 31 + (this.old_price_is_bold ? 1 : 0);
        hashCode = hashCode * 31 + (this.old_price_is_italic ? 1 : 0);
        hashCode = hashCode * 31 + (this.oldPriceColor == null ? 0 : Integer.hashCode(this.oldPriceColor.color));
        hashCode = hashCode * 31 + (this.iconColor == null ? 0 : Integer.hashCode(this.iconColor.color));
        hashCode = hashCode * 31 + (this.iconBackgroundColor == null ? 0 : Integer.hashCode(this.iconBackgroundColor.color));
        hashCode = hashCode * 31 + (this.primaryColor == null ? 0 : Integer.hashCode(this.primaryColor.color));
        hashCode = hashCode * 31 + (this.secondaryColor == null ? 0 : Integer.hashCode(this.secondaryColor.color));
        hashCode = hashCode * 31 + (this.backgroundColor == null ? 0 : Integer.hashCode(this.backgroundColor.color));
        // Folds in borderColor, then multiplies by 31 once more so that outlink is added on the
        // next line like every other step.
        hashCode = (hashCode * 31 + (this.borderColor == null ? 0 : Integer.hashCode(this.borderColor.color))) * 31;
        String outlink = this.outlink;
        // Adds the link's hash, or 0 when it is null, to finish the chain.
        return hashCode + (outlink != null ? outlink.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The labels use camelCase names under a prefixed class name, so they match neither the
        // field names nor the serial keys; colors print through their own toString.
        return "PeltedorProductCardLayer(x=" + this.x + ", y=" + this.y + ", w=" + this.w + ", h=" + this.h + ", imageUrl=" + this.image_url + ", rotation=" + this.rotation + ", borderRadius=" + this.border_radius + ", title=" + this.title + ", titleColor=" + this.titleColor + ", isBold=" + this.is_bold + ", isItalic=" + this.is_italic + ", price=" + this.price + ", priceIsBold=" + this.price_is_bold + ", priceIsItalic=" + this.price_is_italic + ", priceColor=" + this.priceColor + ", oldPrice=" + this.old_price + ", oldPriceIsBold=" + this.old_price_is_bold + ", oldPriceIsItalic=" + this.old_price_is_italic + ", oldPriceColor=" + this.oldPriceColor + ", iconColor=" + this.iconColor + ", iconBackgroundColor=" + this.iconBackgroundColor + ", primaryColor=" + this.primaryColor + ", secondaryColor=" + this.secondaryColor + ", backgroundColor=" + this.backgroundColor + ", borderColor=" + this.borderColor + ", outlink=" + this.outlink + ")";
    }

    /**
     * Copies the layer; a set bit in {@code mask} takes the matching property from {@code productCardLayer}.
     * Unset bits take the given value, except image_url, which becomes null.
     */
    public static ProductCardLayer copy$default(ProductCardLayer productCardLayer, float x, float y, float w, float h, String imageUrl, float rotation, float borderRadius, String title, PeltedorColor titleColor, boolean isBold, boolean isItalic, String price, boolean priceIsBold, boolean priceIsItalic, PeltedorColor priceColor, String oldPrice, boolean oldPriceIsBold, boolean oldPriceIsItalic, PeltedorColor oldPriceColor, PeltedorColor iconColor, PeltedorColor iconBackgroundColor, PeltedorColor primaryColor, PeltedorColor secondaryColor, PeltedorColor backgroundColor, PeltedorColor borderColor, String outlink, int mask) {
        float copiedY;
        boolean copiedIsItalic;
        String copiedImageUrl;
        // Bit n of the mask chooses the source's value for property n, using the same bit order as
        // the serial element indices. For example, mask 1 takes x from productCardLayer and every
        // other value from the arguments.
        float copiedX = (mask & 1) != 0 ? productCardLayer.x : x;
        if ((mask & 2) != 0) {
            copiedY = productCardLayer.y;
        } else {
            copiedY = y;
        }
        // Bit 4 (0x4) for w and bit 8 (0x8) for h, following the same order as the serial indices.
        float copiedW = (mask & 4) != 0 ? productCardLayer.w : w;
        float copiedH = (mask & 8) != 0 ? productCardLayer.h : h;
        if ((mask & 16) != 0) {
            copiedImageUrl = productCardLayer.image_url;
        } else {
            copiedImageUrl = null;
        }
        // Bits 32 and 64 hold rotation and border radius; when they are clear the float arguments
        // are used as passed, with no zero default.
        float copiedRotation = (mask & 32) != 0 ? productCardLayer.rotation : rotation;
        float copiedBorderRadius = (mask & 64) != 0 ? productCardLayer.border_radius : borderRadius;
        // For texts and colors an unset bit takes the passed argument, which may be null.
        String copiedTitle = (mask & 128) != 0 ? productCardLayer.title : title;
        PeltedorColor copiedTitleColor = (mask & 256) != 0 ? productCardLayer.titleColor : titleColor;
        // The booleans likewise take the argument as given when their bit is clear; the true
        // defaults from decoding do not apply here.
        boolean copiedIsBold = (mask & 512) != 0 ? productCardLayer.is_bold : isBold;
        if ((mask & 1024) != 0) {
            copiedIsItalic = productCardLayer.is_italic;
        } else {
            copiedIsItalic = isItalic;
        }
        // Price, its flags and its color use bits 2048 through 16384, in declaration order.
        String copiedPrice = (mask & 2048) != 0 ? productCardLayer.price : price;
        boolean copiedPriceIsBold = (mask & 4096) != 0 ? productCardLayer.price_is_bold : priceIsBold;
        boolean copiedPriceIsItalic = (mask & 8192) != 0 ? productCardLayer.price_is_italic : priceIsItalic;
        PeltedorColor copiedPriceColor = (mask & 16384) != 0 ? productCardLayer.priceColor : priceColor;
        // Old price and its flags and color use bits 32768 through 262144.
        String copiedOldPrice = (mask & 32768) != 0 ? productCardLayer.old_price : oldPrice;
        boolean copiedOldPriceIsBold = (mask & 65536) != 0 ? productCardLayer.old_price_is_bold : oldPriceIsBold;
        boolean copiedOldPriceIsItalic = (mask & 131072) != 0 ? productCardLayer.old_price_is_italic : oldPriceIsItalic;
        PeltedorColor copiedOldPriceColor = (mask & 262144) != 0 ? productCardLayer.oldPriceColor : oldPriceColor;
        // The remaining colors use bits 524288 through 16777216, again in declaration order.
        PeltedorColor copiedIconColor = (mask & 524288) != 0 ? productCardLayer.iconColor : iconColor;
        PeltedorColor copiedIconBackgroundColor = (mask & 1048576) != 0 ? productCardLayer.iconBackgroundColor : iconBackgroundColor;
        PeltedorColor copiedPrimaryColor = (mask & 2097152) != 0 ? productCardLayer.primaryColor : primaryColor;
        PeltedorColor copiedSecondaryColor = (mask & 4194304) != 0 ? productCardLayer.secondaryColor : secondaryColor;
        PeltedorColor copiedBackgroundColor = (mask & 8388608) != 0 ? productCardLayer.backgroundColor : backgroundColor;
        PeltedorColor copiedBorderColor = (mask & 16777216) != 0 ? productCardLayer.borderColor : borderColor;
        // Bit 33554432 (1 << 25) selects outlink, matching its serial index 25.
        String copiedOutlink = (mask & 33554432) != 0 ? productCardLayer.outlink : outlink;
        Intrinsics.checkNotNullParameter(copiedImageUrl, "imageUrl");
        // Builds the copy through the plain constructor, so every chosen value is stored
        // unchanged.
        return new ProductCardLayer(copiedX, copiedY, copiedW, copiedH, copiedImageUrl, copiedRotation, copiedBorderRadius, copiedTitle, copiedTitleColor, copiedIsBold, copiedIsItalic, copiedPrice, copiedPriceIsBold, copiedPriceIsItalic, copiedPriceColor, copiedOldPrice, copiedOldPriceIsBold, copiedOldPriceIsItalic, copiedOldPriceColor, copiedIconColor, copiedIconBackgroundColor, copiedPrimaryColor, copiedSecondaryColor, copiedBackgroundColor, copiedBorderColor, copiedOutlink);
    }

    /**
     * Singleton serializer; the mask-taking constructor also reaches INSTANCE to name missing
     * fields in its error.
     */
    public static final class Serializer implements GeneratedSerializer {
        public static final Serializer INSTANCE = new Serializer();

        /**
         * Built once in the static block and shared by deserialize, getDescriptor and the
         * constructor's missing-field error.
         */
        public static final SerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor serialDesc;
            // Declares 26 elements. The order of the addElement calls fixes each element's index,
            // and so each mask bit, so reordering these lines would misassign decoded values.
            serialDesc = new PluginGeneratedSerialDescriptor("com.fentavio.peltedor.data.PeltedorProductCardLayer", INSTANCE, 26);
            // The first five elements are marked not optional, matching the constructor's check on
            // the low five mask bits.
            serialDesc.addElement("x", false);
            serialDesc.addElement("y", false);
            serialDesc.addElement("w", false);
            serialDesc.addElement("h", false);
            serialDesc.addElement("image_url", false);
            // The remaining elements are marked optional, so a decoder may leave them out and the
            // constructor supplies defaults.
            serialDesc.addElement("rotation", true);
            serialDesc.addElement("border_radius", true);
            serialDesc.addElement("title", true);
            // The serial key is "t_color" while the field is titleColor; this is the name the
            // input must use.
            serialDesc.addElement("t_color", true);
            serialDesc.addElement("is_bold", true);
            serialDesc.addElement("is_italic", true);
            serialDesc.addElement("price", true);
            serialDesc.addElement("price_is_bold", true);
            serialDesc.addElement("price_is_italic", true);
            // The serial key "p_color" feeds priceColor.
            serialDesc.addElement("p_color", true);
            serialDesc.addElement("old_price", true);
            serialDesc.addElement("old_price_is_bold", true);
            serialDesc.addElement("old_price_is_italic", true);
            serialDesc.addElement("old_price_color", true);
            serialDesc.addElement("icon_color", true);
            serialDesc.addElement("icon_bg_color", true);
            serialDesc.addElement("primary_color", true);
            serialDesc.addElement("secondary_color", true);
            // The serial key "bg_color" feeds backgroundColor.
            serialDesc.addElement("bg_color", true);
            serialDesc.addElement("border_color", true);
            serialDesc.addElement("outlink", true);
            descriptor = serialDesc;
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            // There are no type parameters, so the library's default implementation is used.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public Object deserialize(Decoder decoder) {
            SerialDescriptor descriptor = Serializer.descriptor;
            // Every element read below goes through this composite decoder, which is closed at the
            // end with endStructure.
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            String title;
            PeltedorColor titleColor;
            String price;
            PeltedorColor priceColor;
            String oldPrice;
            PeltedorColor oldPriceColor;
            String outlink;
            float h;
            String imageUrl;
            boolean oldPriceIsBold;
            boolean priceIsBold;
            boolean isItalic;
            boolean isBold;
            float borderRadius;
            boolean oldPriceIsItalic;
            float rotation;
            boolean priceIsItalic;
            int seen;
            float x;
            float w;
            float y;
            PeltedorColor secondaryColor;
            PeltedorColor iconBackgroundColor;
            PeltedorColor iconColor;
            PeltedorColor backgroundColor;
            PeltedorColor primaryColor;
            PeltedorColor borderColor;
            // When the decoder promises elements in index order with none missing, each of the 26
            // is read in turn and the loop branch is skipped entirely.
            if (composite.decodeSequentially()) {
                x = composite.decodeFloatElement(descriptor, 0);
                y = composite.decodeFloatElement(descriptor, 1);
                w = composite.decodeFloatElement(descriptor, 2);
                h = composite.decodeFloatElement(descriptor, 3);
                imageUrl = composite.decodeStringElement(descriptor, 4);
                rotation = composite.decodeFloatElement(descriptor, 5);
                borderRadius = composite.decodeFloatElement(descriptor, 6);
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                // A null previous value is passed because each element is read only once on this
                // path.
                title = composite.decodeNullableSerializableElement(descriptor, 7, stringSerializer, null);
                // The color type's companion acts as its serializer for every color element.
                PeltedorColor.Companion colorSerializer = PeltedorColor.Companion;
                titleColor = composite.decodeNullableSerializableElement(descriptor, 8, colorSerializer, null);
                // Booleans and floats use the primitive decode calls, so none of them can be null.
                isBold = composite.decodeBooleanElement(descriptor, 9);
                isItalic = composite.decodeBooleanElement(descriptor, 10);
                price = composite.decodeNullableSerializableElement(descriptor, 11, stringSerializer, null);
                priceIsBold = composite.decodeBooleanElement(descriptor, 12);
                priceIsItalic = composite.decodeBooleanElement(descriptor, 13);
                priceColor = composite.decodeNullableSerializableElement(descriptor, 14, colorSerializer, null);
                oldPrice = composite.decodeNullableSerializableElement(descriptor, 15, stringSerializer, null);
                oldPriceIsBold = composite.decodeBooleanElement(descriptor, 16);
                oldPriceIsItalic = composite.decodeBooleanElement(descriptor, 17);
                oldPriceColor = composite.decodeNullableSerializableElement(descriptor, 18, colorSerializer, null);
                iconColor = composite.decodeNullableSerializableElement(descriptor, 19, colorSerializer, null);
                iconBackgroundColor = composite.decodeNullableSerializableElement(descriptor, 20, colorSerializer, null);
                primaryColor = composite.decodeNullableSerializableElement(descriptor, 21, colorSerializer, null);
                secondaryColor = composite.decodeNullableSerializableElement(descriptor, 22, colorSerializer, null);
                backgroundColor = composite.decodeNullableSerializableElement(descriptor, 23, colorSerializer, null);
                borderColor = composite.decodeNullableSerializableElement(descriptor, 24, colorSerializer, null);
                outlink = composite.decodeNullableSerializableElement(descriptor, 25, stringSerializer, null);
                // all 26 properties present
                seen = 67108863;
            } else {
                // Placeholders only: whenever an optional element's bit stays clear, the
                // constructor discards the placeholder and stores its own default.
                titleColor = null;
                boolean more = true;
                borderColor = null;
                secondaryColor = null;
                primaryColor = null;
                oldPrice = null;
                backgroundColor = null;
                price = null;
                priceColor = null;
                oldPriceColor = null;
                iconColor = null;
                iconBackgroundColor = null;
                imageUrl = null;
                oldPriceIsItalic = false;
                oldPriceIsBold = false;
                priceIsItalic = false;
                priceIsBold = false;
                // The mask starts empty and gains one bit per element actually read.
                seen = 0;
                isItalic = false;
                isBold = false;
                h = 0.0F;
                w = 0.0F;
                y = 0.0F;
                rotation = 0.0F;
                x = 0.0F;
                borderRadius = 0.0F;
                outlink = null;
                title = null;
                while (more) {
                    // The decoder returns the index of the next element present in the input, or
                    // -1 once the structure is done.
                    int index = composite.decodeElementIndex(descriptor);
                    int bit;
                    switch (index) {
                        case -1:
                            more = false;
                            // Clearing the flag and continuing ends the loop without touching the
                            // mask.
                            continue;
                        case 0:
                            x = composite.decodeFloatElement(descriptor, 0);
                            bit = 1;
                            break;
                        case 1:
                            y = composite.decodeFloatElement(descriptor, 1);
                            bit = 2;
                            break;
                        case 2:
                            w = composite.decodeFloatElement(descriptor, 2);
                            bit = 4;
                            break;
                        case 3:
                            h = composite.decodeFloatElement(descriptor, 3);
                            bit = 8;
                            break;
                        case 4:
                            imageUrl = composite.decodeStringElement(descriptor, 4);
                            bit = 16;
                            break;
                        case 5:
                            rotation = composite.decodeFloatElement(descriptor, 5);
                            bit = 32;
                            break;
                        case 6:
                            borderRadius = composite.decodeFloatElement(descriptor, 6);
                            bit = 64;
                            break;
                        case 7:
                            // The current value is passed as the previous one, so a repeated key
                            // hands the decoder what was read earlier.
                            title = composite.decodeNullableSerializableElement(descriptor, 7, StringSerializer.INSTANCE, title);
                            bit = 128;
                            break;
                        case 8:
                            titleColor = composite.decodeNullableSerializableElement(descriptor, 8, PeltedorColor.Companion, titleColor);
                            bit = 256;
                            break;
                        case 9:
                            isBold = composite.decodeBooleanElement(descriptor, 9);
                            bit = 512;
                            break;
                        case 10:
                            isItalic = composite.decodeBooleanElement(descriptor, 10);
                            bit = 1024;
                            break;
                        case 11:
                            price = composite.decodeNullableSerializableElement(descriptor, 11, StringSerializer.INSTANCE, price);
                            bit = 2048;
                            break;
                        case 12:
                            priceIsBold = composite.decodeBooleanElement(descriptor, 12);
                            bit = 4096;
                            break;
                        case 13:
                            priceIsItalic = composite.decodeBooleanElement(descriptor, 13);
                            bit = 8192;
                            break;
                        case 14:
                            priceColor = composite.decodeNullableSerializableElement(descriptor, 14, PeltedorColor.Companion, priceColor);
                            bit = 16384;
                            break;
                        case 15:
                            oldPrice = composite.decodeNullableSerializableElement(descriptor, 15, StringSerializer.INSTANCE, oldPrice);
                            bit = 32768;
                            break;
                        case 16:
                            oldPriceIsBold = composite.decodeBooleanElement(descriptor, 16);
                            bit = 65536;
                            break;
                        case 17:
                            oldPriceIsItalic = composite.decodeBooleanElement(descriptor, 17);
                            bit = 131072;
                            break;
                        case 18:
                            oldPriceColor = composite.decodeNullableSerializableElement(descriptor, 18, PeltedorColor.Companion, oldPriceColor);
                            bit = 262144;
                            break;
                        case 19:
                            iconColor = composite.decodeNullableSerializableElement(descriptor, 19, PeltedorColor.Companion, iconColor);
                            bit = 524288;
                            break;
                        case 20:
                            iconBackgroundColor = composite.decodeNullableSerializableElement(descriptor, 20, PeltedorColor.Companion, iconBackgroundColor);
                            bit = 1048576;
                            break;
                        case 21:
                            primaryColor = composite.decodeNullableSerializableElement(descriptor, 21, PeltedorColor.Companion, primaryColor);
                            bit = 2097152;
                            break;
                        case 22:
                            secondaryColor = composite.decodeNullableSerializableElement(descriptor, 22, PeltedorColor.Companion, secondaryColor);
                            bit = 4194304;
                            break;
                        case 23:
                            backgroundColor = composite.decodeNullableSerializableElement(descriptor, 23, PeltedorColor.Companion, backgroundColor);
                            bit = 8388608;
                            break;
                        case 24:
                            borderColor = composite.decodeNullableSerializableElement(descriptor, 24, PeltedorColor.Companion, borderColor);
                            bit = 16777216;
                            break;
                        case 25:
                            outlink = composite.decodeNullableSerializableElement(descriptor, 25, StringSerializer.INSTANCE, outlink);
                            // This case sets its bit directly and continues, skipping the shared
                            // update below; the effect is the same as the other cases.
                            seen |= 0x2000000;
                            continue;
                        default:
                            // An index outside 0 to 25 aborts decoding with the index included in
                            // the exception.
                            throw new UnknownFieldException(index);
                    }
                    // Records that this element arrived; if a key appears twice, the bit is simply
                    // set again and the later value wins.
                    seen |= bit;
                }
            }
            // The structure is closed before the object is built, so a decoder error at the end
            // stops construction.
            composite.endStructure(descriptor);
            // The trailing null fills the marker parameter, which exists only to tell this
            // constructor apart from the plain one.
            return new ProductCardLayer(seen, x, y, w, h, imageUrl, rotation, borderRadius, title, titleColor, isBold, isItalic, price, priceIsBold, priceIsItalic, priceColor,
                    oldPrice, oldPriceIsBold, oldPriceIsItalic, oldPriceColor, iconColor, iconBackgroundColor, primaryColor, secondaryColor, backgroundColor, borderColor,
                    outlink, null);
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // Entry i is the serializer for element i; the texts and colors are wrapped as
            // nullable, while image_url stays a non-nullable string.
            KSerializer[] serializers = new KSerializer[26];
            FloatSerializer floatSerializer = FloatSerializer.INSTANCE;
            serializers[0] = floatSerializer;
            serializers[1] = floatSerializer;
            serializers[2] = floatSerializer;
            serializers[3] = floatSerializer;
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            serializers[4] = stringSerializer;
            serializers[5] = floatSerializer;
            serializers[6] = floatSerializer;
            // Title, prices and outlink share the nullable string serializer.
            serializers[7] = BuiltinSerializersKt.getNullable(stringSerializer);
            PeltedorColor.Companion colorSerializer = PeltedorColor.Companion;
            // Every color element uses the nullable wrapper around the color companion.
            serializers[8] = BuiltinSerializersKt.getNullable(colorSerializer);
            BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
            serializers[9] = booleanSerializer;
            serializers[10] = booleanSerializer;
            serializers[11] = BuiltinSerializersKt.getNullable(stringSerializer);
            serializers[12] = booleanSerializer;
            serializers[13] = booleanSerializer;
            serializers[14] = BuiltinSerializersKt.getNullable(colorSerializer);
            serializers[15] = BuiltinSerializersKt.getNullable(stringSerializer);
            serializers[16] = booleanSerializer;
            serializers[17] = booleanSerializer;
            serializers[18] = BuiltinSerializersKt.getNullable(colorSerializer);
            serializers[19] = BuiltinSerializersKt.getNullable(colorSerializer);
            serializers[20] = BuiltinSerializersKt.getNullable(colorSerializer);
            serializers[21] = BuiltinSerializersKt.getNullable(colorSerializer);
            serializers[22] = BuiltinSerializersKt.getNullable(colorSerializer);
            serializers[23] = BuiltinSerializersKt.getNullable(colorSerializer);
            serializers[24] = BuiltinSerializersKt.getNullable(colorSerializer);
            serializers[25] = BuiltinSerializersKt.getNullable(stringSerializer);
            return serializers;
        }

        /**
         * Layers are only read from the story API, never written back.
         */
        @Override
        public void serialize(kotlinx.serialization.encoding.Encoder encoder, Object value) {
            // Any attempt to encode a layer fails here, whatever encoder is passed.
            throw new kotlinx.serialization.SerializationException("PeltedorProductCardLayer is decoded only");
        }

        @Override
        public SerialDescriptor getDescriptor() {
            // Returns the shared static descriptor, so every caller sees the same element indices.
            return descriptor;
        }
    }

}
