/*
 * Sort orders that getGroups accepts: joining date, name, or most recent post date.
 */
package app.quanonex.church.api.group

import androidx.annotation.Keep

@Keep
enum class GroupSortOption {
    JOINING_DATE,
    NAME,
    MOST_RECENT_POST_DATE;
}
