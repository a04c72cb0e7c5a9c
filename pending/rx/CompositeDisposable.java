/*
 * Holds a group of disposables that can be disposed together: add stores each one in a hash table
 * created on first use, remove finds and deletes it, and dispose marks the container disposed once
 * and then disposes every stored entry. All reads and writes of the table happen under this
 * object's monitor, and the volatile disposed flag lets calls skip the lock once disposal has
 * happened. After disposal, add disposes its argument at once instead of storing it.
 */
package rx;

import com.squareup.moshi.b0_2;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Null until the first successful add and null again after dispose; this class uses its a
     * field as the index mask and its d field as the slot array.
     */
    public b0_2 table;

    /**
     * Indicates whether this Disposable is disposed or not.
     * Needs to be volatile.
     */
    public volatile boolean disposed;

    @Override
    public final boolean disposeIfContained(Disposable disposable) {
        // Only an entry actually removed here gets disposed, so an unknown disposable, or any call
        // after disposal, returns false and leaves the argument alone.
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public final boolean add(Disposable disposable) {
        Objects.requireNonNull(disposable, "disposable is null");
        // The unlocked read is a fast path; the second check under the lock stops an add that
        // races a dispose from storing into a table dispose has already detached.
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    b0_2 set = table;
                    if (set == null) {
                        set = new b0_2();
                        // power-of-two capacity with a 0.75 load factor
                        int capacity = 1 << 32 - Integer.numberOfLeadingZeros(15);
                        // 32 minus numberOfLeadingZeros(15) is 4, so capacity is 16, the mask a is
                        // 15 and c is 12.
                        set.a = capacity - 1;
                        set.c = (int) (0.75F * capacity);
                        set.d = new Object[capacity];
                        table = set;
                    }
                    set.b(disposable);
                    return true;
                }
            }
        }
        // Reached only once the container is disposed: the argument is disposed immediately and
        // false tells the caller it was not stored.
        disposable.dispose();
        return false;
    }

    @Override
    public final boolean remove(Disposable disposable) {
        boolean result = false;
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    b0_2 set = table;
                    if (set != null) {
                        Object[] arr = (Object[]) set.d;
                        int idx = set.a;

                        // spread the hash code before masking it to a slot
                        int hash = disposable.hashCode() * -1640531527;
                        // For example, a hashCode of 1 lands in slot 14 of the initial 16-slot
                        // table.
                        int pos = (hash ^ hash >>> 16) & idx;
                        Object e = arr[pos];
                        if (e != null) {

                            boolean removed;
                            if (e.equals(disposable)) {
                                removed = true;
                            } else {
                                // Linear probing: step to the next slot, wrapping through the
                                // mask, until an entry matches or an empty slot shows the
                                // disposable is absent.
                                for (; ; ) {
                                    pos = (pos + 1) & idx;
                                    e = arr[pos];
                                    if (e == null) {
                                        removed = false;
                                        break;
                                    }
                                    if (e.equals(disposable)) {
                                        removed = true;
                                        break;
                                    }
                                }

                            }

                            if (removed) {
                                // The found slot and the array are handed to set.d to take the
                                // entry out of the table.
                                set.d(pos, idx, arr);

                                result = true;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public final void dispose() {
        if (!disposed) {
            b0_2 set;
            List<Throwable> errors;
            synchronized (this) {
                if (disposed) {
                    return;
                }
                // The flag is set and the table detached under the lock, but the entries are
                // disposed after leaving it, so their dispose calls run without holding this
                // monitor.
                disposed = true;

                set = table;
                errors = null;
                table = null;
            }

            if (set != null) {
                Object[] keys = (Object[]) set.d;
                // Empty slots are null and fail the instanceof check, so only stored entries are
                // disposed.
                for (Object ot : keys) {
                    if (ot instanceof Disposable) {
                        Disposable a = (Disposable) ot;
                        // A failing entry does not stop the loop; its error goes to rethrowFatal
                        // and is then collected, so every remaining entry is still disposed.
                        try {
                            a.dispose();
                        } catch (Throwable ex) {
                            rx.exceptions.BitmapCompressor.Companion.rethrowFatal(ex);
                            if (errors == null) {
                                errors = new ArrayList<>();
                            }
                            errors.add(ex);
                        }
                    }
                }
                // A single error is passed through a_2.c and the result thrown; two or more are
                // thrown together in one CompositeException.
                if (errors != null) {
                    if (errors.size() == 1) {
                        throw io.reactivex.rxjava3.internal.util.a_2.c(errors.get(0));
                    }
                    throw new CompositeException(errors);
                }
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return disposed;
    }
}
