/*
 * Write-side counterpart of IdentityUserObject for a SCIM user update: fields are set one by one
 * and only id can be read back, with groups a single JSON object rather than a list and schemas
 * already a string.
 */
package com.alnovex.venueidentity.model;

import com.google.gson.JsonObject;
public class UpdateUserObject {
    private JsonObject groups;
    private String id;
    private JsonObject meta;
    private JsonObject name;
    private String schemas;
    private String userName;

    public void setGroups(JsonObject groups) { this.groups = groups; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public void setMeta(JsonObject meta) { this.meta = meta; }
    public void setName(JsonObject name) { this.name = name; }
    public void setSchemas(String schemas) { this.schemas = schemas; }
    public void setUserName(String userName) { this.userName = userName; }
}
