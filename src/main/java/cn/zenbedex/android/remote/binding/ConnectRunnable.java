/*
 * Runs the callback's onBind with the binder from one service connection, and if onBind throws
 * anything, unbinds through ServiceCallback2.disconnect while the callback still has a host.
 */
package cn.zenbedex.android.remote.binding;

import android.content.ComponentName;
import android.os.IBinder;

final class ConnectRunnable implements Runnable{
	
	private ServiceConnectionHandler handler;
    private ComponentName            name;
    private IBinder                  binder;
    
    public ConnectRunnable(ServiceConnectionHandler handler,
                           ComponentName name, IBinder binder){
        this.handler = handler;
        this.name = name;
        this.binder = binder;
    }
    
    @Override
    public final void run(){
        // Catching Throwable rather than Exception means errors thrown by onBind also end the
        // binding.
        try{
            handler.callback.onBind(binder);
        }catch(Throwable e){
            ServiceCallback2 callback = handler.callback;
            if (callback.host != null){
                ServiceCallback2.disconnect(callback);
            }
        }
    }
}
