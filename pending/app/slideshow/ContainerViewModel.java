package app.slideshow;

import androidx.lifecycle.h1_2;
import androidx.lifecycle.MutableLiveData;

public final class ContainerViewModel extends h1_2 {
    public final MutableLiveData events;

    public ContainerViewModel() {
        // The first MutableLiveData is created and discarded; only events is kept.
        new MutableLiveData();
        events = new MutableLiveData();
    }
}
