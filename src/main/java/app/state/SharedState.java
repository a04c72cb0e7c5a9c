/*
 * Process-wide static state: a volatile ready flag and an item list that starts empty.
 */
package app.state;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SharedState {

    public static volatile boolean ready;

    public static final SharedState INSTANCE = new SharedState();

    public static List items = CollectionsKt.emptyList();
}
