/*
 * Screen that lists the available languages, marks the current one, and applies the picked
 * language when the confirm button is pressed. Results go out as LKLanguageSelectEvent objects to
 * the observers registered on this activity; onStart registers the LKSelectManager singleton. The
 * back icon sends a cancel event and closes the screen. Confirm calls LKI18nKit.setLanguage, and
 * the screen closes only when that call's onFinish callback runs.
 */
package com.lorsalin.lib.lki18n.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsalin.lib.lki18n.ILKi18nCallback;
import com.lorsalin.lib.lki18n.LKI18nKit;
import com.lorsalin.lib.lki18n.LKI18nLanguage;
import com.lorsalin.lib.lki18n.R;
import com.lorsalin.lib.lki18n.kernel.LKContextManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectLanguageActivity extends Activity implements View.OnClickListener, ILKSelectObserverable {

    private List<LKI18nLanguage> languageList;
    /**
     * Language to apply on confirm. It starts as the current language, so confirming without a tap
     * reapplies the current language.
     */
    private LKI18nLanguage lki18nLanguage; // 选取内存
    private List<ILKSelectObserver> mObservers = new ArrayList<>();

    private void initView() {
        ListView listview = (ListView) findViewById(R.id.select_listview);
        View icon_back = (ImageView) findViewById(R.id.icon_back);
        TextView text_title = (TextView) findViewById(R.id.text_title);
        TextView btn_choose = (TextView) findViewById(R.id.btn_choose);

        // Titles come from LKContextManager.getString with the given fallback text.
        text_title.setText(LKContextManager.getString("setting_language", "语言切换"));
        btn_choose.setText(LKContextManager.getString("setting_save", "确定"));

        icon_back.setOnClickListener(this);
        btn_choose.setOnClickListener(this);

        languageList = LKI18nKit.getInstance().getLanguageList();
        final SelectAdapter selectAdapter = new SelectAdapter(this, languageList);
        // Checks the first row whose country code name equals the current language's; if none
        // matches, no row is checked.
        for (int i = 0; i < languageList.size(); i++) {
            if (languageList.get(i).getCountryCodeName().equals(LKI18nKit.getInstance().getLanguage().getCountryCodeName())) {
                selectAdapter.setChecked(i);
                break;
            }
        }
        listview.setAdapter(selectAdapter);
        lki18nLanguage = LKI18nKit.getInstance().getLanguage();
        listview.setDividerHeight(0);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
                // Updates the check mark, redraws the list and records the tapped language;
                // nothing is applied until confirm is pressed.
                selectAdapter.setChecked(position);
                selectAdapter.notifyDataSetInvalidated();
                lki18nLanguage = languageList.get(position);
                SensorsDataAutoTrackHelper.trackListView(parent, convertView, position);
            }

        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.icon_back) {
            // A cancel event carries no language and code 0, and observers see the message
            // "cancel".
            LKLanguageSelectEvent event = new LKLanguageSelectEvent(null, 0, "cancel");
            send(event);
            finish();
        } else if (v.getId() == R.id.btn_choose) {
            // A failure forwards the kit's code and message, and a success sends code 1 with
            // "success". The screen finishes only in onFinish, so it stays open while the change
            // runs.
            LKI18nKit.getInstance().setLanguage(lki18nLanguage, new ILKi18nCallback() {

                @Override
                public void onBeforeChange(LKI18nLanguage language) {

                }

                @Override
                public void onChangeFail(LKI18nLanguage language, int code, String errorMessage) {
                    LKLanguageSelectEvent event = new LKLanguageSelectEvent(language, code, errorMessage);
                    send(event);
                }

                @Override
                public void onChangeSuccess(LKI18nLanguage language) {
                    LKLanguageSelectEvent event = new LKLanguageSelectEvent(language, 1, "success");
                    send(event);
                }

                @Override
                public void onChanging(LKI18nLanguage language) {
                }

                @Override
                public void onFinish(LKI18nLanguage language) {
                    finish();
                }

                @Override
                public void onUpdating(String key, String value, LKI18nLanguage language, float progress) {

                }

            });
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_language_layout);
        StatusBarUtil.setColor(this, 0xffffffff, 0);
        StatusBarUtil.setLightModeNoFullscreen(this);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

    @Override public void onStart() {
        super.onStart();
        // Registration runs on every start, but register ignores an observer already in the list,
        // so returning to the screen does not duplicate deliveries.
        register(LKSelectManager.getInstance());
    }

    @Override
    public void register(ILKSelectObserver observer) {
        if (observer == null) {
            return;
        }
        // The check and the add happen under the activity lock, so two concurrent registrations
        // cannot both pass the contains test.
        synchronized (this) {
            if (!mObservers.contains(observer)) {
                mObservers.add(observer);
            }
        }
    }

    @Override
    public void remove(ILKSelectObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public void send(LKLanguageSelectEvent event) {
        // Observers are called in registration order on the caller's thread.
        for (ILKSelectObserver observer : mObservers) {
            observer.receive(event);
        }
    }

}
