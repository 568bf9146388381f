/*
 * Search result for one post or comment, paired with spannable texts for its creator name,
 * message, PDF name and link preview title and description; any may be null.
 */
package app.quanonex.church.search

import android.text.SpannableString

import app.quanonex.church.search.models.PostOrComment

data class SearchPostOrCommentViewModel(
    val postOrComment: PostOrComment,
    val spannableCreatorName: SpannableString?,
    val spannableMessage: SpannableString?,
    val spannablePdfName: SpannableString?,
    val spannableLinkPreviewTitle: SpannableString?,
    val spannableLinkPreviewDescription: SpannableString?
) : SearchViewModel()
