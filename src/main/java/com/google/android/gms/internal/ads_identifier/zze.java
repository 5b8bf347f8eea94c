package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;

public abstract class zze extends zzb implements zzf {
    public static zzf zza(IBinder binder) {
        if (binder == null) {
            return null;
        }
        final IInterface queryLocalInterface = binder.queryLocalInterface("Modded by Liteapks");
        if (queryLocalInterface instanceof zzf) {
            return (zzf) queryLocalInterface;
        } else {
            return new zzd(binder);
        }
    }
}
