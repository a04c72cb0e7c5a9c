package com.velnevio.mydefaultpname.account;

/**
 * Posted when saving the account details on the server failed.
 */
public class AccountUpdateFailedEvent {
}
