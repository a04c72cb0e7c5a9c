/*
 * Mutable holder for one ConfigInfo; it is null until assigned.
 */
package app.model;

import com.velnevio.mydefaultpname.config.ConfigInfo;

public final class ConfigHolder {
   public ConfigInfo config;
}
