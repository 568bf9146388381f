/*
 * Enum of three media categories: post, fundraiser and event media.
 */
package app.quanonex.church.donkey

enum class CacheType {
    POST_MEDIA, FUNDRAISER_MEDIA, EVENT_MEDIA
}
