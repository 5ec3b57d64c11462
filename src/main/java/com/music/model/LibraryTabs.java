/*
 * A plain holder for one library tab: its position, a sort index, its title and a tags string,
 * with getters, setters and a toString.
 */
package com.music.model;

public class LibraryTabs {
    public int sort_index, index;
    public String tabTitle, tags;

    public LibraryTabs() {
    }

    /**
     * The arguments run index and then sort_index, which is the reverse of the order the fields
     * are declared in.
     */
    public LibraryTabs(int index, int sort_index, String tabTitle, String tags) {
        this.index = index;
        this.sort_index = sort_index;
        this.tabTitle = tabTitle;
        this.tags = tags;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSort_index() {
        return sort_index;
    }

    public void setSort_index(int sort_index) {
        this.sort_index = sort_index;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * Lists all four fields, with the two strings in quotes; a null field prints as null.
     */
    @Override
    public String toString() {
        return "LibraryTabs{" +
                "index=" + index +
                ", sort_index=" + sort_index +
                ", tabTitle='" + tabTitle + '\'' +
                ", tags='" + tags + '\'' +
                '}';
    }
}
