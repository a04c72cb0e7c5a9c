/*
 * Gson model for one profile entry with "name" and "label" strings; Lombok adds getters, equals,
 * hashCode and toString.
 */
package com.velnevio.mydefaultpname.appusers;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class AppUserProfile {
    @SerializedName("name")    private String name;
    @SerializedName("label")   private String label;
}
