/*
 * Stand-in for the MSA device-id (OAID) SDK, which no registry serves: it reads no id and answers
 * "not supported" with no supplier.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean log, IIdentifierListener listener) {
        listener.OnSupport(false, null);
        return 0;
    }
}
