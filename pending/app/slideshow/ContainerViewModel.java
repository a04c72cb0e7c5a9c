package app.slideshow;

import androidx.lifecycle.h1_2;
import androidx.lifecycle.k0_2;

public final class ContainerViewModel extends h1_2 {
    public final k0_2 events;

    public ContainerViewModel() {
        // The first k0_2 is created and discarded; only events is kept.
        new k0_2();
        events = new k0_2();
    }
}
