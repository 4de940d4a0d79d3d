package com.beltevio.wp.model;

import java.util.List;

/**
 * Tag titles suggested while typing a search key, filled by Gson.
 */
public class SmartSearchModel extends BaseModel {

    /**
     * The JSON data value is the list itself, not an object wrapping a list.
     */
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
