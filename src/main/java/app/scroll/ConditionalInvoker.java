/*
 * Runnable that calls the scroll listener's loadMoreListener when it runs, but only if the
 * listener's loading flag is set. Both variants behave identically.
 */
package app.scroll;

public final class ConditionalInvoker implements Runnable {
    public final int variant;
    public final EndlessScrollListener listener;

    public ConditionalInvoker(EndlessScrollListener endlessScrollListener, int i) {
        this.variant = i;
        this.listener = endlessScrollListener;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                EndlessScrollListener endlessScrollListener = this.listener;
                // The flag is read when run is called, not at construction. A delayed post that
                // arrives after loading was cleared does nothing.
                if (endlessScrollListener.loading) {
                    endlessScrollListener.loadMoreListener.invoke();
                    return;
                }
                return;
            default:
                EndlessScrollListener endlessScrollListener2 = this.listener;
                if (endlessScrollListener2.loading) {
                    endlessScrollListener2.loadMoreListener.invoke();
                    return;
                }
                return;
        }
    }
}
