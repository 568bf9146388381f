/*
 * Narrows lists of users or groups to those matching a free-text query, split into words, where at
 * least one query word matches at least one word of a field without regard to case. Users match on
 * word prefixes across first name, last name and functions. Groups match on substrings anywhere in
 * name or description.
 */
package app.quanonex.church.model

import app.quanonex.church.common.extension.core.filterValuesNotNull
import app.quanonex.church.user.MinimalUser

data class SearchQueryFilter(
    val query: String = "",
) {

    /**
     * An empty or all-blank query yields no words, so every query method returns an empty list and
     * both filters return nothing.
     */
    private val subQueries get() = query.split(" ").filter { it.isNotBlank() }

    private fun mapValueByQuery(
        values: List<String>,
        queryOnStart: Boolean = true,
    ): List<QueryMatch> {
        // Repeated query words collapse into one key, and each word keeps only the first matching
        // value; for query "jo sm" and values ["John", "Smith"], this gives jo to John and sm to
        // Smith.
        val queryMap = subQueries.associateWith { subQuery ->
            values.find {
                if (queryOnStart) it.startsWith(subQuery, ignoreCase = true)
                else it.contains(subQuery, ignoreCase = true)
            }
        }.filterValuesNotNull()

        return queryMap.map { (query, value) ->
            QueryMatch(
                query = query,
                match = value,
            )
        }
    }

    fun applyTo(
        input: List<MinimalUser>,
    ) = input.filter {
        queriesForFirstName(it).isNotEmpty()
            || queriesForLastName(it).isNotEmpty()
            || queriesForFunctions(it).isNotEmpty()
    }

    fun applyToGroups(
        input: List<Group>,
    ) = input.filter {
        queriesForName(it).isNotEmpty()
            || queriesForDescription(it).isNotEmpty()
    }

    fun queriesForFirstName(
        user: MinimalUser,
    ) = mapValueByQuery(
        values = user.firstName.split(" ").filter { it.isNotBlank() },
    )

    fun queriesForLastName(
        user: MinimalUser,
    ) = mapValueByQuery(
        values = user.lastName.split(" ").filter { it.isNotBlank() },
    )
    fun queriesForFunctions(
        user: MinimalUser,
    ) = mapValueByQuery(
        values = user.functions.flatMap { it.split(" ") },
    )

    /**
     * Substring matching lets "ang" match "Evangelism".
     */
    fun queriesForName(
        group: Group,
    ) = mapValueByQuery(
        values = group.name.split(" ").filter { it.isNotBlank() },
        queryOnStart = false,
    )

    fun queriesForDescription(
        group: Group,
    ) = mapValueByQuery(
        values = group.description.orEmpty().split(" ").filter { it.isNotBlank() },
        queryOnStart = false,
    )
}
