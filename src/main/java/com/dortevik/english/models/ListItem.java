package com.dortevik.english.models;

/**
 * One row of a simple list: a title, which the row shows and the click handlers pass on, and a
 * second text.
 */
public class ListItem {
    private final String title;
    private final String description;

    public ListItem(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }
}
