/*
 * Shared template constants and conversions. It holds the lists of makeup type names, lenient
 * number parsing with -1 defaults, and two-way mapping between MakeupType and its name. It also
 * holds a process-wide global intensity, a language code chosen from the default locale, and
 * position bit flags that combine with OR and are tested with AND.
 */
package app.template;

import android.graphics.Point;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.core.Logger;
import beauty.MakeupType;

public abstract class TemplateConsts {
    /**
     * Sentinel point (-1, -1) that all callers share.
     */
    public static final Point invalidPoint = new Point(-1, -1);
    /**
     * Has 24 names. eye_lid, wig, hat, mustache, nail, bracelet, watch and ring have no case in
     * fromTypeName, so they map to UNDEFINED.
     */
    public static final String[] makeupTypeNames = new String[]{
            "eye_brow", "eye_shadow", "eye_line", "eye_lash",
            "eye_contact", "eye_lid", "lipstick", "blush", "skin_toner",
            "wig", "eye_wear", "hair_band", "necklace", "earrings", "hat",
            "hair_dye", "face_art", "mustache", "face_contour_pattern", "lip_liner",
            "nail", "bracelet", "watch", "ring",
    };
    /**
     * Has 9 names. Of these, hat, ring, bracelet and watch map to UNDEFINED through fromTypeName.
     */
    public static final Set<String> wearableTypes = com.google.common.collect.ImmutableSet.<String>builder()
            .add("eye_wear")
            .add("hair_band")
            .add("necklace")
            .add("earrings")
            .add("hat")
            .add("face_art")
            .add("ring")
            .add("bracelet")
            .add("watch")
            .build();
    /**
     * A static field that starts at 0 and is readable both directly and through the accessors
     * below.
     */
    public static float globalIntensity;

    public static float parseFloat(String str) {
        return parseFloatOrDefault(str, -1f);
    }

    public static float parseFloatOrDefault(String str, float defaultValue) {
        try {
            // A null string throws on trim, and the catch turns that into the default. For
            // example, " 2.5 " gives 2.5f, "" gives the default, and "abc" is logged and gives the
            // default.
            str = str.trim();
            return TextUtils.isEmpty(str) ? defaultValue : Float.parseFloat(str);
        } catch (Throwable t) {
            Logger.error("TemplateConsts", "[atof] failed.", t);
            return defaultValue;
        }
    }

    public static int parseInt(String str) {
        return parseIntOrDefault(str, -1);
    }

    public static int parseIntOrDefault(String str, int defaultValue) {
        try {
            str = str.trim();
            // The text is parsed as a double and then truncated toward zero. For example, "3.9"
            // gives 3, "-2.7" gives -2 and "1e3" gives 1000. Values beyond the int range clamp to
            // Integer.MAX_VALUE or Integer.MIN_VALUE.
            return TextUtils.isEmpty(str) ? defaultValue : (int) Double.parseDouble(str);
        } catch (Throwable t) {
            Logger.error("TemplateConsts", "[atoi] failed.", t);
            return defaultValue;
        }
    }

    /**
     * Map MakeupType to type name.
     *
     * @param type MakeupType
     * @return Mapping type name, empty string for types without a name.
     */
    public static String toTypeName(MakeupType type) {
        // A null type throws NullPointerException here, and nothing catches it. Four names
        // returned here, eye_enlarge, skin_smooth, face_reshaper and teeth_whitener, are not in
        // makeupTypeNames.
        switch (type) {
            case EYE_LASHES:
                return "eye_lash";
            case EYE_LINES:
                return "eye_line";
            case EYE_SHADOW:
                return "eye_shadow";
            case EYE_BROW:
                return "eye_brow";
            case EYE_CONTACT:
                return "eye_contact";
            case BLUSH:
                return "blush";
            case SKIN_TONER:
                return "skin_toner";
            case LIP_STICK:
                return "lipstick";
            case EYE_SIZE:
                return "eye_enlarge";
            case SKIN_SMOOTHER:
                return "skin_smooth";
            case FACE_RESHAPE:
                return "face_reshaper";
            case TEETH_WHITENER:
                return "teeth_whitener";
            case EYE_WEAR:
                return "eye_wear";
            case HAIR_BAND:
                return "hair_band";
            case NECKLACE:
                return "necklace";
            case EARRINGS:
                return "earrings";
            case HAIR_DYE:
                return "hair_dye";
            case FACE_ART:
                return "face_art";
            case FACE_CONTOUR:
                return "face_contour_pattern";
            case LIP_LINER:
                return "lip_liner";
            default:
                break;
        }
        return "";
    }

