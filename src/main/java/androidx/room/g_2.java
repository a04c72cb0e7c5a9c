package androidx.room;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sender side of h_2. Each call is packed into a Parcel and sent over the binder held in m.
 */
public final class g_2 implements h_2 {
    public IBinder m;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.m;
    }

    @Override // androidx.room.h_2
    public final void f(String[] tables) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            // The token must equal the descriptor the receiving side checks, or the call is
            // refused there.
            parcel.writeInterfaceToken(h_2.a);
            parcel.writeStringArray(tables);
            // one-way transaction code 1
            this.m.transact(1, parcel, null, 1);
        } finally {
            // Recycled in finally so the pooled parcel is returned even when transact throws.
            parcel.recycle();
        }
    }
}
