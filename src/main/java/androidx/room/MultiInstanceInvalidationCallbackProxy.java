package androidx.room;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sender side of MultiInstanceInvalidationCallback. Each call is packed into a Parcel and sent
 * over the binder held in remote.
 */
public final class MultiInstanceInvalidationCallbackProxy implements MultiInstanceInvalidationCallback {
    public IBinder remote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override // androidx.room.MultiInstanceInvalidationCallback
    public final void onInvalidation(String[] tables) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            // The token must equal the descriptor the receiving side checks, or the call is
            // refused there.
            parcel.writeInterfaceToken(MultiInstanceInvalidationCallback.DESCRIPTOR);
            parcel.writeStringArray(tables);
            // one-way transaction code 1
            this.remote.transact(1, parcel, null, 1);
        } finally {
            // Recycled in finally so the pooled parcel is returned even when transact throws.
            parcel.recycle();
        }
    }
}
