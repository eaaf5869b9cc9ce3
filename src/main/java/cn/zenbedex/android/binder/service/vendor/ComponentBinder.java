/*
 * Connects to a vendor identifier service over Binder and answers the identifier queries declared
 * by ServiceCallback2 from it. When the connection arrives, onServiceConnected wraps the binder as
 * an AppIdService, stores it and registers this binder. After that, every getter calls the service
 * with the app's own package name and turns any failure into null. createIntent builds the
 * explicit component intent used to reach the service, and all string constants go through the
 * private decode helper.
 */
package cn.zenbedex.android.binder.service.vendor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.text.TextUtils;

import cn.zenbedex.android.remote.binding.ServiceCallback2;
import cn.zenbedex.android.binder.service.ServiceInfo;
import px.AppIdService;

public final class ComponentBinder extends ServiceCallback2 {

    /**
     * Kept because each getter passes this app's package name to the remote service.
     */
    private Context context;
    private AppIdService service;

    public ComponentBinder(Context context, ServiceInfo info) {
        super(context, info);
        this.context = context;
    }

    @Override
    public final void onServiceConnected(IBinder binder) {
        // Reading the field makes sure the stub class is initialized.
        int flag = AppIdService.Stub.flag;
        AppIdService connected;
        if (binder == null) {
            connected = null;
        } else {
            // queryLocalInterface returns the implementation when the service lives in this
            // process and null otherwise; in that case a Stub.Proxy forwards each call across
            // processes.
            IInterface local = binder.queryLocalInterface(AppIdService.Stub.decode("58111f5e50111d1e010c1857571c0e02171b11100a1b181d02001b477a103c0e02171b3130343112121b1f0a",
                    119));
            connected = local != null && local instanceof AppIdService ? (AppIdService) local : new AppIdService.Stub.Proxy(binder);
        }
        // The service is stored before registering, so the binder is registered with its service
        // already set.
        this.service = connected;
        serviceRegistry.register(this);
    }

    @Override
    public final String getVersionName() {
        try {
            // Null when not connected or without a context; a failed remote call, such as one to a
            // dead service process, also yields null instead of throwing.
            return service == null || context == null ? null : service.getIdByPackage(context.getPackageName());
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public final String getVendor() {
        return decode("07624e4d525f4b", 116);
    }

    @Override
    public final String getOaid() {
        try {
            return service == null || context == null ? null : service.getOaid(context.getPackageName());
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public final String getAaid() {
        try {
            return service == null || context == null ? null : service.getAaid(context.getPackageName());
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public final Intent createIntent() {
        Intent i = new Intent();
        i.setComponent(new ComponentName(decode("273e30717f3e32312e2337787833212d38343e3f253437322d2f34", 8),
                decode("271f11505e1f13100f0216595912000c19151f1e041516130c0e15497932000c19153f3e242504170c1915", 41)));
        return i;
    }

    @Override
    public final boolean isSupported() {
        // Support is decided by a live remote call: true only when getOaid returns a non-empty
        // string, so an unconnected or failing service reports false.
        return !TextUtils.isEmpty(getOaid());
    }

    // Decodes a hex string whose bytes are XOR-chained with the given key.
    private static String decode(String s, int i) {
        try {
            // Two hex characters make one byte; with an odd length the last character is dropped.
            int STRING_SIZE = s.length() / 2;
            char[] cs = s.toCharArray();
            byte[] bs = new byte[STRING_SIZE];
            for (int j = 0; j < STRING_SIZE; j++) {
                bs[j] = (byte) ((("0123456789abcdef".indexOf(cs[2 * j]) << 4) | "0123456789abcdef".indexOf(cs[2 * j + 1])));
            }
            // The first byte is unmasked with a fixed constant, and each later byte is XORed with
            // the previous decoded byte and the key mixed with 0x3a. Decoding therefore has to run
            // left to right.
            bs[0] ^= 0x44;
            byte t = bs[0];
            for (int j = 1; j < STRING_SIZE; j++) {
                int j2 = i ^ 0x3a;
                bs[j] = (byte) (t ^ bs[j] ^ j2);
                t = bs[j];
            }
            return new String(bs, "UTF-8");
        } catch (Exception p) {
            p.printStackTrace();
        }
        return "";
    }
}
