/*
 * Lists the three kinds of tab that a TabViewModel can carry.
 */
package app.quanonex.church.main.grouptabslayout

enum class TabType {
    GROUP,
    DISCOVER,
    CREATE_GROUP,
}
