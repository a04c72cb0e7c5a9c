package handlers;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The error side of a screen's background subscription (kind 12: the Brickwall's badge counts):
 * the failure is logged and the screen keeps its current state.
 */
public final class ErrorConsumer implements Consumer<Throwable> {
    public final int kind;

    public ErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.e("ErrorConsumer", "background task " + kind + " failed", throwable);
    }
}
