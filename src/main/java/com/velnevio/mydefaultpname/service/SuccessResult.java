/*
 * The success Outcome, used through its shared INSTANCE.
 */
package com.velnevio.mydefaultpname.service;

import result.Outcome;

public final class SuccessResult extends Outcome {
   public static final SuccessResult INSTANCE = new SuccessResult();
}
