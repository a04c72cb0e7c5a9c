package model;

/**
 * Posted, sticky, on the event bus when a new account has been created.
 */
public final class AccountCreatedEvent {
}
