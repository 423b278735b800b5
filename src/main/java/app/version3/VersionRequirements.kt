/*
 * Wraps the version requirement entries of a Kotlin metadata table. create returns one shared
 * empty instance for a table with no entries, and empty returns that same instance.
 */
package app.version3

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.VersionRequirement
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.VersionRequirementTable as RequirementTable

/**
 * The private constructor means instances come only from create or empty.
 */
class VersionRequirements private constructor(val requirements: List<VersionRequirement>) {
    companion object {
        private val EMPTY = VersionRequirements(listOf())
        fun create( table: RequirementTable): VersionRequirements {
            if (table.requirementCount == 0) return VersionRequirements.EMPTY
            return VersionRequirements(table.requirementList)
        }

        val empty: VersionRequirements
            get() {
                return VersionRequirements.Companion.EMPTY
            }
    }
}
