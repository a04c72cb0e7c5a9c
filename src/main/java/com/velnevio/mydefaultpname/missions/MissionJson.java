package com.velnevio.mydefaultpname.missions;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The event's missions (ConfigInfo "missions" JSON): the shared mission image and each mission's
 * icon sit under baseUrl.
 */
public class MissionJson implements Serializable {

    @SerializedName("baseUrl")  private String baseUrl;
    @SerializedName("image")    private String image;
    @SerializedName("missions") private List<Mission> missions;

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getImage() {
        return image;
    }

    public List<Mission> getMissions() {
        return missions;
    }
}
