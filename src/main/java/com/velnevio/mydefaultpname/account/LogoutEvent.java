/*
 * Carries no data; delivered through EventBus, it triggers LogoutPopupActivity.onEvent.
 */
package com.velnevio.mydefaultpname.account;

public final class LogoutEvent {
}
