/*
 * Describes one caption cue that holds either text or a bitmap, plus optional layout values such
 * as line, position, sizes, alignments, window color and shear. Builder collects the values,
 * starting from fixed defaults or from an existing cue via buildUpon, and build passes them to the
 * constructor. The constructor rejects a cue with both or neither of text and bitmap, and copies
 * the text into an immutable form. fromBundle restores a cue from a Bundle whose keys are field
 * numbers written in base 36, calling a builder setter only for keys that are present, so absent
 * fields keep the builder defaults. equals and hashCode compare cues by value.
 */
package app.captions;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;

import com.google.android.exoplayer2.Bundleable;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

public final class TextCue implements Bundleable {
    /**
     * EMPTY has empty-string text and no bitmap, so it passes the constructor's text-or-bitmap
     * check, and every other field keeps the Builder defaults.
     */
    public static final TextCue EMPTY = new Builder().setText("").build();
    public static final Bundleable.Creator<TextCue> CREATOR = bundle -> fromBundle(bundle);

    /**
     * Null exactly when bitmap is set; otherwise a String or a SpannedString copy made by the
     * constructor.
     */
    public final CharSequence text;
    public final Layout.Alignment textAlignment;
    public final Layout.Alignment multiRowAlignment;
    public final Bitmap bitmap;
    /**
     * setLine assigns line and lineType together, and fromBundle restores them only when both keys
     * are present.
     */
    public final float line;
    public final int lineType;
    public final int lineAnchor;
    public final float position;
    public final int positionAnchor;
    /**
     * textSizeType pairs with textSize in the same way, through setTextSize.
     */
    public final int textSizeType;
    public final float textSize;
    public final float bitmapHeight;
    public final float size;
    public final int windowColor;

    /**
     * Set true by setWindowColor and false by clearWindowColor; windowColor still holds a value
     * (Color.BLACK unless set) while this is false, and equals compares both.
     */
    public final boolean windowColorSet;
    public final int verticalType;
    public final float shearDegrees;

    public TextCue(
        CharSequence text,
        Layout.Alignment textAlignment,
        Layout.Alignment multiRowAlignment,
        Bitmap bitmap,
        float line,
        int lineType,
        int lineAnchor,
        float position,
        int positionAnchor,
        int textSizeType,
        float textSize,
        float bitmapHeight,
        float shearDegrees,
        boolean windowColorSet,
        int windowColor,
        int verticalType,
        float size) {
        // Exactly one of text and bitmap must be non-null. With both null, checkNotNull throws
        // NullPointerException; with both set, checkArgument throws IllegalArgumentException.
        if (text == null) {
            Preconditions.checkNotNull(bitmap);
        } else {
            Preconditions.checkArgument(bitmap == null);
        }
        // Copying a Spanned into a SpannedString, and any other CharSequence into a String, means
        // later edits to a mutable source such as a SpannableStringBuilder don't change this cue.
        if (text instanceof Spanned) {
            this.text = SpannedString.valueOf(text);
        } else if (text != null) {
            this.text = text.toString();
        } else {
            this.text = null;
        }
        this.textAlignment = textAlignment;
        this.multiRowAlignment = multiRowAlignment;
        this.bitmap = bitmap;
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.position = position;
        this.positionAnchor = positionAnchor;
        this.textSize = textSize;
        this.bitmapHeight = bitmapHeight;
        this.windowColorSet = windowColorSet;
        this.windowColor = windowColor;
        this.textSizeType = textSizeType;
        this.verticalType = verticalType;
        this.size = size;
        this.shearDegrees = shearDegrees;
    }

