package com.velnevio.mydefaultpname.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

/**
 * The "boost" settings of the event JSON: the role ids that count as speakers and as app users.
 */
@Getter
public class BoostSettings implements Serializable {
    @SerializedName("boostSpeakerRoles")    private List<String> boostSpeakerRoles = new ArrayList<>();
    @SerializedName("boostAppUserRoles")    private List<String> boostAppUserRoles = new ArrayList<>();
}
