package com.velnevio.mydefaultpname.badges;

import java.io.Serializable;
import java.util.List;

import json.JsonKeyName;
import lombok.Data;

/**
 * JSON wrapper holding the list under the "badges" key.
 */
@Data
public class Badges implements Serializable {
    @JsonKeyName("badges")
    List<Badge> badges;
}
