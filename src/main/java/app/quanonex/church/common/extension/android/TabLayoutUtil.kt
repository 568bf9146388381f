package app.quanonex.church.common.extension.android

import com.google.android.material.tabs.TabLayout

/**
 * Returns all non null [TabLayout.Tab]'s.
 */
fun TabLayout.getTabs(): List<TabLayout.Tab> {
    // getTabAt can return null for an index, so such positions are dropped and the result may be
    // shorter than tabCount.
    return (0 until this.tabCount).mapNotNull { getTabAt(it) }
}
