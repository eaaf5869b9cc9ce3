/*
 * Sets up and exposes the card SDK's shared state. init initialises the database and creates one
 * manager, whose constructor brings up the session context and configuration and obtains the card
 * store, device ID, context holder and max-ATC notifier singletons; DEK storage is initialised
 * after that. purgeData wipes the database and DEK storage. housekeep registers housekeeping tasks
 * with HousekeepingManager and runs them, and ReplenishKeyTask reaches the notifier through
 * getInstance.
 */
package com.quamera.nofsdk.card;

import android.content.Context;

import com.zalnovex.nets.hcesdk.exception.DBNotInitialisedException;
import com.zalnovex.nets.hcesdk.model.NotificationRequest;
import com.zalnovex.nets.hcesdk.model.NotificationResponse;
import com.zalnovex.nets.hcesdk.model.ReplenishKeyRequest;
import com.zalnovex.nets.hcesdk.model.ReplenishKeyResponse;
import com.zalnovex.nets.hcesdk.model.SessionContext;
import com.zalnovex.nets.hcesdk.orm.DB;
import com.zalnovex.netspay.api.HCEConfiguration;
import com.zalnovex.netspay.api.NetspayService;

import java.sql.SQLException;
import java.util.ArrayList;

public class HceSdkManager
{
  public static final String TAG = "com.quamera.nofsdk.o.f";
  public static HceSdkManager instance;
  public ProvisioningHandler<NotificationRequest, NotificationResponse, String> lifecycleHandler;
  /** Handles the lifecycle updates a card's state change sends to the host; set by NetspayService. */
  public ProvisioningHandler<NotificationRequest, NotificationResponse, String> replenishHandler;
  public CardManager cardDataStore;
  public DeviceIdProvider deviceIdProvider;
  public AppContextHolder contextHolder;
  /**
   * ReplenishKeyTask uses this notifier's context to broadcast the max-ATC intent.
   */
  public MaxAtcNotifier broadcaster;
  public Context context;
  
  public HceSdkManager(Context context, ArrayList<String> values, ProvisioningHandler<ReplenishKeyRequest, ReplenishKeyResponse, String> replenishHandler)
  {
    SessionContext.initialize(context);
    HCEConfiguration.init(context);
    this.cardDataStore = CardManager.initialize(context);
    this.deviceIdProvider = DeviceIdProvider.getInstance(context);
    this.contextHolder = AppContextHolder.getInstance(context);
    this.broadcaster = MaxAtcNotifier.getInstance(context);
    this.context = context;
  }
  
  /**
   * DB.initialise and DekStorage.initialize run on every call, but the manager is built only on
   * the first, so later context and handler arguments are ignored.
   */
  public static HceSdkManager init(Context context, ArrayList<String> values, ProvisioningHandler<ReplenishKeyRequest, ReplenishKeyResponse, String> replenishHandler)
  {
    DB.initialise(context);
    if (instance == null) {
      instance = new HceSdkManager(context, values, replenishHandler);
    }
    DekStorage.initialize(context);
    return instance;
  }
  
  /**
   * message starts as the SQLException text, so only a missing database replaces it. Success
   * returns before logging, and a failing DB purge skips DekStorage.clear.
   */
  public static void purgeData(Context context)
  {
    String message = "SQL Exception";
    try
    {
      DB.purgeAllData(context);
      DekStorage.clear();
      return;
    }
    catch (DBNotInitialisedException e)
    {
      message = "DB not initialised";
    }
    catch (SQLException e) {}
    SdkLogger.logError(TAG, message);
  }
  
  /**
   * Null until init has been called.
   */
  public static HceSdkManager getInstance()
  {
    return instance;
  }
  
  public CardManager getCardDataStore()
  {
    return this.cardDataStore;
  }
  
  /**
   * When NetspayService cannot be obtained, the method returns without calling listener.
   */
  public void housekeep(final HousekeepListener listener)
  {
    NetspayService service = null;
    try
    {
      service = NetspayService.getInstance();
    }
    catch (Exception e) {}
    if (service == null) {
      return;
    }
    HousekeepingManager.register(CardKeyReplenisher.class.getName(), new CardKeyReplenisher());
    HousekeepingManager.register(SecureServiceInitTask.class.getName(), new SecureServiceInitTask());
    HousekeepingManager.register(TransactionLogTrimTask.class.getName(), new TransactionLogTrimTask());
    boolean bool = true;
    try
    {
      // Login housekeeping is skipped unless an update is needed and more than the configured
      // interval has passed since the last run. For example, with an interval of 3600000 and a
      // last run 1000 before now, 1000 <= 3600000, so it is skipped. Any exception here also skips
      // it.
      if ((!NetspayService.getInstance().isNeedUpdate()) || (System.currentTimeMillis() - HCEConfiguration.getLastApplicationLoginHouseKeeping() <= HCEConfiguration.getApplicationLoginHouseKeepingInterval())) {
        bool = false;
      }
    }
    catch (Exception e)
    {
      bool = false;
    }
    // It also needs the KEY_WBK_INITIALIZED preference to be present.
    if ((bool) && (StringUtils.getPref(this.context, "CONFIG_SKB_SERVICE", "KEY_WBK_INITIALIZED", null) != null)) {
      HousekeepingManager.register(LoginHousekeepingTask.class.getName(), new LoginHousekeepingTask());
    }
    HousekeepingManager.performHousekeeping(new HousekeepingManager.HousekeepListener()
    {
      @Override
      public void onComplete()
      {
        SdkLogger.logDebug(HceSdkManager.TAG, "performHousekeep completed");
        if (listener != null) {
          listener.onComplete();
        }
      }
    });
  }
  
  public MaxAtcNotifier getBroadcaster()
  {
    return this.broadcaster;
  }
  
  public interface HousekeepListener
  {
    void onComplete();
  }
}
