/*
 * Enumerates story kinds, each carrying the string that toStoryType compares against.
 */
package com.lanmefen.vzsportsapp.models.enums

enum class StoryType(val type: String) {
    Article(type = "article"),
    Video(type = "video"),
    Gallery(type = "gallery"),
    Weblink(type = "weblink"),
    WeblinkVideo(type = "weblinkVideo"),
}
