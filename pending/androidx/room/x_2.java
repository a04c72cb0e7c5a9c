package androidx.room;

import sqlite.OpenHelper;

/**
 * Same shape as a_2: an OpenHelper that also returns its wrapped helper through getDelegate.
 */
public abstract class x_2 implements OpenHelper, d_2 {
}
