/*
 * Empty marker type with no fields or methods.
 */
package app.exhibitor;

public final class EmptyHolder {}
