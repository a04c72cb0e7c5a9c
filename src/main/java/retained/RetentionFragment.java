package retained;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Headless fragment kept across configuration changes; it carries a running timer stream and the
 * subject fed by it, so a recreated screen can pick the timer up again.
 */
public class RetentionFragment extends Fragment {
    public Observable timerObservable;
    public BehaviorSubject timerSubject;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRetainInstance(true);
    }
}
