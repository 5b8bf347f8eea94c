package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzd extends zza implements zzf {
    zzd(IBinder binder) {
        super(binder, "Modded by Liteapks");
    }

    @Override
    public final String zzc() throws RemoteException {
        final Parcel transact = this.zzb(1, this.zza());
        final String string = transact.readString();
        transact.recycle();
        return string;
    }

    @Override
    public final boolean zzd() throws RemoteException {
        final Parcel r = this.zzb(6, this.zza());
        boolean a = zzc.zzb(r);
        r.recycle();
        return a;
    }

    @Override
    public final boolean zze(boolean b) throws RemoteException {
        final Parcel newRequestParcel = this.zza();
        zzc.zza(newRequestParcel, true);
        final Parcel r = this.zzb(2, newRequestParcel);
        boolean a = zzc.zzb(r);
        r.recycle();
        return a;
    }
}
