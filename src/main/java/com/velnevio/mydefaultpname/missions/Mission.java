package com.velnevio.mydefaultpname.missions;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One mission of the event's missions JSON: shown as a home screen tile row with its icon. */
public class Mission implements Serializable {

    @SerializedName("id")         private String id;
    @SerializedName("title")      private String title;
    @SerializedName("shortTitle") private String shortTitle;
    @SerializedName("icon")       private String icon;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getIcon() {
        return icon;
    }
}
