/*
 * Plain holder for an id, a name and a URL path, filled through the three-argument constructor or
 * through setters after the empty one, which leaves id at 0 and both strings null.
 */
package com.beltevio.wp.model;

public class ColltionDbBean {
    
    private String name;
    private long id;
    private String urlPath;
    
    public ColltionDbBean (long id, String name, String urlPath) {
        this.id = id;
        this.name = name;
        this.urlPath = urlPath;
    }
    
    public ColltionDbBean () {
    }
    
    public long getId() {
        return id;
    }
    
    public String getName() {
        return name;
    }
    
    public String getUrlPath() {
        return urlPath;
    }
    
    public void setId(long id) {
        this.id = id;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }
}
