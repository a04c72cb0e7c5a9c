package app.countdown;

import units.UnitProvider;

/**
 * Update loop of one countdown unit: shows the unit's value for the seconds left until
 * countdownTime (unix seconds) above the unit name, and posts itself again every second until
 * the time is reached. kind 0 is the home-screen countdown, the only kind callers pick.
 */
public final class CountdownRunnable implements Runnable {

    private final CountdownTextView view;
    private final long countdownTime;
    private final UnitProvider formatter;
    private final String unitName;
    public final int kind;

    public CountdownRunnable(CountdownTextView view, long countdownTime, UnitProvider formatter, String unitName, int kind) {
        this.view = view;
        this.countdownTime = countdownTime;
        this.formatter = formatter;
        this.unitName = unitName;
        this.kind = kind;
    }

    @Override
    public void run() {
        long secondsLeft = Math.max(countdownTime - System.currentTimeMillis() / 1000L, 0L);
        view.setText(formatter.getTimeComponent(secondsLeft) + "\n" + unitName);
        if (secondsLeft > 0 && view.handler != null) {
            view.handler.postDelayed(this, 1000L);
        }
    }
}
