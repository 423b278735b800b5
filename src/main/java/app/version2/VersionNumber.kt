/*
 * Extends app.version3.VersionNumber with a 1.0.7 baseline, an empty version and a reader that
 * builds versions from a stream.
 */
package app.version2

import java.io.DataInputStream
import java.io.InputStream

class VersionNumber : app.version3.VersionNumber {
    constructor(vararg numbers: Int) : super(*numbers) {

    }

    /**
     * Delegates to the parent's isCompatibleWith, using BASELINE.
     */
    fun isAtLeastBaseline() = isCompatibleWith(BASELINE)

    companion object {
        @JvmField
        val BASELINE = VersionNumber(1, 0, 7)

        @JvmField
        val EMPTY = VersionNumber()

        // Reads a length-prefixed sequence of ints as version components
        fun readVersion(stream: InputStream): VersionNumber {
            val inputStream = DataInputStream(stream)
            val length = inputStream.readInt()
            // Example: big-endian ints 3, 1, 0, 7 give 1.0.7. A count of zero or less gives an
            // empty range, so the result has no components.
            val numbers = (1..length).map { inputStream.readInt() }.toIntArray()
            return VersionNumber(*numbers)
        }
    }
}
