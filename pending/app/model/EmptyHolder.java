package app.model;

/** An event that carries nothing: the token flow ended (with an error), waiting screens go on. */
public class EmptyHolder {
}
