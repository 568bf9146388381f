/*
 * Turns reaction info into a label naming who reacted. The when branches are checked in order and
 * the first match wins.
 */
package app.quanonex.church.post

import android.content.Context

import app.quanonex.church.R

fun PostLikeInfo.getPostCreators(context: Context): String {
    return when {
        // Example: 3 likes, one of them the user's, other liker Ann, gives "You, Ann" plus the
        // and-others text.
        totalLikeCount > 2 && mostRecentLikerNameOtherThanSignedInUser != null && likeFromSignedInUser != null -> {
            "${context.getString(R.string.you)}, ${mostRecentLikerNameOtherThanSignedInUser} ${context.getString(R.string.and_others)}"
        }
        // With 2 likes including the user's, the other liker's name is not shown.
        totalLikeCount > 1 && likeFromSignedInUser != null -> {
            "${context.getString(R.string.you)} ${context.getString(R.string.and_others)}"
        }
        totalLikeCount > 1 && mostRecentLikerNameOtherThanSignedInUser != null -> {
            "${mostRecentLikerNameOtherThanSignedInUser} ${context.getString(R.string.and_others)}"
        }
        totalLikeCount == 1 && mostRecentLikerNameOtherThanSignedInUser != null -> {
            mostRecentLikerNameOtherThanSignedInUser
        }
        // A single like from the user lands here. No likes at all gives an empty string.
        likeFromSignedInUser != null -> {
            context.getString(R.string.you)
        }
        else -> ""
    }
}
