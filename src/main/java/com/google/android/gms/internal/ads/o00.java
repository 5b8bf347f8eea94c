package com.google.android.gms.internal.ads;

import java.security.InvalidAlgorithmParameterException;

final class o00 extends zzghl
{
    @Override
    public final Object zza(zzgug key) throws InvalidAlgorithmParameterException {
        return h00.a((zzgnk)key);
    }

    o00(Class clazz)
    {
        super(clazz);
    }
}
