package com.velnevio.mydefaultpname.tasks;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "tasks" block of the event JSON (config.EventJson): the images of the task screens, of
 * which the logo's image name is read (EventJson.getTaskLogoUri).
 */
public class TaskJson implements Serializable {

    @SerializedName("images") private Images images;

    public Images getImages() {
        return images;
    }

    /** The "images" object of the tasks block. */
    public static class Images implements Serializable {
        @SerializedName("logo") private Image logo;

        public Image getLogo() {
            return logo;
        }
    }

    /** One image: its file name, or a full URL. */
    public static class Image implements Serializable {
        @SerializedName("imageName") private String imageName;

        public String getImageName() {
            return imageName;
        }
    }
}
