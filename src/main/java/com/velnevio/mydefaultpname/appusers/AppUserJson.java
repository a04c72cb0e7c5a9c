/*
 * Gson model for a response whose "profiles" array maps to AppUserProfile entries; Lombok adds
 * getters, equality and toString.
 */
package com.velnevio.mydefaultpname.appusers;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import java.util.List;

@Getter
@EqualsAndHashCode
@ToString
public class AppUserJson {
    @SerializedName("profiles")     List<AppUserProfile> profiles;
}
