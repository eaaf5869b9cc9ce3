/*
 * Singleton that opens the language and service area pickers, keeps the caller's callback for
 * each, and turns the events those screens send into callback calls. showLanguageList or
 * showServiceAreaList must run first, because receive uses the callback they store. It also
 * resolves the current service area. A JSON entity saved in private preferences is preferred;
 * otherwise the area is derived from the area id that LKContextManager holds.
 */
package com.lorsalin.lib.lki18n.select;

import com.alibaba.fastjson.JSON;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorsalin.lib.lki18n.ILanguageSelectCallBack;
import com.lorsalin.lib.lki18n.kernel.LKContextManager;
import com.lorsalin.lib.lki18n.select.servicearea.ILKServiceAreaObserver;
import com.lorsalin.lib.lki18n.select.servicearea.ILServiceAreaCallBack;
import com.lorsalin.lib.lki18n.select.servicearea.LKServiceAreaSelectEvent;
import com.lorsalin.lib.lki18n.select.servicearea.SelectServiceAreaActivity;
import com.lorsalin.lib.lki18n.select.servicearea.ServiceAraeEntity;

public class LKSelectManager implements ILKSelectObserver, ILKServiceAreaObserver {

    /**
     * Callback for the language picker. Each showLanguageList call replaces it, so only the latest
     * caller is answered.
     */
    private ILanguageSelectCallBack clickLestener;
    /**
     * Callback for the service area picker, replaced by each showServiceAreaList call.
     */
    private ILServiceAreaCallBack callBack;
    private static final String CONFIG_SERVICE_AREA_NAME = "lk_service_area_config";
    private static final String ENTITY_SERVICE_AREA_NAME = "lk_service_area_entity";

    private LKSelectManager() {
    }

    public static LKSelectManager getInstance() {
        return Inner.INSTANCE;
    }

    public static class Inner {

        private static LKSelectManager INSTANCE = new LKSelectManager();

        private Inner() {
        }
    }

    private static final SharedPreferences getSharePreference(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private ServiceAraeEntity obtainPhoneServiceAreaEntity() {
        ServiceAraeEntity serviceAraeEntity = new ServiceAraeEntity();
        String phone_cc = LKContextManager.getInstance().getServiceAreaId();
        // Matching ignores case, so "hk" maps to H.K. Any other value, including null, falls back
        // to U.S. with its fixed country id.
        if ("CN".equalsIgnoreCase(phone_cc)) {
            serviceAraeEntity.setName("C.N.");
            serviceAraeEntity.setCountryId("CO001");
        } else if ("HK".equalsIgnoreCase(phone_cc)) {
            serviceAraeEntity.setName("H.K.");
            serviceAraeEntity.setCountryId("CO002");
        } else {
            serviceAraeEntity.setName("U.S.");
            serviceAraeEntity.setCountryId("CO003");
        }
        return serviceAraeEntity;
    }

    public ServiceAraeEntity obtainServiceAreaEntity(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences sp = getSharePreference(context, CONFIG_SERVICE_AREA_NAME);
        // A missing or empty stored value falls through to the derived area; nothing in this class
        // writes this preference.
        String value = sp.getString(ENTITY_SERVICE_AREA_NAME, "");
        if (!TextUtils.isEmpty(value)) {
            return JSON.parseObject(value, ServiceAraeEntity.class);
        } else {
            return obtainPhoneServiceAreaEntity();
        }
    }

    @Override
    public void receive(LKLanguageSelectEvent event) {
        // The message string decides the branch. "success" passes on the chosen language, "cancel"
        // calls onCancel, and anything else, including null, is reported as a failure with the
        // event's code.
        if ("success".equals(event.getMsg())) {
            clickLestener.onSuccess(event.getLki18nLanguage());
        } else if ("cancel".equals(event.getMsg())) {
            clickLestener.onCancel();
        } else {
            clickLestener.onFailure(event.getResponseCode(), event.getMsg());
        }
    }

    @Override
    public void receive(LKServiceAreaSelectEvent event) {
        if ("success".equals(event.getMsg())) {
            callBack.onSuccess(event.getServiceAraeEntity());
        } else if ("cancel".equals(event.getMsg())) {
            callBack.onCancel();
        } else {
            callBack.onFailure(event.getResponseCode(), event.getMsg());
        }
    }

    public void showLanguageList(Context context, ILanguageSelectCallBack callBack) {
        // The callback is stored before the activity starts, so it is in place when the picker
        // sends its first event.
        clickLestener = callBack;
        Intent intent = new Intent(context, SelectLanguageActivity.class);
        context.startActivity(intent);
    }

    public void showServiceAreaList(Context context, ILServiceAreaCallBack callBack) {
        this.callBack = callBack;
        Intent intent = new Intent(context, SelectServiceAreaActivity.class);
        context.startActivity(intent);
    }
}
