/*
 * Represents a version as a list of integers, with the first three exposed as major, minor and
 * patch and -1 standing for a missing part. Comparisons look only at those three parts. Equality
 * also compares any extra numbers and requires the same concrete subclass.
 */
package app.version3

/**
 * Version made of [major], [minor] and [patch] numbers, optionally followed by extra numbers.
 */
abstract class VersionNumber(vararg val numbers: Int) {
    /**
     * A missing part reads as -1, so numbers (1, 4) give major 1, minor 4 and patch -1.
     */
    val major = numbers.getOrNull(0) ?: -1

    val minor = numbers.getOrNull(1) ?: -1

    val patch = numbers.getOrNull(2) ?: -1

    /**
     * Numbers after the third are kept here; more than 1024 numbers in total fail require with an
     * IllegalArgumentException.
     */
    val extraNumbers: List<Int> = if (numbers.size > 3) {
        require(numbers.size <= 1024) { "BinaryVersion with length more than 1024 are not supported. Provided length ${numbers.size}." }

        numbers.drop(3)
    } else {
        emptyList()
    }

    /**
     * With ours at 1.5, this version at 1.2 is compatible and 1.6 is not. A version 0.3 needs ours
     * to be exactly 0.3.
     */
    fun isCompatibleWith(ourVersion: VersionNumber): Boolean {
        // Major version 0 requires the same minor version
        return if (major == 0)
            ourVersion.major == 0 && minor == ourVersion.minor
        else
            major == ourVersion.major && minor <= ourVersion.minor
    }

    /**
     * Compares major, then minor, then patch, ignoring extra numbers. For example, 1.4.0 against
     * (1, 3, 9) is decided as true at the minor step.
     */
    fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean {
        return when {
            this.major > major -> true
            this.major < major -> false
            this.minor > minor -> true
            this.minor < minor -> false
            else -> this.patch >= patch
        }
    }

    fun isAtLeastVersion(version: VersionNumber): Boolean {
        return isAtLeast(version.major, version.minor, version.patch)
    }

    fun isAtMost(major: Int, minor: Int, patch: Int): Boolean {
        return when {
            this.major < major -> true
            this.major > major -> false
            this.minor < minor -> true
            this.minor > minor -> false
            else -> this.patch <= patch
        }
    }


    /**
     * Prints numbers up to the first -1, so (1, 2, -1, 5) prints "1.2"; no numbers at all prints
     * "unknown".
     */
    override fun toString(): String {
        val printableVersion = ArrayList<Int>()
        for (v in numbers) {
            if (v == -1) break
            printableVersion.add(v)
        }
        return if (printableVersion.isEmpty())
            "unknown"
        else
            printableVersion.joinToString(".")
    }


    /**
     * (1, 2) equals (1, 2, -1) from the same subclass, because both have patch -1 and no extra
     * numbers.
     */
    override fun equals(other: Any?): Boolean =
        other != null && this.javaClass == other.javaClass &&
                this.major == (other as VersionNumber).major &&
                this.minor == other.minor &&
                this.patch == other.patch &&
                this.extraNumbers == other.extraNumbers

    /**
     * Built from the same fields that equals compares, so equal versions always get the same hash.
     */
    override fun hashCode(): Int {
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + extraNumbers.hashCode()
        return result
    }

    companion object
}
