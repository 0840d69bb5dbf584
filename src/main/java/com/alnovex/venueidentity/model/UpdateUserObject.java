package com.alnovex.venueidentity.model;

public class UpdateUserObject {
    private String id;
    private String meta;
    private String name;
    private String schemas;
    private String userName;

    public void setId(String id) { this.id = id; }
    public void setMeta(String meta) { this.meta = meta; }
    public void setName(String name) { this.name = name; }
    public void setSchemas(String schemas) { this.schemas = schemas; }
    public void setUserName(String userName) { this.userName = userName; }
}
