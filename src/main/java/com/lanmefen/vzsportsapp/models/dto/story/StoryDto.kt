/*
 * StoryDto holds the raw story fields that Gson fills from JSON and turns them into a
 * StoryDataModel for display. Private computed properties derive the date, story type, web link
 * and YouTube ids from the constructor fields, and they are recomputed on every access. The class
 * also implements Parcelable by hand. writeToParcel and CREATOR.createFromParcel must handle the
 * strings in the same order, followed by a null flag, a count and the entries for photoGallery.
 */
package com.lanmefen.vzsportsapp.models.dto.story

import kotlinx.parcelize.parcelableCreator
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lanmefen.utils.logs.Logger
import com.lanmefen.vzsportsapp.extensions.configTimezoneOrDefault
import com.lanmefen.vzsportsapp.extensions.displayDateWith
import com.lanmefen.vzsportsapp.extensions.toDate
import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel
import com.lanmefen.vzsportsapp.models.enums.StoryType
import com.lanmefen.vzsportsapp.models.enums.toStoryType
import com.lanmefen.vzsportsframework.R
import java.util.Date
import java.util.regex.Pattern

data class StoryDto(
    @SerializedName("audio_content_url") val audioContentUrl: String? = null,
    @SerializedName("category_name") val categoryName: String? = null,
    @SerializedName("content_type") val contentType: String? = null,
    @SerializedName("emkit_api_key") val emkitApiKey: String? = null,
    @SerializedName("photo_url") val photoUrl: String? = null,
    @SerializedName("story_author") val storyAuthor: String? = null,
    @SerializedName("story_external_reference_id") val storyExternalReferenceId: String? = null,
    @SerializedName("story_htmldescription") val storyHtmldescription: String? = null,
    @SerializedName("story_id") val storyId: String? = null,
    @SerializedName("story_link") val storyLink: String? = null,
    @SerializedName("story_name") val storyName: String? = null,
    @SerializedName("story_picture_url") val storyPictureUrl: String? = null,
    @SerializedName("story_pubDate") val storyPubDate: String? = null,
    @SerializedName("story_title") val storyTitle: String? = null,
    @SerializedName("venue_id") val venueId: String? = null,
    @SerializedName("video_content_url") val videoUrl: String? = null,
    @SerializedName("weblink_url") val weblinkUrl: String? = null,
    @SerializedName("photoGallery") val photoGallery: List<PhotoDto>? = null
) : Parcelable {

    /**
     * The pattern with fractional seconds is tried first, and the pattern without them is tried
     * only when the first yields null. The result is null when storyPubDate is null or neither
     * pattern applies.
     */
    private val publishedDate: Date?
        get() = storyPubDate?.toDate(pattern = "yyyy-MM-dd HH:mm:ss.S")
            ?: storyPubDate?.toDate(pattern = "yyyy-MM-dd HH:mm:ss")

    /**
     * Only the exact content type "video" gets an icon; every other value, including null, gives
     * null.
     */
    private val storyIcon: Int?
        get() = when (contentType) {
            "video" -> R.drawable.vst_ic_video
            else -> null
        }

    private val type: StoryType
        get() {
            // A missing or unmapped contentType counts as Article. An Article with a blank HTML
            // description but a non-blank storyLink becomes Weblink. A Video with a non-blank
            // weblink becomes WeblinkVideo. For example, contentType "video" with weblinkUrl "x"
            // resolves to WeblinkVideo.
            return (contentType?.toStoryType() ?: StoryType.Article)
                    .let { storyType ->
                        if (storyType == StoryType.Article) {
                            if (storyHtmldescription.isNullOrBlank() && !storyLink.isNullOrBlank()) {
                                StoryType.Weblink
                            } else {
                                storyType
                            }
                        } else {
                            if (storyType == StoryType.Video) {
                                // For a Video, weblink always resolves to weblinkUrl, because the
                                // storyLink branch in weblink applies only to Article.
                                if (weblink.isNotBlank()) StoryType.WeblinkVideo else storyType
                            } else {
                                storyType
                            }
                        }
                    }
        }

    private val weblink: String
        get() {
            val type = contentType?.toStoryType() ?: StoryType.Article
            // This uses the same condition that type uses to turn an Article into Weblink, so a
            // Weblink story links to storyLink and every other story links to weblinkUrl. A null
            // result becomes an empty string.
            return (if (type == StoryType.Article &&
                storyHtmldescription.isNullOrBlank() && !storyLink.isNullOrBlank()
            ) {
                storyLink
            } else {
                weblinkUrl
            }).orEmpty()
        }

    private val isYtVideo: Boolean
        get() = this.type == StoryType.Video &&
                listOf("youtu.be", "youtube.com").any {
                    videoUrl?.contains(it) == true
                }

    private val ytContentId: String
        get() {
            if (videoUrl.isNullOrBlank()) return ""
            // runCatching turns a parse exception into null, so a malformed URL falls through to
            // the regex path instead of throwing.
            var videoId = runCatching { Uri.parse(videoUrl) }.getOrNull()?.getQueryParameter("v")
            // Without a "v" parameter the id is taken from the last path segment
            if (videoId.isNullOrBlank()) {
                val pattern = Pattern.compile("^[^?#]*/([^/?#]*)([?#].*)?$", 0)
                if (pattern.matcher(videoUrl).matches()) {
                    videoId = pattern.toRegex().replace(videoUrl, "$1")
                }
            }
            Logger.d("#Story", "yt videoId: $videoId")
            return videoId.orEmpty()
        }

    private val ytListId: String?
        get() {
            // A blank URL gives an empty string, but a URL without a "list" parameter gives null.
            if (videoUrl.isNullOrBlank()) return ""
            return runCatching { Uri.parse(videoUrl) }.getOrNull()?.getQueryParameter("list")
        }

    /**
     * index is passed through unchanged. The two YouTube ids are computed only when isYtVideo is
     * true, and a null gallery becomes an empty photo list. Each call recomputes type, weblink and
     * isYtVideo from the current fields.
     */
    fun toStoryDataModel(index: Int? = null): StoryDataModel = StoryDataModel(
        id = storyId.orEmpty(),
        title = storyTitle.orEmpty(),
        date = publishedDate?.displayDateWith("MMMM d, yyyy", configTimezoneOrDefault)
            .orEmpty(),
        pictureUrl = storyPictureUrl.orEmpty(),
        content = storyHtmldescription.orEmpty(),
        author = storyAuthor.orEmpty(),
        url = storyLink.orEmpty(),
        storyType = type,
        webLink = weblink,
        storyIcon = storyIcon,
        isYtVideo = isYtVideo,
        videoUrl = videoUrl.orEmpty(),
        videoListId = if (isYtVideo) ytListId else null,
        ytVideoId = if (isYtVideo) ytContentId else null,
        photos = photoGallery?.map {
            it.toPhotoDataModel()
        } ?: emptyList(),
        index = index
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the wire format, and createFromParcel reads the fields back in
     * exactly this order. Reordering or adding a field on only one side shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(audioContentUrl)
        parcel.writeString(categoryName)
        parcel.writeString(contentType)
        parcel.writeString(emkitApiKey)
        parcel.writeString(photoUrl)
        parcel.writeString(storyAuthor)
        parcel.writeString(storyExternalReferenceId)
        parcel.writeString(storyHtmldescription)
        parcel.writeString(storyId)
        parcel.writeString(storyLink)
        parcel.writeString(storyName)
        parcel.writeString(storyPictureUrl)
        parcel.writeString(storyPubDate)
        parcel.writeString(storyTitle)
        parcel.writeString(venueId)
        parcel.writeString(videoUrl)
        parcel.writeString(weblinkUrl)
        // A leading int separates a null gallery (0) from a present one (1). An empty list
        // therefore round-trips as an empty list, not as null.
        if (photoGallery == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(photoGallery.size)
            photoGallery.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

    }

    /**
     * The companion object is named CREATOR, which is the name the Parcelable framework looks up
     * to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<StoryDto> {
        override fun createFromParcel(parcel: Parcel): StoryDto {
            return StoryDto(
                audioContentUrl = parcel.readString(),
                categoryName = parcel.readString(),
                contentType = parcel.readString(),
                emkitApiKey = parcel.readString(),
                photoUrl = parcel.readString(),
                storyAuthor = parcel.readString(),
                storyExternalReferenceId = parcel.readString(),
                storyHtmldescription = parcel.readString(),
                storyId = parcel.readString(),
                storyLink = parcel.readString(),
                storyName = parcel.readString(),
                storyPictureUrl = parcel.readString(),
                storyPubDate = parcel.readString(),
                storyTitle = parcel.readString(),
                venueId = parcel.readString(),
                videoUrl = parcel.readString(),
                weblinkUrl = parcel.readString(),
                photoGallery = parcel.run {
                    // This reads the presence flag written in writeToParcel, and then the count,
                    // before reading any PhotoDto entries.
                    if (readInt() == 0) {
                        null
                    } else {
                        ArrayList<PhotoDto>().apply {
                            val total = readInt()
                            // The creator is resolved once and reused. Each PhotoDto is read in
                            // turn from the same parcel position, matching the forEach order in
                            // writeToParcel.
                            val creator = parcelableCreator<PhotoDto>()
                            repeat(total) {
                                add(creator.createFromParcel(this@run))
                            }
                        }
                    }
                }
            )
        }

        /**
         * The array is filled only with nulls; the framework populates it afterwards.
         */
        override fun newArray(size: Int): Array<StoryDto?> {
            return arrayOfNulls(size)
        }
    }
}
