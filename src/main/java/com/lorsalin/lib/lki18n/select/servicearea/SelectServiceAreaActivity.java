/*
 * Shows a fixed list of service areas, marks the one currently stored, and on confirm saves the
 * picked entity and notifies registered observers. On start the screen registers LKSelectManager's
 * instance as an observer. A list tap only changes the pending selection held in
 * serviceAraeEntity. The back icon or the confirm button then sends one event to every observer
 * and closes the screen. The confirmed entity is written as JSON to private SharedPreferences and
 * also set on LKContextManager, so the two hold the same value.
 */
package com.lorsalin.lib.lki18n.select.servicearea;

import com.alibaba.fastjson.JSON;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsalin.lib.lki18n.R;
import com.lorsalin.lib.lki18n.kernel.LKContextManager;
import com.lorsalin.lib.lki18n.select.LKSelectManager;
import com.lorsalin.lib.lki18n.select.StatusBarUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectServiceAreaActivity extends Activity implements View.OnClickListener,
        ILKServiceObserverable {

    /**
     * Rebuilt by obtainServiceAreaList; item-click positions index straight into it.
     */
    private List<ServiceAraeEntity> serviceAraeEntityList;
    private static final String CONFIG_SERVICE_AREA_NAME = "lk_service_area_config";
    private static final String ENTITY_SERVICE_AREA_NAME = "lk_service_area_entity";

    private static final SharedPreferences getSharePreference(Context context, String name) {
        return context
                .getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Pending selection: it starts as the stored entity and is replaced on each item tap, and it
     * is what confirm saves.
     */
    private ServiceAraeEntity serviceAraeEntity;

    /**
     * Observers are notified in registration order by send; register keeps each entry unique.
     */
    private List<ILKServiceAreaObserver> mObservers = new ArrayList<ILKServiceAreaObserver>();

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, but register skips an observer already in the list, so coming back
        // to the screen does not make it notified twice.
        register(LKSelectManager.getInstance());
    }

    private void initView() {
        ListView ls = (ListView) findViewById(R.id.select_listview);
        ImageView iconBack = (ImageView) findViewById(R.id.icon_back);
        TextView title = (TextView) findViewById(R.id.text_title);
        TextView chooseConfirm = (TextView) findViewById(R.id.btn_choose);
        title.setText(LKContextManager.getString("service_area", "服务区域"));
        chooseConfirm.setText(LKContextManager.getString("setting_save", "确定"));

        iconBack.setOnClickListener(this);
        chooseConfirm.setOnClickListener(this);

        serviceAraeEntityList = obtainServiceAreaList();

        final ServiceAdapter serviceAdapter = new ServiceAdapter(SelectServiceAreaActivity.this,
                                                                 serviceAraeEntityList);
        // Marks the first entry whose name equals the stored entity's name; with no match, checked
        // stays -1 and no row shows the mark.
        for (int i = 0; i < serviceAraeEntityList.size(); i++) {
            if (serviceAraeEntityList.get(i).getName().equals(LKSelectManager
                    .getInstance().obtainServiceAreaEntity(SelectServiceAreaActivity.this).getName())) {
                serviceAdapter.setChecked(i);
                break;
            }
        }
        ls.setAdapter(serviceAdapter);

        // Seeding with the stored entity means that confirming without tapping a row saves the
        // current area again.
        serviceAraeEntity = LKSelectManager
                .getInstance().obtainServiceAreaEntity(SelectServiceAreaActivity.this);

        ls.setDividerHeight(0);
        ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                serviceAdapter.setChecked(position);
                // Needed because setChecked only changes a field; this forces every visible row to
                // be redrawn with the new mark.
                serviceAdapter.notifyDataSetInvalidated();
                serviceAraeEntity = serviceAraeEntityList.get(position);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

        });

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.icon_back) {
            LKServiceAreaSelectEvent event = new LKServiceAreaSelectEvent(null,
                                                                          0,
                                                                          "cancel");
            send(event);
            finish();
        } else if (v.getId() == R.id.btn_choose) {
            // commit writes synchronously before the event goes out, so anything reading the
            // preference after the event sees the new value.
            getSharePreference(SelectServiceAreaActivity.this, CONFIG_SERVICE_AREA_NAME).edit()
                    .putString(ENTITY_SERVICE_AREA_NAME, JSON.toJSONString(serviceAraeEntity))
                    .commit();
            LKContextManager.getInstance().setServiceAraeEntity(serviceAraeEntity);
            LKServiceAreaSelectEvent event = new LKServiceAreaSelectEvent(serviceAraeEntity,
                                                                          1,
                                                                          "success");
            send(event);
            finish();
        }
        // Runs for every click, including views that match neither id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_language_layout);
        StatusBarUtil.setColor(this, Color.WHITE, 0);
        StatusBarUtil.setLightModeNoFullscreen(this);
        initView();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    private List<ServiceAraeEntity> obtainServiceAreaList() {
        // Always three entries in this order, so positions 0, 1 and 2 map to C.N., H.K. and U.S.
        serviceAraeEntityList = new ArrayList<ServiceAraeEntity>();

        ServiceAraeEntity china = new ServiceAraeEntity();
        china.setName("C.N.");
        china.setCountryId("CO001");

        ServiceAraeEntity hongkong = new ServiceAraeEntity();
        hongkong.setName("H.K.");
        hongkong.setCountryId("CO002");

        ServiceAraeEntity us = new ServiceAraeEntity();
        us.setName("U.S.");
        us.setCountryId("CO003");

        serviceAraeEntityList.add(china);
        serviceAraeEntityList.add(hongkong);
        serviceAraeEntityList.add(us);

        return serviceAraeEntityList;
    }
    @Override
    public void register(ILKServiceAreaObserver observer) {
        // A null observer is ignored rather than stored.
        if (observer == null) {
            return;
        }
        synchronized (this) {
            if (!mObservers.contains(observer)) {
                mObservers.add(observer);
            }
        }
    }

    @Override
    public void remove(ILKServiceAreaObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public void send(LKServiceAreaSelectEvent event) {
        // Each observer receives the same event object.
        for (ILKServiceAreaObserver observer : mObservers) {
            observer.receive(event);
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

}
