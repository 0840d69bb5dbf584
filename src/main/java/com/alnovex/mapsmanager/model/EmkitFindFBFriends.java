/*
 * Mirrors a friends answer nested as data, then picture, then data, then url, so a friend's
 * picture address is reached through friend.getPicture().getData().getUrl(). A key missing from
 * the answer leaves that getter null, so callers walking the chain must check each step.
 */
package com.alnovex.mapsmanager.model;

/**
 * The user's social network friends list.
 */
public class EmkitFindFBFriends implements java.io.Serializable {
    private java.util.ArrayList<Friend> data;

    public java.util.ArrayList<Friend> getData() {
        return data;
    }

    public static class Friend implements java.io.Serializable {
        private String id;
        private String name;
        private Picture picture;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Picture getPicture() {
            return picture;
        }
    }

    public static class Picture implements java.io.Serializable {
        private PictureData data;

        public PictureData getData() {
            return data;
        }
    }

    public static class PictureData implements java.io.Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
