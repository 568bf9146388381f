/*
 * Maps each reaction kind to its colour and to its icons at several sizes. Getters with a nullable
 * receiver fall back to a default resource, or to null for tinyDrawable, when no kind is given.
 * Getters with a non-null receiver have no else branch, so adding a constant to LikeType stops
 * them compiling until it is mapped.
 */
package app.quanonex.church.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import app.quanonex.church.R

/**
 * A null kind resolves to churchSpecificColor rather than to a reaction colour.
 */
@get:ColorRes
val LikeType?.color: Int
    get() = when (this) {
        LikeType.LOVE -> R.color.like_love
        LikeType.FAITH -> R.color.like_faith
        LikeType.HOPE -> R.color.like_hope
        LikeType.PRAISE -> R.color.like_praise
        LikeType.THUMBS_UP -> R.color.like_thumbs_up
        LikeType.FLOWER -> R.color.like_flower
        LikeType.PRAY -> R.color.like_pray
        else -> R.color.churchSpecificColor
    }

/**
 * The when must list every constant, since there is no else branch.
 */
@get:DrawableRes
val LikeType.drawable: Int
    get() = when (this) {
        LikeType.LOVE -> R.drawable.ic_like_love
        LikeType.FAITH -> R.drawable.ic_like_faith
        LikeType.HOPE -> R.drawable.ic_like_hope
        LikeType.PRAISE -> R.drawable.ic_like_praise
        LikeType.THUMBS_UP -> R.drawable.ic_like_thumbs_up
        LikeType.FLOWER -> R.drawable.ic_like_flower
        LikeType.PRAY -> R.drawable.ic_like_pray
    }

/**
 * Uses the small icons; a null kind falls back to the outlined icon.
 */
@get:DrawableRes
val LikeType?.likeButtonDrawable: Int
    get() = when (this) {
        LikeType.LOVE -> R.drawable.ic_like_love_small
        LikeType.FAITH -> R.drawable.ic_like_faith_small
        LikeType.HOPE -> R.drawable.ic_like_hope_small
        LikeType.PRAISE -> R.drawable.ic_like_praise_small
        LikeType.THUMBS_UP -> R.drawable.ic_like_thumbs_up_small
        LikeType.FLOWER -> R.drawable.ic_like_flower_small
        LikeType.PRAY -> R.drawable.ic_like_pray_small
        else -> R.drawable.ic_like_love_18dp_outlined
    }

/**
 * Yields the same icons as likeButtonDrawable for non-null kinds, but takes no null.
 */
@get:DrawableRes
val LikeType.smallDrawable: Int
    get() = when (this) {
        LikeType.LOVE -> R.drawable.ic_like_love_small
        LikeType.FAITH -> R.drawable.ic_like_faith_small
        LikeType.HOPE -> R.drawable.ic_like_hope_small
        LikeType.PRAISE -> R.drawable.ic_like_praise_small
        LikeType.THUMBS_UP -> R.drawable.ic_like_thumbs_up_small
        LikeType.FLOWER -> R.drawable.ic_like_flower_small
        LikeType.PRAY -> R.drawable.ic_like_pray_small
    }

/**
 * A null kind returns null, so callers must handle the absence of an icon.
 */
@get:DrawableRes
val LikeType?.tinyDrawable: Int?
    get() = when (this) {
        LikeType.LOVE -> R.drawable.ic_like_love_tiny
        LikeType.FAITH -> R.drawable.ic_like_faith_tiny
        LikeType.HOPE -> R.drawable.ic_like_hope_tiny
        LikeType.PRAISE -> R.drawable.ic_like_praise_tiny
        LikeType.THUMBS_UP -> R.drawable.ic_like_thumbs_up_tiny
        LikeType.FLOWER -> R.drawable.ic_like_flower_tiny
        LikeType.PRAY -> R.drawable.ic_like_pray_tiny
        else -> null
    }
