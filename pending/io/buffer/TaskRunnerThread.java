/*
 * Worker thread that repeatedly takes the next task from SourceModule while holding the shared
 * ApplicationComponent lock, and calls its timedOut method after releasing the lock. It stops only
 * when the taken task is the idle sentinel, which it clears before returning.
 */
package io.buffer;

import java.util.concurrent.locks.ReentrantLock;

import app.helper.SourceModule;

import kotlin.Unit;

public final class TaskRunnerThread extends Thread {

    public TaskRunnerThread(String name) {
        super(name);
    }

    @Override
    public final void run() {
        while (true) {
            try {
                while (true) {
                    ReentrantLock reentrantLock = ApplicationComponent.lock;
                    reentrantLock.lock();
                    ApplicationComponent task;
                    try {
                        task = SourceModule.takeNextTimeout();
                        // Getting the idle sentinel back means this thread should stop.
                        if (task == ApplicationComponent.idleSentinel) {
                            ApplicationComponent.idleSentinel = null;
                            return;
                        }
                        Unit unit = Unit.INSTANCE;
                    } finally {
                        reentrantLock.unlock();
                    }
                    // timedOut runs after unlock, so the lock is not held during the callback; a
                    // null task just loops again.
                    if (task != null) {
                        task.timedOut();
                    }
                }
            } catch (InterruptedException ignored) {
            }
        }
    }
}