    /**
     * Keys 0 through 16 each feed one builder setter, and a missing key leaves the builder default
     * in place, so a Bundle with only the text key gives a cue with that text and default layout
     * values.
     */
    public static final TextCue fromBundle(Bundle bundle) {
        Builder builder = new Builder();
        // If neither the text key nor the bitmap key (3) is present, build at the end throws
        // NullPointerException from the constructor check.
        CharSequence text = bundle.getCharSequence(keyForField(0));
        if (text != null) {
            builder.setText(text);
        }
        Layout.Alignment textAlignment =
                (Layout.Alignment) bundle.getSerializable(keyForField(1));
        if (textAlignment != null) {
            builder.setTextAlignment(textAlignment);
        }
        Layout.Alignment multiRowAlignment =
                (Layout.Alignment) bundle.getSerializable(keyForField(2));
        if (multiRowAlignment != null) {
            builder.setMultiRowAlignment(multiRowAlignment);
        }
        Bitmap bitmap = (Bitmap) bundle.getParcelable(keyForField(3));
        if (bitmap != null) {
            builder.setBitmap(bitmap);
        }
        // Both keys are needed: with key 4 but no key 5, neither line nor lineType is restored and
        // both keep their defaults.
        if (bundle.containsKey(keyForField(4)) && bundle.containsKey(keyForField(5))) {
            builder.setLine(bundle.getFloat(keyForField(4)), bundle.getInt(keyForField(5)));
        }
        if (bundle.containsKey(keyForField(6))) {
            builder.setLineAnchor(bundle.getInt(keyForField(6)));
        }
        if (bundle.containsKey(keyForField(7))) {
            builder.setPosition(bundle.getFloat(keyForField(7)));
        }
        if (bundle.containsKey(keyForField(8))) {
            builder.setPositionAnchor(bundle.getInt(keyForField(8)));
        }
        // Key 10 holds the size and key 9 its type; as with line, one key without the other
        // restores neither.
        if (bundle.containsKey(keyForField(10)) && bundle.containsKey(keyForField(9))) {
            builder.setTextSize(/* textSize= */ bundle.getFloat(keyForField(10)),
                /* textSizeType= */ bundle.getInt(keyForField(9)));
        }
        if (bundle.containsKey(keyForField(11))) {
            builder.setBitmapHeight(bundle.getFloat(keyForField(11)));
        }
        if (bundle.containsKey(keyForField(12))) {
            builder.setShearDegrees(bundle.getFloat(keyForField(12)));
        }
        if (bundle.containsKey(keyForField(13))) {
            builder.setWindowColor(bundle.getInt(keyForField(13)));
        }
        // This runs after the color is read, so the flag comes only from key 14: a Bundle with key
        // 13 but no key 14 keeps the stored color yet ends with windowColorSet false.
        if (!bundle.getBoolean(keyForField(14), false)) {
            builder.clearWindowColor();
        }
        if (bundle.containsKey(keyForField(15))) {
            builder.setVerticalType(bundle.getInt(keyForField(15)));
        }
        if (bundle.containsKey(keyForField(16))) {
            builder.setSize(bundle.getFloat(keyForField(16)));
        }
        return builder.build();
    }

    /**
     * Writes the field number in base 36: 0 to 9 stay digits, 10 becomes "a" and 16 becomes "g".
     */
    public static String keyForField(int field) {
        return Integer.toString(field, Character.MAX_RADIX);
    }

