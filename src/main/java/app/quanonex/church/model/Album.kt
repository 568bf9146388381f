/*
 * A named album that holds a list of local images or videos.
 */
package app.quanonex.church.model

class Album(val name : String, val localImagesOrVideos : List<LocalImageOrVideo>)
