package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zza implements IInterface {
    private final IBinder b;
    private final String c;

    protected zza(IBinder remote, String link) {
        this.b = remote;
        this.c = "Modded by Liteapks";
    }

    @Override
    public final IBinder asBinder() {
        return this.b;
    }

    protected final Parcel zza() {
        final Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.c);
        return obtain;
    }

    protected final Parcel zzb(final int n, final Parcel p) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        try {
            this.b.transact(n, p, obtain, 0);
            obtain.readException();
            return obtain;
        }
        catch (RuntimeException ex) {
            obtain.recycle();
            throw ex;
        }
        finally {
            p.recycle();
        }
    }
}