    /**
     * The builder is preloaded with every field of this cue, so a caller can change a few values
     * and build a new cue while this one stays as it is.
     */
    public Builder buildUpon() {
        return new Builder(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TextCue other = (TextCue) obj;
        // Text is compared by its characters through TextUtils.equals, which also treats two nulls
        // as equal; the alignments are enums, so == compares them.
        if (TextUtils.equals(text, other.text)
            && textAlignment == other.textAlignment
            && multiRowAlignment == other.multiRowAlignment) {
            // Bitmaps count as equal when sameAs finds the same size, config and pixels, not only
            // when both are the same object.
            if (bitmap == null) {
                if (other.bitmap != null) {
                    return false;
                }
            } else {
                if (other.bitmap == null || !bitmap.sameAs(other.bitmap)) {
                    return false;
                }
            }
            return line == other.line
                && lineType == other.lineType
                && lineAnchor == other.lineAnchor
                && position == other.position
                && positionAnchor == other.positionAnchor
                && textSize == other.textSize
                && bitmapHeight == other.bitmapHeight
                && windowColorSet == other.windowColorSet
                && windowColor == other.windowColor
                && textSizeType == other.textSizeType
                && verticalType == other.verticalType
                && size == other.size
                && shearDegrees == other.shearDegrees;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Objects.hashCode boxes the primitive fields and combines all seventeen listed values
        // into one hash.
        return Objects.hashCode(
            text,
            textAlignment,
            multiRowAlignment,
            bitmap,
            line,
            lineType,
            lineAnchor,
            position,
            positionAnchor,
            bitmapHeight,
            shearDegrees,
            windowColorSet,
            windowColor,
            textSizeType,
            textSize,
            verticalType,
            size);
    }

    /**
     * Mutable collector for cue values. Each setter returns this for chaining, and build may be
     * called more than once, each time making a new cue from the current fields.
     */
    public static final class Builder {
        public Bitmap bitmap;
        public Layout.Alignment textAlignment;
        public Layout.Alignment multiRowAlignment;
        public float line;
        public int lineType;
        public int lineAnchor;
        public float position;
        public int positionAnchor;
        public int textSizeType;
        public float textSize;
        public float bitmapHeight;
        public boolean windowColorSet;
        public int windowColor;
        public float size;
        public int verticalType;
        public float shearDegrees;
        public CharSequence text;

        /**
         * -3.4028235E38F is -Float.MAX_VALUE. It and Integer.MIN_VALUE are the values unset
         * numeric fields keep, which fromBundle relies on for absent keys. size is not assigned
         * here, so it starts at Java's default 0.0f.
         */
        public Builder() {
            text = null;
            bitmap = null;
            textAlignment = null;
            multiRowAlignment = null;
            line = -3.4028235E38F;
            lineType = Integer.MIN_VALUE;
            lineAnchor = Integer.MIN_VALUE;
            position = -3.4028235E38F;
            positionAnchor = Integer.MIN_VALUE;
            textSizeType = Integer.MIN_VALUE;
            textSize = -3.4028235E38F;
            bitmapHeight = -3.4028235E38F;
            shearDegrees = -3.4028235E38F;
            windowColorSet = false;
            windowColor = Color.BLACK;
            verticalType = Integer.MIN_VALUE;
        }

        /**
         * Copies every field of cue, including its already converted text, so calling build with
         * no changes gives a cue with the same field values.
         */
        public Builder(TextCue cue) {
            text = cue.text;
            bitmap = cue.bitmap;
            textAlignment = cue.textAlignment;
            multiRowAlignment = cue.multiRowAlignment;
            line = cue.line;
            lineType = cue.lineType;
            lineAnchor = cue.lineAnchor;
            position = cue.position;
            positionAnchor = cue.positionAnchor;
            textSizeType = cue.textSizeType;
            textSize = cue.textSize;
            bitmapHeight = cue.bitmapHeight;
            size = cue.size;
            windowColorSet = cue.windowColorSet;
            windowColor = cue.windowColor;
            verticalType = cue.verticalType;
            shearDegrees = cue.shearDegrees;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setTextAlignment(Layout.Alignment textAlignment) {
            this.textAlignment = textAlignment;
            return this;
        }

        public Builder setMultiRowAlignment(Layout.Alignment multiRowAlignment) {
            this.multiRowAlignment = multiRowAlignment;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setLine(float line, int lineType) {
            this.line = line;
            this.lineType = lineType;
            return this;
        }

        public Builder setLineAnchor(int lineAnchor) {
            this.lineAnchor = lineAnchor;
            return this;
        }

        public Builder setPosition(float position) {
            this.position = position;
            return this;
        }

        public Builder setPositionAnchor(int positionAnchor) {
            this.positionAnchor = positionAnchor;
            return this;
        }

        public Builder setTextSize(float textSize, int textSizeType) {
            this.textSize = textSize;
            this.textSizeType = textSizeType;
            return this;
        }

        public Builder setBitmapHeight(float bitmapHeight) {
            this.bitmapHeight = bitmapHeight;
            return this;
        }

        public Builder setSize(float size) {
            this.size = size;
            return this;
        }

        /**
         * Also raises windowColorSet, so a color stored here only counts until clearWindowColor is
         * called.
         */
        public Builder setWindowColor(int windowColor) {
            this.windowColor = windowColor;
            windowColorSet = true;
            return this;
        }

        /**
         * Lowers only the flag: windowColor keeps its value, which the built cue still carries and
         * equals still compares.
         */
        public Builder clearWindowColor() {
            windowColorSet = false;
            return this;
        }

        public Builder setVerticalType(int verticalType) {
            this.verticalType = verticalType;
            return this;
        }

        public Builder setShearDegrees(float shearDegrees) {
            this.shearDegrees = shearDegrees;
            return this;
        }

        /**
         * The argument order follows the constructor, where textSizeType comes before textSize and
         * size comes last; the constructor's text-or-bitmap check applies here.
         */
        public TextCue build() {
            return new TextCue(text, textAlignment, multiRowAlignment, bitmap, line, lineType,
                lineAnchor, position, positionAnchor, textSizeType, textSize, bitmapHeight, shearDegrees,
                windowColorSet, windowColor, verticalType, size);
        }

        public int getLineAnchor() {
            return lineAnchor;
        }

        public int getPositionAnchor() {
            return positionAnchor;
        }

        public CharSequence getText() {
            return text;
        }
    }
}
