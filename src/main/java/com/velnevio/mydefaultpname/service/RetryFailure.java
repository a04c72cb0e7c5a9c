/*
 * A failure Outcome that should be retried. All instances compare equal and share one hash code,
 * so it acts as a value whose shouldRetry is always true.
 */
package com.velnevio.mydefaultpname.service;

import result.Outcome;

public final class RetryFailure extends Outcome {

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof RetryFailure)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      return Boolean.hashCode(true);
   }

   @Override
   public String toString() {
      return "Failure(shouldRetry=true)";
   }
}
