/*
 * Declares no members and, being final, cannot be subclassed.
 */
package com.velnevio.mydefaultpname.account;

public final class AccountConstants {

}
