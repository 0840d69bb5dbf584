/*
 * A SCIM user record whose group, meta and name parts stay raw Gson JSON; the getters return the
 * fields unchanged except schemas.
 */
package com.alnovex.venueidentity.model;

import java.util.List;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
public class IdentityUserObject {
    private List<JsonObject> groups;
    private String id;
    private JsonObject meta;
    private JsonObject name;
    private JsonElement schemas;
    private String username;

    public List<JsonObject> getGroups() { return groups; }
    public String getId() { return id; }
    public JsonObject getMeta() { return meta; }
    public JsonObject getName() { return name; }
    /**
     * Absent or JSON null gives null, a string primitive comes back unquoted, and an array such as
     * ["a"] comes back as its JSON text.
     */
    public String getSchemas() {
        if (schemas == null || schemas.isJsonNull()) return null;
        return schemas.isJsonPrimitive() ? schemas.getAsString() : schemas.toString();
    }
    public String getUsername() { return username; }
}
