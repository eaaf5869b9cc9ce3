/*
 * Obtains an OAID from a vendor service. onServiceConnected turns the binder into an OaidService,
 * stores it and registers this binder, and getOaid then reads the identifier from it. This vendor
 * supplies no version name or AAID, so those getters always return null, while getFallbackId reads
 * a named property through AppContextHolder instead of the service. createIntent targets the
 * service by action and package rather than by class.
 */
package cn.zenbedex.android.binder.service.vendor;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.text.TextUtils;

import cn.zenbedex.android.remote.binding.ServiceCallback2;
import cn.zenbedex.android.binder.service.ServiceInfo;
import cn.zenbedex.android.http.AppContextHolder;
import nx.OaidService;

public final class PackageBinder extends ServiceCallback2 {

    private OaidService service;

    static {
        decode("162c35373821", 27);
    }

    public PackageBinder(Context context, ServiceInfo info) {
        super(context, info);
    }

    @Override
    public final void onServiceConnected(IBinder binder) {
        // Reading the field makes sure the stub class is initialized.
        int flag = OaidService.Stub.flag;
        OaidService connected;
        if (binder == null) {
            connected = null;
        } else {
            // queryLocalInterface returns the same-process implementation when present, otherwise
            // null, and a Stub.Proxy then carries calls across processes.
            IInterface local = binder.queryLocalInterface(OaidService.Stub.decode("63020c4d5514050314534f111b05040f1d11040845410603064c6f311b05242f1d11040822230f051413010102192f38190a110408",
                    35));
            connected = local != null && local instanceof OaidService ? (OaidService) local : new OaidService.Stub.Proxy(binder);
        }
        // The service is set before registering, so the registered binder already holds it.
        this.service = connected;
        serviceRegistry.register(this);
    }

    @Override
    public final String getVersionName() {
        // This service exposes no version name, so the result is always null.
        return null;
    }

    @Override
    public final String getVendor() {
        return decode("09656c6e6a74", 81);
    }

    @Override
    public final String getOaid() {
        try {
            // Null when not connected or when the remote call throws.
            return service == null ? null : service.getOaid();
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public final String getAaid() {
        return null;
    }

    @Override
    public final Intent createIntent() {
        // setPackage makes the intent explicit, which Android requires for binding to a service
        // from API 21 on.
        Intent i = new Intent(decode("227977362e6f7e786f28346a607e7f74666a7f733e146a607e72786279796362716a7f73", 92));
        i.setPackage(decode("22151b5a5f040d0f0b155e5f060714", 48));
        return i;
    }

    @Override
    public final boolean isSupported() {
        // Support is decided by a live call: true only when getOaid returns a non-empty string.
        return !TextUtils.isEmpty(getOaid());
    }

    @Override
    public final String getFallbackId() {
        // The property name is decoded again on each call, and the value comes from
        // AppContextHolder, not from the bound service.
        return AppContextHolder.getProperty(decode("332a767b202b323f7d6f2420362d3136777c3f2f2b", 30));
    }

    // Decodes a hex string whose bytes are XOR-chained with the given key.
    private static String decode(String s, int i) {
        try {
            int STRING_SIZE = s.length() / 2;
            char[] cs = s.toCharArray();
            byte[] bs = new byte[STRING_SIZE];
            for (int j = 0; j < STRING_SIZE; j++) {
                bs[j] = (byte) ((("0123456789abcdef".indexOf(cs[2 * j]) << 4) | "0123456789abcdef".indexOf(cs[2 * j + 1])));
            }
            // Fixed constants 0x41 and 0x29 set this file's unmasking; each byte after the first
            // also depends on the previous decoded byte.
            bs[0] ^= 0x41;
            byte t = bs[0];
            for (int j = 1; j < STRING_SIZE; j++) {
                int j2 = i ^ 0x29;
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
