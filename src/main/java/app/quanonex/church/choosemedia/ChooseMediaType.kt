/*
 * Media kinds that decide whether an item converts to image or video.
 */
package app.quanonex.church.choosemedia

enum class ChooseMediaType { IMAGE, VIDEO }
