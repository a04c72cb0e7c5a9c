package com.velnevio.mydefaultpname.login;

/**
 * Posted on the event bus when a login has finished; the screens waiting on it close their
 * loading dialog.
 */
public final class LoginEvent {
}
