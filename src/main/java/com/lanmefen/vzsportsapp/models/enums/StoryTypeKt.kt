/*
 * Maps a raw story type string to its StoryType by exact, case-sensitive equality with each
 * entry's type; only the article, gallery, video and weblink strings match, and anything else
 * yields null.
 */
@file:JvmName("StoryTypeKt")

package com.lanmefen.vzsportsapp.models.enums

internal fun String.toStoryType(): StoryType? {
    return when {
        this == StoryType.Article.type -> StoryType.Article
        this == StoryType.Gallery.type -> StoryType.Gallery
        this == StoryType.Video.type -> StoryType.Video
        this == StoryType.Weblink.type -> StoryType.Weblink
        else -> null
    }
}
