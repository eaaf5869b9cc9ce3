/*
 * Binds to a vendor device-identifier service and, once connected, also asks that vendor's
 * component to start through an explicit service intent carrying this app's package name.
 * onServiceConnected wraps the binder as a DeviceIdService, stores and registers it, then issues
 * the start request. The getters and isSupported delegate to the stored service and return null or
 * false when it is absent or a call fails. createIntent builds a similar explicit intent with its
 * own action, class and package extra.
 */
package cn.zenbedex.android.binder.service.vendor;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;

import cn.zenbedex.android.remote.binding.ServiceCallback2;
import cn.zenbedex.android.binder.service.ServiceInfo;
import rx.DeviceIdService;

public final class ForwarderBinder extends ServiceCallback2 {

    private DeviceIdService service;

    public ForwarderBinder(Context context, ServiceInfo info) {
        super(context, info);
    }

    @Override
    public final void onServiceConnected(IBinder binder) {
        // Reading the field makes sure the stub class is initialized.
        int flag = DeviceIdService.Stub.flag;
        DeviceIdService connected;
        if (binder == null) {
            connected = null;
        } else {
            // queryLocalInterface gives the in-process implementation if there is one; otherwise a
            // Stub.Proxy forwards calls over the binder.
            IInterface local = binder.queryLocalInterface(DeviceIdService.Stub.decode("236b65242b707c2725626c2b0459754f4a4a407d767073606561",
                    42));
            connected = local != null && local instanceof DeviceIdService ? (DeviceIdService) local : new DeviceIdService.Stub.Proxy(binder);
        }
        // Stored and registered before the start request, so a failed start cannot leave the
        // binder unregistered.
        this.service = connected;
        serviceRegistry.register(this);
        // The start request sits in a catch-all, so a refused start, for example because of
        // background-start limits or a missing component, never breaks connection handling.
        try {
            Intent i = new Intent(decode("38434d0c0358540f0c515d00004d5852494e0f12485a5c49151259584b504549", 8));
            i.setClassName(decode("383e3071713b3f3f78712c20", 117),
                    decode("380e0041410b0f0f48411c104d5f1415061d080449613c1028253d3415061d0804", 69));
            i.putExtra(decode("384f41000f545803005d510c1d5250504f001d584f4a4c4f4b", 4), context.getPackageName());
            // From API 26 (O) background apps may not start ordinary services, so
            // startForegroundService is used there and startService below it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                context.startService(i);
            } else {
                context.startForegroundService(i);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final String getVersionName() {
        try {
            // Null when not connected; any exception from the remote call is also turned into
            // null.
            return service == null ? null : service.getOaid();
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public final String getVendor() {
        return decode("163b37", 98);
    }

    @Override
    public final String getOaid() {
        try {
            return service == null ? null : service.getId();
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public final String getAaid() {
        try {
            return service == null ? null : service.getAaid();
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public final Intent createIntent() {
        // A new intent is built on each call, and the extra carries this app's package name under
        // a decoded key.
        Intent i = new Intent(decode("3878763738636f34376a663b3b766369727534387f737e646f35296263706b7e72", 51));
        i.setClassName(decode("381b1554541e1a1a5d540905", 80),
                decode("38232d6c6c262222656c313d607239382b302529644c113d07021819382b302529", 104));
        i.putExtra(decode("38606e2f207b772c2f727e23327d7f7f602f32776065636064", 43), context.getPackageName());
        return i;
    }

    @Override
    public final boolean isSupported() {
        try {
            // Here support is asked of the service itself; false when unconnected or when the call
            // throws.
            return service == null ? false : service.isSupported();
        } catch (Throwable e) {
            return false;
        }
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
            // The fixed constants 91 and 71 differ from those in the other binders' decoders, so
            // each encoded string decodes only with the helper in its own file.
            bs[0] ^= 91;
            byte t = bs[0];
            for (int j = 1; j < STRING_SIZE; j++) {
                int j2 = i ^ 71;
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
