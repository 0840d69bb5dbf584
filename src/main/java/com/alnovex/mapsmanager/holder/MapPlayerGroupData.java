package com.alnovex.mapsmanager.holder;

/**
 * Map Player Group Data
 */
public class MapPlayerGroupData {

    /**
     * isGroup
     */
    boolean group;
    /**
     * eMkitAPIKey
     */
    String eMkitAPIKey;
    /**
     * externalEntityId
     */
    String externalEntityId;
    /**
     * entityType
     */
    String entityType;
    /**
     * entityImageFullUrl
     */
    String entityImageFullUrl;
    /**
     * entityLatitude
     */
    String entityLatitude;
    /**
     * entityLongitude
     */
    String entityLongitude;
    /**
     * entityPositionX
     */
    String entityPositionX;
    /**
     * entityPositionY
     */
    String entityPositionY;
    /**
     * locationId
     */
    String locationId;
    /**
     * entityTitle
     */
    String entityTitle;
    /**
     * deeplinkUrl
     */
    String deeplinkUrl;

    /**
     * deeplinkActionType
     */
    String deeplinkActionType;
    /**
     * levelId
     */
    String levelId;
    /**
     * id
     */
    String id;

    /**
     * entityMeta1
     */
    String entityMeta1;

    /**
     * entityMeta2
     */
    String entityMeta2;

    /**
     * entityMeta3
     */
    String entityMeta3;

    /**
     * entityImageThumbnailUrl
     */
    String entityImageThumbnailUrl;

    /**
     * createdTime
     */
    String createdTime;
    /**
     * updatedTime
     */
    String updatedTime;

    /**
     * @return whether is a group
     */
    public boolean isGroup() {
        // True when this pin stands for a group rather than a single player.
        return group;
    }

    /**
     * @param group is group
     */
    public void setGroup(boolean group) {
        this.group = group;
    }

    /**
     * @return id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     *
     * @return eMkitAPIKey
     */
    public String geteMkitAPIKey() {
        // The getter and setter keep the lowercase-e names geteMkitAPIKey and seteMkitAPIKey.
        // Renaming them would break any caller that uses these exact names.
        return eMkitAPIKey;
    }

    /**
     * @param eMkitAPIKey eMkitAPIKey
     */
    public void seteMkitAPIKey(String eMkitAPIKey) {
        this.eMkitAPIKey = eMkitAPIKey;
    }

    /**
     * @return externalEntityId
     */
    public String getExternalEntityId() {
        return externalEntityId;
    }

    /**
     * @param externalEntityId externalEntityId
     */
    public void setExternalEntityId(String externalEntityId) {
        this.externalEntityId = externalEntityId;
    }

    /**
     * @return entityType
     */
    public String getEntityType() {
        return entityType;
    }

    /**
     * @param entityType entityType
     */
    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    /**
     * @return entityLatitude
     */
    public String getEntityLatitude() {
        // Latitude is kept as the raw string it arrived as. Callers must parse it to a number
        // themselves and handle text that is null or not a number.
        return entityLatitude;
    }

    /**
     * @param entityLatitude entityLatitude
     */
    public void setEntityLatitude(String entityLatitude) {
        this.entityLatitude = entityLatitude;
    }

    /**
     * @return entityLongitude
     */
    public String getEntityLongitude() {
        // Longitude is also a raw string. Parse and check it the same way as latitude.
        return entityLongitude;
    }

    /**
     * @param entityLongitude entityLongitude
     */
    public void setEntityLongitude(String entityLongitude) {
        this.entityLongitude = entityLongitude;
    }

    /**
     * @return entityPositionX
     */
    public String getEntityPositionX() {
        // The map-space X position is a string. It must be parsed before it is used as a
        // coordinate.
        return entityPositionX;
    }

    /**
     * @param entityPositionX entityPositionX
     */
    public void setEntityPositionX(String entityPositionX) {
        this.entityPositionX = entityPositionX;
    }

