package androidx.room;

import sqlite.OpenHelper;

/**
 * Is an OpenHelper itself and also hands out a wrapped one through getDelegate.
 */
public abstract class a_2 implements OpenHelper, d_2 {
}
