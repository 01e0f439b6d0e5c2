/*
 * Holds the display data for one list entry. The name is fixed by the constructor, and the other
 * fields are set and read through plain accessors. Every field apart from the name stays null
 * until its setter is called.
 */
package com.lorrazo.weexun.datatype;

import java.util.HashMap;
import java.util.List;

/**
 * 列表项数据类型
 */
public final class ListItemData {
    private String name;
    /**
     * Stays null until setItems is called, so callers of getItems must handle null.
     */
    private List items = null;
    private String title;
    private String subtitle;
    private String description;
    private HashMap extras;

    public ListItemData(String text) {
        this.name = text;
    }

    public HashMap getExtras() {
        return extras;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The map is stored by reference, so later changes made by the caller show through getExtras.
     */
    public void setExtras(HashMap extras) {
        this.extras = extras;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List getItems() {
        return items;
    }

    public String getDescription() {
        return description;
    }
}
