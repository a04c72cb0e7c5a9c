package com.velnevio.mydefaultpname.badges;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

/**
 * JSON wrapper holding the list under the "badges" key.
 */
@Data
public class Badges implements Serializable {
    @SerializedName("badges")
    List<Badge> badges;

    // Written out so Kotlin callers (compiled from source, without lombok) see it too.
    public List<Badge> getBadges() {
        return badges;
    }
}
