package androidx.lifecycle;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.TableSyncBase;

/**
 * The app's Runnables, chosen by kind: 9 opens the soft keyboard on the focused input view;
 * 19 to 24 start the periodic timer of a sync job. The work of the other kinds its callers use
 * (11, 15, 25 to 29) is not known here; those kinds do nothing.
 */
public final class MultiRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public MultiRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9: {
                View view = (View) target;
                InputMethodManager manager = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null) {
                    manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            }
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                ((TableSyncBase) target).startTimer();
                break;
            default:
                break;
        }
    }
}
