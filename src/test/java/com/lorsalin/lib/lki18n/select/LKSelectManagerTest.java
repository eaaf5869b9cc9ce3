package com.lorsalin.lib.lki18n.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.lorsalin.lib.lki18n.ILanguageSelectCallBack;
import com.lorsalin.lib.lki18n.LKI18nKit;
import com.lorsalin.lib.lki18n.LKI18nKitTest;
import com.lorsalin.lib.lki18n.LKI18nLanguage;
import com.lorsalin.lib.lki18n.R;
import com.lorsalin.lib.lki18n.kernel.LKContextManager;
import com.lorsalin.lib.lki18n.select.servicearea.ILServiceAreaCallBack;
import com.lorsalin.lib.lki18n.select.servicearea.SelectServiceAreaActivity;
import com.lorsalin.lib.lki18n.select.servicearea.ServiceAraeEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The SDK's language and service-area pickers, opened through LKSelectManager as the app does. */
@RunWith(RobolectricTestRunner.class)
public class LKSelectManagerTest {

    private final List<String> results = new ArrayList<>();
    private Application application;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        application = RuntimeEnvironment.getApplication();
        LKI18nKitTest.initKit();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen the manager started from the host screen. */
    private <T extends Activity> T startedPicker(Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void languagePickerAppliesTheChosenLanguage() throws Exception {
        LKSelectManager.getInstance().showLanguageList(host, new ILanguageSelectCallBack() {
            @Override public void onSuccess(LKI18nLanguage language) { results.add("success:" + language.getISO3countryCode()); }
            @Override public void onCancel() { results.add("cancel"); }
            @Override public void onFailure(int code, String msg) { results.add("fail:" + code); }
        });
        SelectLanguageActivity activity = startedPicker(SelectLanguageActivity.class);
        ListView list = activity.findViewById(R.id.select_listview);
        assertEquals(2, list.getAdapter().getCount());

        clickRow(list, 1);
        activity.findViewById(R.id.btn_choose).performClick();
        LKI18nKitTest.settle();

        assertEquals("[success:zh_CN]", results.toString());
        assertTrue(activity.isFinishing());
        assertEquals("zh_CN", LKI18nKit.getInstance().getLanguage().getISO3countryCode());
        assertEquals("确定", LKContextManager.getString("setting_save", "Save"));
    }

    @Test
    public void serviceAreaPickerStoresTheChosenArea() {
        final List<ServiceAraeEntity> chosen = new ArrayList<>();
        LKSelectManager.getInstance().showServiceAreaList(host, new ILServiceAreaCallBack() {
            @Override public void onSuccess(ServiceAraeEntity entity) { chosen.add(entity); }
            @Override public void onFailure(int code, String msg) { results.add("fail:" + code); }
            @Override public void onCancel() { results.add("cancel"); }
        });
        SelectServiceAreaActivity activity = startedPicker(SelectServiceAreaActivity.class);
        ListView list = activity.findViewById(R.id.select_listview);

        clickRow(list, 1);
        activity.findViewById(R.id.btn_choose).performClick();

        assertEquals("H.K.", chosen.get(0).getName());
        assertTrue(activity.isFinishing());
        ServiceAraeEntity stored = LKSelectManager.getInstance().obtainServiceAreaEntity(application);
        assertEquals("H.K.", stored.getName());
        assertEquals("CO002", stored.getCountryId());
        assertEquals("H.K.", LKI18nKit.getInstance().getServiceAreaEntity().getName());
    }

    @Test
    public void backOnTheAreaPickerCancelsAndNothingIsStoredSoTheDefaultAreaHolds() {
        LKSelectManager.getInstance().showServiceAreaList(host, new ILServiceAreaCallBack() {
            @Override public void onSuccess(ServiceAraeEntity entity) { results.add("success"); }
            @Override public void onFailure(int code, String msg) { results.add("fail:" + code); }
            @Override public void onCancel() { results.add("cancel"); }
        });
        SelectServiceAreaActivity activity = startedPicker(SelectServiceAreaActivity.class);
        activity.findViewById(R.id.icon_back).performClick();

        assertEquals("[cancel]", results.toString());
        // No service area id is configured, so the default is the third area.
        assertEquals("U.S.", LKSelectManager.getInstance().obtainServiceAreaEntity(application).getName());
    }
}
