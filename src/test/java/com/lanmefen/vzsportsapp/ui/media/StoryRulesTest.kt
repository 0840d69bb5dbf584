/*
 * Checks toStoryDataModel on StoryDto values built in memory, with no server or activity,
 * comparing the fields that pick a story's screen and its photos in pairs and triples.
 */
package com.lanmefen.vzsportsapp.ui.media

import com.lanmefen.vzsportsapp.models.dto.story.PhotoDto
import com.lanmefen.vzsportsapp.models.dto.story.StoryDto
import com.lanmefen.vzsportsapp.models.enums.StoryType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules that pick a story's screen (its type, web link, YouTube ids) and its gallery photos. */
@RunWith(RobolectricTestRunner::class)
class StoryRulesTest {

    @Test
    fun typeFollowsBodyLinkAndVideoSource() {
        // A story link with no HTML body makes a weblink story that keeps the link.
        val linkOnly = StoryDto(contentType = "article", storyLink = "https://x.test/a").toStoryDataModel()
        assertEquals(StoryType.Weblink to "https://x.test/a", linkOnly.storyType to linkOnly.webLink)
        // The same link with an HTML body stays an article, and its webLink is empty.
        val withBody = StoryDto(contentType = "article", storyHtmldescription = "<p>b</p>", storyLink = "https://x.test/a").toStoryDataModel()
        assertEquals(StoryType.Article to "", withBody.storyType to withBody.webLink)
        // A weblinkUrl next to a short YouTube address gives WeblinkVideo with isYtVideo false and
        // no id, although that address alone yields one, as the next test shows.
        val webVideo = StoryDto(contentType = "video", videoUrl = "https://youtu.be/abc", weblinkUrl = "https://x.test/v").toStoryDataModel()
        assertEquals(Triple(StoryType.WeblinkVideo, false, null), Triple(webVideo.storyType, webVideo.isYtVideo, webVideo.ytVideoId))
        // A content type that is not recognised falls back to Article.
        assertEquals(StoryType.Article, StoryDto(contentType = "podcast").toStoryDataModel().storyType)
    }

    @Test
    fun youTubeIdComesFromTheVParameterOrTheLastPathPart() {
        // The id comes from the v parameter and the list id from the list parameter.
        val watch = StoryDto(contentType = "video", videoUrl = "https://www.youtube.com/watch?v=abc&list=PL1").toStoryDataModel()
        assertEquals(Triple(true, "abc", "PL1"), Triple(watch.isYtVideo, watch.ytVideoId, watch.videoListId))
        // A short address takes its last path segment as the id and has no list.
        val short = StoryDto(contentType = "video", videoUrl = "https://youtu.be/xyz").toStoryDataModel()
        assertEquals("xyz" to null, short.ytVideoId to short.videoListId)
        val plain = StoryDto(contentType = "video", videoUrl = "https://cdn.test/v.mp4").toStoryDataModel()
        assertEquals(Triple(false, null, null), Triple(plain.isYtVideo, plain.ytVideoId, plain.videoListId))
    }

    @Test
    fun photoThumbFallsBackToThePhotoAndWideIsLandscape() {
        // An empty thumbnailUrl falls back to the photo URL; landscape means width over height, so
        // 1600 by 900 is true and 900 by 1600 is false.
        val photos = StoryDto(contentType = "gallery", photoGallery = listOf(
            PhotoDto(photoUrl = "p1", thumbnailUrl = "", width = "1600", height = "900"),
            PhotoDto(photoUrl = "p2", thumbnailUrl = "t2", width = "900", height = "1600"),
        )).toStoryDataModel().photos
        assertEquals(listOf("p1" to true, "t2" to false), photos.map { it.thumbUrl to it.isLandscapeRadioImage })
    }
}