    public static MakeupType fromTypeName(String typeName) {
        // A null name throws NullPointerException. The 20 types named by toTypeName round-trip.
        // BACKGROUND maps one way only, since toTypeName(BACKGROUND) returns "".
        switch (typeName) {
            case "eye_lash":
                return MakeupType.EYE_LASHES;
            case "eye_line":
                return MakeupType.EYE_LINES;
            case "eye_shadow":
                return MakeupType.EYE_SHADOW;
            case "eye_brow":
                return MakeupType.EYE_BROW;
            case "eye_contact":
                return MakeupType.EYE_CONTACT;
            case "blush":
                return MakeupType.BLUSH;
            case "skin_toner":
                return MakeupType.SKIN_TONER;
            case "lipstick":
                return MakeupType.LIP_STICK;
            case "eye_enlarge":
                return MakeupType.EYE_SIZE;
            case "skin_smooth":
                return MakeupType.SKIN_SMOOTHER;
            case "face_reshaper":
                return MakeupType.FACE_RESHAPE;
            case "teeth_whitener":
                return MakeupType.TEETH_WHITENER;
            case "eye_wear":
                return MakeupType.EYE_WEAR;
            case "hair_band":
                return MakeupType.HAIR_BAND;
            case "necklace":
                return MakeupType.NECKLACE;
            case "earrings":
                return MakeupType.EARRINGS;
            case "hair_dye":
                return MakeupType.HAIR_DYE;
            case "face_art":
                return MakeupType.FACE_ART;
            case "face_contour_pattern":
                return MakeupType.FACE_CONTOUR;
            case "lip_liner":
                return MakeupType.LIP_LINER;
            case "background_filter":
                return MakeupType.BACKGROUND;
            default:
                return MakeupType.UNDEFINED;
        }
    }

    public static float getGlobalIntensity() {
        return globalIntensity;
    }

    public static void setGlobalIntensity(float globalIntensity) {
        TemplateConsts.globalIntensity = globalIntensity;
    }

    public enum LanguageCode {
        /**
         * def is the fallback and has no entry in the locale map.
         */
        enu, cht, chs, jpn, kor, deu, esp, fra, ita, plk, ptb, ptg, prt, rus, nld, idn, mys, tha, tur, fas, def;

        /**
         * Keys are either a bare language or language_country, and the country-specific entries
         * take priority in getLocale.
         */
        public static final Map<String, LanguageCode> LOCALE_TO_ENUM;

        static {
            final Map<String, LanguageCode> map = new HashMap<>();
            map.put("en", enu);
            map.put("zh_TW", cht);
            map.put("zh_CN", chs);
            map.put("ja", jpn);
            map.put("ko", kor);
            map.put("de", deu);
            map.put("es", esp);
            map.put("fr", fra);
            map.put("it", ita);
            map.put("pl", plk);
            map.put("pt_BR", ptb);
            map.put("pt_PT", ptg);
            map.put("pt", prt);
            map.put("ru", rus);
            map.put("nl", nld);
            map.put("in", idn);
            map.put("ms", mys);
            map.put("th", tha);
            map.put("tr", tur);
            map.put("fa", fas);
            LOCALE_TO_ENUM = Collections.unmodifiableMap(map);
        }

        public static LanguageCode getLocale() {
            final String lang = Locale.getDefault().getLanguage();
            final String country = Locale.getDefault().getCountry();
            // For example, pt_BR gives ptb. pt_AO misses here and then gives prt through "pt".
            // With an empty country the key becomes "en_", which misses, so the bare language is
            // tried next.
            LanguageCode code = LOCALE_TO_ENUM.get(lang + "_" + country);
            if (code != null) {
                return code;
            }
            code = LOCALE_TO_ENUM.get(lang);
            if (code != null) {
                return code;
            }
            // Chinese with an unlisted region falls back to traditional Chinese.
            if ("zh".equals(lang)) {
                return cht;
            }
            // Any language not in the map and not "zh" ends up here.
            return def;
        }
    }

    /**
     * Each position except NONE is one distinct bit, so a set of positions fits in one int.
     */
    public enum MakeupPosition {
        NONE("", 0),
        LEFT("left", 0x01),
        RIGHT("right", 0x02),
        UP("upper", 0x04),
        DOWN("lower", 0x08),
        HIGHLIGHT("highlight", 0x10),
        CONTOUR("contour", 0x20);

        private int position;
        private String label;

        MakeupPosition(final String label, final int position) {
            this.label = label;
            this.position = position;
        }

        /**
         * ORs the bits together. For example, LEFT and UP give 0x01 | 0x04 = 0x05, and no
         * arguments give 0.
         */
        public static int getPosition(final MakeupPosition... positions) {
            int value = 0;
            for (final MakeupPosition position : positions) {
                value |= position.getPosition();
            }
            return value;
        }

        /**
         * Matches the label exactly and is case-sensitive. "" gives NONE, and an unknown or null
         * label throws IllegalArgumentException with no message.
         */
        public static MakeupPosition of(final String positionLabel) {
            for (final MakeupPosition position : values()) {
                if (position.label.equals(positionLabel)) {
                    return position;
                }
            }
            throw new IllegalArgumentException();
        }

        public int getPosition() {
            return position;
        }

        public boolean meet(final int requirements) {
            // True if any bit is shared. With requirements 0x05, LEFT gives true and RIGHT gives
            // false. NONE always gives false, since its value is 0.
            return (requirements & this.position) != 0;
        }
    }

}
