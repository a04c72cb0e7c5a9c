package androidx.room;

import android.os.IInterface;
import android.os.RemoteException;

public interface h_2 extends IInterface {
    /**
     * Descriptor string written as the interface token by g_2. Both ends must use the same value.
     */
    public static final String a = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    void f(String[] tables) throws RemoteException;
}
