/*
 * Parses a dotted version string into major, minor and patch numbers, with missing parts set to 0.
 * Versions order by major, then minor, then patch, and equality uses that ordering, so "1.2"
 * equals "1.2.0".
 */
package app.quanonex.church.model

data class SemanticVersion(
    val versionString: String,
): Comparable<SemanticVersion> {

    val major: Int
    val minor: Int
    val patch: Int

    init {
        versionString.split(".").also {
            // A non-numeric part such as "0-beta" makes toInt throw NumberFormatException, and
            // parts after the third are ignored.
            major = it.getOrNull(0)?.toInt() ?: 0
            minor = it.getOrNull(1)?.toInt() ?: 0
            patch = it.getOrNull(2)?.toInt() ?: 0
        }
    }

    override fun compareTo(
        other: SemanticVersion,
    ): Int {
        // The first field that differs, taken from most to least significant, decides the result.
        when {
            major > other.major -> return 1
            major < other.major -> return -1
            minor > other.minor -> return 1
            minor < other.minor -> return -1
            patch > other.patch -> return 1
            patch < other.patch -> return -1
            patch == other.patch -> return 0
        }
        return 0
    }

    override fun equals(
        other: Any?
    ): Boolean {
        if (this === other) return true
        if (other == null || SemanticVersion::class.java != other.javaClass) return false
        val otherVersion = other as SemanticVersion
        return compareTo(otherVersion) == 0
    }

    override fun hashCode() = versionString.hashCode()

    /**
     * Returns the string as given, not a rebuilt "major.minor.patch".
     */
    override fun toString() = versionString
}
