package androidx.room;

import sqlite.OpenHelper;

/**
 * Lets callers reach the OpenHelper that an implementing wrapper sits on.
 */
public interface d_2 {
    OpenHelper getDelegate();
}
