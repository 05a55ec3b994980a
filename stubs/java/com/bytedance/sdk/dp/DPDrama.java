package com.bytedance.sdk.dp;

/** Stand-in for the drama content SDK (not served): one drama of the catalogue; index is the episode watched. */
public class DPDrama {
    public long id;
    public String title;
    public String coverImage;
    /** 0: finished, otherwise still being updated. */
    public int status;
    public int total;
    public int index;
    public String type;
    public String desc;

    @Override
    public String toString() {
        return "DPDrama{id=" + id + ", title=" + title + ", type=" + type + ", total=" + total + ", index=" + index + "}";
    }
}
