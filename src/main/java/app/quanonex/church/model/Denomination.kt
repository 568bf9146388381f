/*
 * Denomination kinds with extensions that pick localized wording and an icon for each. The
 * @JvmName functions offer the same wording as plain calls that take the denomination as an
 * argument.
 */
package app.quanonex.church.model

import android.content.Context
import android.content.res.Resources
import app.quanonex.church.R

enum class Denomination {
    CHURCH,
    ORGANIZATION,
    CATHOLIC,
    EVANGELICAL,
    JEWISH
}

fun Denomination.wordUsedForChurch(resources: Resources): String = resources.getString(
    when (this) {
        Denomination.ORGANIZATION -> R.string.word_used_for_organization
        Denomination.CATHOLIC -> R.string.word_used_for_parish
        Denomination.JEWISH -> R.string.word_used_for_community
        // CHURCH and EVANGELICAL share the generic church word. Because the when is exhaustive,
        // adding a constant will not compile until it gets a branch.
        Denomination.CHURCH, Denomination.EVANGELICAL -> R.string.word_used_for_church
    }
)

@JvmName("wordUsedForChurchOf")
fun wordUsedForChurch(denomination: Denomination, resources: Resources) = denomination.wordUsedForChurch(resources)

fun Denomination.userListName(context: Context): String = context.getString(
    if (this == Denomination.ORGANIZATION) R.string.user_list_name_organization else R.string.church_members
)

@JvmName("userListNameOf")
fun userListName(denomination: Denomination, context: Context) = denomination.userListName(context)

/**
 * Returns the same drawable for every denomination.
 */
fun Denomination.myChurchIconResId(context: Context): Int = R.drawable.ic_my_church

/**
 * Fills in the group name and the denomination's word for church, e.g. the parish word for
 * CATHOLIC.
 */
fun Denomination.firstPostInHomeGroupMessage(context: Context, groupName: String): String =
    context.getString(R.string.first_post_in_home_group_message, groupName, wordUsedForChurch(context.resources))
