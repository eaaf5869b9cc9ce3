/*
 * Sends monitoring events to a tracking service taken from a service locator. Each event carries
 * the string code of an EVENT_CODE constant and an optional map payload converted to JSON. Any
 * failure while reporting is swallowed, so callers never see an exception from reportEvent.
 */
package com.talrivex.client.intl.common.femonitor;

import java.util.Map;

import org.json.JSONObject;

import push.api.PushApi;
import app.analytics.TrackingServiceLocator;

public final class FEMonitor {

    public static void reportEvent(EVENT_CODE event,Map<String,Object> data) {
        try {
            // The locator may return null, and in that case the event is dropped without notice.
            PushApi pushApi = TrackingServiceLocator.INSTANCE.getService();
            if (pushApi != null) {
                // A null or empty map is sent as a null payload, not as an empty JSON object.
                if (data == null || data.size() == 0) {
                    pushApi.track(event.getCode(),null);
                } else {
                    // Builds the JSON payload from the map's entries, one key per entry.
                    JSONObject jo = new JSONObject(data);
                    pushApi.track(event.getCode(),jo);
                }
            }
        } catch (Throwable e) {
            //ignore
        }
    }

    /**
     * Each constant carries the wire code that is passed to track as the event name.
     */
    public enum EVENT_CODE {

        MONITOR_TTI_START_TIME("tti_start_time"),
        MONITOR_APP_HOME_REQUESTRENDERED("app_home_requestRendered"),
        MONITOR_APP_LAUNCH_START("app_launch_start"),
        MONITOR_APP_LAUNCH_ATTACH_BASE_CONTEXT("app_launch_attach_base_context"),
        MONITOR_APP_LAUNCH_ON_CREATE("app_launch_onCreate"),
        MONITOR_APP_LAUNCH_END("app_launch_end"),
        PAGE_HOME_ON_LOAD("fe_home_onload"), //首页
        PRO_DETAIL_ON_LOAD("fe_product_detail_onload"), //商品详情页
        PAGE_MENU_ON_LOAD("fe_menu_onload"), //菜单页
        CONFIRM_ON_LOAD("fe_order_confirm_onload"), //确认订单页
        PAGE_HOME_REQ_START("fe_home_req_start"), //首页首层开始
        PAGE_HOME_REQ_SUCCESS("fe_home_req_success"), //首页首层加载完成
        PAGE_HOME_REQ_FAIL("fe_home_req_fail"), //首页首层加载失败
        MONITOR_PAGE_ANDROID_ONCREATE("page_android_onCreate"),
        MONITOR_PAGE_ANDROID_ONSTART("page_android_onStart"),
        MONITOR_PAGE_ANDROID_ONRESUME("page_android_onResume"),
        MONITOR_TTI_CONTENT_RENDERED("tti_content_rendered");

        private String code;

        EVENT_CODE(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

}
