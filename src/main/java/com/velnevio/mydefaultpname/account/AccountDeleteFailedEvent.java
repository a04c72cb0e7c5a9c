package com.velnevio.mydefaultpname.account;

/**
 * Posted when an account deletion request failed.
 */
public class AccountDeleteFailedEvent {
}
