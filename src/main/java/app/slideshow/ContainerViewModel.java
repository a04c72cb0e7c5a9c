package app.slideshow;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class ContainerViewModel extends ViewModel {
    public final MutableLiveData events;

    public ContainerViewModel() {
        // The first MutableLiveData is created and discarded; only events is kept.
        new MutableLiveData();
        events = new MutableLiveData();
    }
}
