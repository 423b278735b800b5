/*
 * The companion object is the KSerializer, which PeltedorLayers.kt names in its file-wide
 * UseSerializers. It reads and writes the colour as a string primitive.
 */
package app.peltedor.layer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** A layer colour, "#RRGGBB" or "#AARRGGBB" in the story JSON, held as an ARGB int. */
class PeltedorColor(@JvmField val color: Int) {
    /**
     * Equality and hash use only the int, so "#FF0000" and "#ffff0000" decode to equal colours.
     */
    override fun equals(other: Any?): Boolean = other is PeltedorColor && other.color == color

    override fun hashCode(): Int = color

    override fun toString(): String = "PeltedorColor(color=$color)"

    companion object : KSerializer<PeltedorColor> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("PeltedorColor", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): PeltedorColor {
            val hex = decoder.decodeString().removePrefix("#")
            val argb = java.lang.Long.parseLong(hex, 16).toInt()
            // Up to six digits get full alpha: "FF0000" parses to 0x00FF0000, and OR 0xFF000000
            // gives 0xFFFF0000. A short form is not expanded, so "#F00" gives 0xFF000F00. Eight
            // digits keep their own top byte through toInt.
            return PeltedorColor(if (hex.length <= 6) argb or (0xFF shl 24) else argb)
        }

        override fun serialize(encoder: Encoder, value: PeltedorColor) {
            // The output always has eight digits with alpha, so a decoded "#FF0000" is written
            // back as "#FFFF0000".
            encoder.encodeString(String.format("#%08X", value.color))
        }
    }
}
