/*
 * Holds one point of interest as the map service sends it, read by Gson. Each @SerializedName ties
 * a Kotlin name to its snake_case JSON key; the other fields keep their own names. Title, category
 * name, coordinates, position, phone info and most lists start with non-null defaults, so a
 * missing key leaves "", "0" or an empty value instead of null. A JSON null can still be written
 * into them by reflection. Every nested type is Serializable, so a POI can be passed whole, and
 * any new field type must be Serializable too.
 */
package com.alnovex.mapsmanager.model

import com.alnovex.mapsmanager.holder.MapPosition
import com.alnovex.mapsmanager.holder.StoreEntrance
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A point of interest on a map level: where it is (latitude/longitude outdoors, position as a
 * fraction of the level image indoors), what it is and what can be done with it.
 */
class MapPoi : Serializable {
    var id: String? = null
    @SerializedName("poi_id")
    var poiId: String? = null
    var title: String = ""
    var description: String? = null
    @SerializedName("sub_text")
    var subText: String? = null
    /**
     * A POI that lacks coordinates reads as latitude 0 and longitude 0, so a parsed 0,0 can mean
     * the values were absent.
     */
    var latitude: String = "0"
    var longitude: String = "0"
    var position: MapPosition = MapPosition()
    var address: String? = null
    @SerializedName("level_id")
    var levelId: String? = null
    @SerializedName("icon_url")
    var iconUrl: String? = null
    @SerializedName("detail_image")
    var detailImage: String? = null
    @SerializedName("category_name")
    var categoryName: String = ""
    @SerializedName("action_type")
    var actionType: String? = null
    @SerializedName("opening_hours")
    var openingHours: MapPoiHours? = null
    /**
     * The JSON key is actions; the list keeps the order of the answer.
     */
    @SerializedName("actions")
    var mapPoiActions: MutableList<MapPoiAction> = mutableListOf()
    @SerializedName("multi_categories")
    var multiCategories: MutableList<MapPoiMultiCategories> = mutableListOf()
    /**
     * Because of the default, phoneInfo.phoneNumber can be read without a null check on phoneInfo
     * when the key is absent.
     */
    @SerializedName("phone_info")
    var phoneInfo: PhoneInfo = PhoneInfo()
    @SerializedName("social_links")
    var socialLinks: SocialLinks? = null
    @SerializedName("telephone_number")
    var telephoneNumber: String? = null
    @SerializedName("website_url")
    var websiteUrl: String? = null
    @SerializedName("search_tags")
    var searchTags: MutableList<String>? = null
    /**
     * Nullable, unlike the other lists: when the key is absent this stays null rather than an
     * empty list.
     */
    @SerializedName("associated_entrances")
    var associatedEntrances: MutableList<StoreEntrance>? = null
    @SerializedName("thumbnail_images")
    var thumbnailImages: MutableList<Image> = mutableListOf()
    @SerializedName("custom_metadata1")
    var customMetadata1: String? = null
    @SerializedName("custom_metadata2")
    var customMetadata2: String? = null

    /**
     * Only src is read from each thumbnail; EmkitMapUtility downloads it into the location folder
     * under its last path segment.
     */
    class Image : Serializable {
        var src: String? = null
    }

    class PhoneInfo : Serializable {
        @SerializedName("phone_number")
        var phoneNumber: String? = null
        @SerializedName("e164_format_number")
        var e164FormatNumber: String? = null
    }

    class SocialLinks : Serializable {
        var facebook: String? = null
        var twitter: String? = null
        var instagram: String? = null
        var youtube: String? = null
        var yelp: String? = null
    }
}
