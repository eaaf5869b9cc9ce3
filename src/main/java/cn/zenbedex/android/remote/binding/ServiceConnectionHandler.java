/*
 * Receives the system's bind callbacks for one ServiceCallback2 and moves the connected work onto
 * that callback's executor, so onBind runs off the main thread.
 */
package cn.zenbedex.android.remote.binding;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ServiceConnectionHandler implements ServiceConnection{
	
    public final ServiceCallback2 callback;
    
    public ServiceConnectionHandler(ServiceCallback2 callback){
        this.callback = callback;
    }
    
    @Override
    public final void onServiceConnected(ComponentName componentName,
                                  IBinder iBinder){
        ServiceCallback2.execute(callback, new ConnectRunnable(this, componentName, iBinder));
    }

	@Override
	public final void onServiceDisconnected(ComponentName componentName) {
		
	}

}
