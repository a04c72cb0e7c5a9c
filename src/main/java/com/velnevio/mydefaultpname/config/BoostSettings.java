package com.velnevio.mydefaultpname.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The "boost" settings of the event JSON: the role ids that count as speakers and as app users.
 */
public class BoostSettings implements Serializable {
    @SerializedName("boostSpeakerRoles")    private List<String> boostSpeakerRoles = new ArrayList<>();
    @SerializedName("boostAppUserRoles")    private List<String> boostAppUserRoles = new ArrayList<>();

    public List<String> getBoostSpeakerRoles() {
        return boostSpeakerRoles;
    }

    public List<String> getBoostAppUserRoles() {
        return boostAppUserRoles;
    }
}
