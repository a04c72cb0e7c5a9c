package com.velnevio.mydefaultpname.janus;

import androidx.lifecycle.l0_2;

public final class JanusBooleanObserver
implements l0_2 {
    @Override
    public final void a(Object object) {
        Boolean value = (Boolean)object;
    }
}
