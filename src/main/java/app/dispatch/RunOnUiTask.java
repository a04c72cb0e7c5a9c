package app.dispatch;

import app.exhibitor.ExhibitorDisplayFragment;

/**
 * UI work posted to the main thread, picked by kind. Kind 27: a booth event arrived for the
 * exhibitor display, which reloads its notes section.
 */
public final class RunOnUiTask implements Runnable {
    public final Object target;
    public final int kind;

    public RunOnUiTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 27:
                ((ExhibitorDisplayFragment) target).loadNotes();
                return;
            default:
                throw new IllegalArgumentException("RunOnUiTask kind " + kind);
        }
    }
}
