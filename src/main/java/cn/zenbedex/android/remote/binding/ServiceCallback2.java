/*
 * Binds the service named by a subclass's Intent and gives the binder to the subclass's onBind
 * through a ServiceConnectionHandler and an executor. If the bind fails, it unbinds and tells the
 * host. connect must run first, because it sets the executor and the connection that unbind later
 * releases.
 */
package cn.zenbedex.android.remote.binding;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.zenbedex.android.shell.common.HelperJNI;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public abstract class ServiceCallback2 extends ReportBuilder {
	
    private ScheduledThreadPoolExecutor executor = null;
    private ServiceConnection connection;

    public ServiceCallback2(Context context, FragmentHost host){
        super(context, host);
    }
    
    public static void disconnect(ServiceCallback2 callback){
        callback.unbind();
    }
    
    public static void execute(ServiceCallback2 callback,
                               Runnable runnable){
        // connect may have stored a null executor, so one sized to the processor count is created
        // on first use.
        if (callback.executor == null){
            callback.executor = new ScheduledThreadPoolExecutor(Runtime.getRuntime()
                    .availableProcessors());
        }
        callback.executor.submit(runnable);
    }
    
    private void unbind(){
        if (connection != null){
            // unbindService throws IllegalArgumentException for a connection that is not
            // registered. That is ignored so the host is still told.
            try{
                this.context.unbindService(connection);
            }catch(IllegalArgumentException e){
            }
            // After this a repeat unbind skips unbindService, but host.onUnbind still runs on
            // every call.
            connection = null;
        }
        if (this.host != null){
            this.host.onUnbind(this);
        }
    }
    
    public abstract Intent createIntent();
    
    public abstract void onBind(IBinder iBinder);

	@Override
	public final void connect(ScheduledThreadPoolExecutor executor) {
        this.executor = executor;
        try{
            Intent intent = createIntent();
            ServiceConnectionHandler handler = new ServiceConnectionHandler(this);
            connection = handler;
            String packageName = intent.getPackage();
            // Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if it is not running.
            boolean bound = this.context.bindService(intent, handler, 1);
            String boundPackage = intent.getPackage();
            // The package is read again after bindService. If it was set and has changed, the new
            // package is passed to HelperJNI.invokeMethod.
            if ((packageName != null) && (!(packageName.equals(boundPackage)))){
            	HelperJNI.invokeMethod(51, new Object[]{boundPackage});
            }
            if (!bound){
                unbind();
            }
        }catch(Throwable e){
        	unbind();
        }
		
	}
	
}
