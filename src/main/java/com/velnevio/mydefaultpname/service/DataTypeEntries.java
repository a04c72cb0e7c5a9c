/*
 * Holds one shared EnumEntries list, built once from DataType.values(), for enum entry access from
 * Java.
 */
package com.velnevio.mydefaultpname.service;

import com.velnevio.mydefaultpname.utils.DataType;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public abstract class DataTypeEntries {
    public static final EnumEntries<DataType> dataTypeEntries = EnumEntriesKt.enumEntries(DataType.values());
}
