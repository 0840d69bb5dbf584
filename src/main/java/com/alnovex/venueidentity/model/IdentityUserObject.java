package com.alnovex.venueidentity.model;

public class IdentityUserObject {
    private String groups;
    private String id;
    private String meta;
    private String name;
    private String schemas;
    private String username;

    public String getGroups() { return groups; }
    public String getId() { return id; }
    public String getMeta() { return meta; }
    public String getName() { return name; }
    public String getSchemas() { return schemas; }
    public String getUsername() { return username; }
}