    /**
     * @return entityPositionY
     */
    public String getEntityPositionY() {
        // The map-space Y position is a string. Parse it the same way as X.
        return entityPositionY;
    }

    /**
     * @param entityPositionY entityPositionY
     */
    public void setEntityPositionY(String entityPositionY) {
        this.entityPositionY = entityPositionY;
    }

    /**
     * @return locationId
     */
    public String getLocationId() {
        // Names the location the entity belongs to. Nothing here checks it against levelId.
        return locationId;
    }

    /**
     * @param locationId locationId
     */
    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    /**
     * @return levelId
     */
    public String getLevelId() {
        // Names the map level the pin is drawn on. It should match a MapItem levelId so the pin
        // lands on the right floor.
        return levelId;
    }

    /**
     *
     * @param levelId levelId
     */
    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    /**
     * @return pin title
     */
    public String getEntityTitle() {
        return this.entityTitle;
    }

    /**
     * @param entityTitle entity Title
     */
    public void setEntityTitle(String entityTitle) {
        this.entityTitle = entityTitle;
    }

    /**
     * @return getEntityImageThumbnailUrl
     */
    public String getEntityImageThumbnailUrl() {
        // Small image for the pin. getEntityImageFullUrl returns the large image.
        return entityImageThumbnailUrl;
    }

    /**
     * @param entityImageThumbnailUrl setEntityImageThumbnailUrl
     */
    public void setEntityImageThumbnailUrl(String entityImageThumbnailUrl) {
        this.entityImageThumbnailUrl = entityImageThumbnailUrl;
    }

    /**
     * @return entityImageFullUrl
     */
    public String getEntityImageFullUrl() {
        return entityImageFullUrl;
    }

    /**
     * @param entityImageFullUrl entityImageFullUrl
     */

    public void setEntityImageFullUrl(String entityImageFullUrl) {
        this.entityImageFullUrl = entityImageFullUrl;
    }

    /**
     * @return entityMeta1
     */
    public String getEntityMeta1() {
        // entityMeta1 to entityMeta3 are free-form strings. This class gives them no meaning or
        // format.
        return entityMeta1;
    }

    /**
     * @param entityMeta1 entityMeta1
     */
    public void setEntityMeta1(String entityMeta1) {
        this.entityMeta1 = entityMeta1;
    }

    /**
     *
     * @return entityMeta2
     */
    public String getEntityMeta2() {
        return entityMeta2;
    }

    /**
     *
     * @param entityMeta2 entityMeta2
     */
    public void setEntityMeta2(String entityMeta2) {
        this.entityMeta2 = entityMeta2;
    }

    /**
     *
     * @return entityMeta3
     */
    public String getEntityMeta3() {
        return entityMeta3;
    }

    /**
     *
     * @param entityMeta3 entityMeta3
     */
    public void setEntityMeta3(String entityMeta3) {
        this.entityMeta3 = entityMeta3;
    }

    /**
     * @return pin deeplinkActionType
     */
    public String getDeeplinkActionType() {
        // Goes with deeplinkUrl. The action type decides how the URL is opened.
        return deeplinkActionType;
    }

    /**
     * @param deeplinkActionType deeplinkActionType
     */
    public void setDeeplinkActionType(String deeplinkActionType) {
        this.deeplinkActionType = deeplinkActionType;
    }

    /**
     * @return pin deeplinkUrl
     */
    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    /**
     * @param deeplinkUrl deeplinkUrl
     */
    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    /**
     * @return createdTime
     */
    public String getCreatedTime() {
        // Timestamps are plain strings with no format enforced here.
        return createdTime;
    }

    /**
     * @param createdTime createdTime
     */
    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    /**
     * @return updatedTime
     */
    public String getUpdatedTime() {
        return updatedTime;
    }

    /**
     * @param updatedTime updatedTime
     */
    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

}
