/*
 * Immutable blush description made from a Builder: a blush type plus red, green and blue integers.
 * of looks up a palette's textures in the database and takes the type from the first texture's
 * thumbnail name. typeFromName maps two known names and sends every other name to matte. The
 * builder starts at matte with zero colors, and of sets no colors, so a style from of always has
 * zero colors.
 */
package app.makeup2;

import app.makeup.BlushType;

public final class BlushStyle{
        public final BlushType type;
        public final int colorRed;
        public final int colorGreen;
        public final int colorBlue;

        public BlushStyle(BlushStyle.Builder builder)
        {
            this.type=builder.type;
            this.colorRed=builder.colorRed;
            this.colorGreen=builder.colorGreen;
            this.colorBlue=builder.colorBlue;
        }

        /** The blush style of a palette: the type its first texture names (matte when it has none). */
        public static BlushStyle of(String paletteGuid)
        {
            final java.util.List<app.look.TextureRecord> textures = app.look.TextureTable.queryTextures(
                    com.renvivel.perfectlib.database.YMKDatabase.getDatabase(), paletteGuid);
            final Builder builder = new Builder();
            // An empty texture list or a null thumbnail keeps the builder's default matte type.
            if (!textures.isEmpty() && textures.get(0).thumbnail != null)
            {
                builder.setType(typeFromName(textures.get(0).thumbnail));
            }
            return builder.build();
        }

        public static BlushType typeFromName(String name)
        {
            // A switch on a String throws NullPointerException for a null name; an unmatched name
            // such as "blush_texture_glitter" falls through to matte.
            switch (name)
            {
                case "blush_texture_shimmer":
                    return BlushType.VN_BLUSH_SHIMMER;
                case "blush_texture_satin":
                    return BlushType.VN_BLUSH_SATIN;
            }
            return BlushType.VN_BLUSH_MATTE;

        }

        public static final class Builder{
        public BlushType type;
        public int colorRed;
        public int colorGreen;
        public int colorBlue;

            public Builder()
        {
            this.type = BlushType.VN_BLUSH_MATTE;
        }

        public final BlushStyle build()
        {
            return new BlushStyle(this);
        }

        public final BlushStyle.Builder setType(BlushType type)
        {
            // Calling getClass() makes a null type fail here with NullPointerException instead of
            // being stored.
            type.getClass();
            this.type = type;
            return this;
        }

        public final BlushStyle.Builder setColorRed(int colorRed)
        {
            this.colorRed = colorRed;
            return this;
        }

        public final BlushStyle.Builder setColorGreen(int colorGreen)
        {
            this.colorGreen = colorGreen;
            return this;
        }

        public final BlushStyle.Builder setColorBlue(int colorBlue)
        {
            this.colorBlue = colorBlue;
            return this;
        }
    }


}
