package app.model;

import java.util.List;

/**
 * Mutable holder for one raw List; it is null until assigned.
 */
public final class ItemList {
   public List items;
}
