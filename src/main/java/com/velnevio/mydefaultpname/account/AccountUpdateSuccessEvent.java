package com.velnevio.mydefaultpname.account;

/**
 * Posted when the account details were saved on the server.
 */
public class AccountUpdateSuccessEvent {
}
