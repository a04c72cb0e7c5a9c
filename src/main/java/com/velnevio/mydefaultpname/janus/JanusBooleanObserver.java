/*
 * LiveData observer that casts each delivered value to Boolean; a non-Boolean value throws
 * ClassCastException.
 */
package com.velnevio.mydefaultpname.janus;

import androidx.lifecycle.Observer;

public final class JanusBooleanObserver
implements Observer {
    @Override
    public final void onChanged(Object object) {
        Boolean value = (Boolean)object;
    }
}
