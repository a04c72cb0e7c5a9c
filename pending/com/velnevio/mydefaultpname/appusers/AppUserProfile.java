package com.velnevio.mydefaultpname.appusers;

import json.JsonKeyName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class AppUserProfile {
    /**
     * One profile entry, mapped from the "name" and "label" JSON keys.
     */
    @JsonKeyName("name")    private String name;
    @JsonKeyName("label")   private String label;
}
