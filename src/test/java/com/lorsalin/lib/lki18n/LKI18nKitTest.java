package com.lorsalin.lib.lki18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import app.i18n.AppI18nConfig;

import com.lorsalin.lib.lki18n.kernel.LKContextManager;
import com.talrivex.client.intl.i18n.I18n;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.lorsalin.lib.lki18n.languagepackage.LanguagePackageStorage;
import com.lorsalin.lib.lki18n.languagepackage.OnSaveLanguagePackageListener;
import com.lorsalin.lib.lki18n.languagepackage.model.LKI18NLanguagePackage;
import com.lorsalin.lib.lki18n.languagepackage.model.LKI18nLanguageModule;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ThreadPoolExecutor;

/** The i18n kernel: the shipped language package loads, keys resolve, a switch changes them. */
@RunWith(RobolectricTestRunner.class)
public class LKI18nKitTest {

    /** Starts the kit as the app's start-up does and lets its background loads finish. */
    public static void initKit() throws Exception {
        AppI18nConfig config = new AppI18nConfig(RuntimeEnvironment.getApplication(), I18n.DefaultLang.EN);
        try {
            LKContextManager.getInstance().init(config);
        } catch (IllegalAccessException alreadyStarted) {
            // The kit is a process singleton: a later test starts it again on its fresh application.
            LKI18nKit.getInstance().init(config.getI18NAppConfig(), config.getI18NApiPathConfig());
        }
        settle();
    }

    /**
     * Runs the main looper for a second, and on while a language load is still on the AsyncTask
     * pool or its answer waits on the main looper, for at most ten seconds on a busy machine.
     */
    public static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 10_000;
        for (int i = 0; i < 50 || ((pool.getActiveCount() > 0 || !main.isIdle()) && System.currentTimeMillis() < deadline); i++) {
            main.idle();
            Thread.sleep(20);
        }
        main.idle();
    }

    @Before
    public void setUp() throws Exception {
        initKit();
    }

    @Test
    public void keyResolvesInCurrentLanguageAndMissingKeyFallsBack() {
        assertEquals("en", LKI18nKit.getInstance().getLanguage().getISO3countryCode());
        assertEquals("Save", LKContextManager.getString("setting_save", "确定"));
        assertEquals("Pay 12.50", LKI18nKit.getString("pay_torrovan_payment_button_title", "----", "12.50"));
        assertEquals("fallback", LKContextManager.getString("no_such_key", "fallback"));
        assertEquals("", LKContextManager.getString("no_such_key", (String) null));
    }

    @Test
    public void switchingLanguageChangesStringsAndIsStored() throws Exception {
        LKI18nLanguage chinese = null;
        for (LKI18nLanguage language : LKI18nKit.getInstance().getLanguageList()) {
            if ("zh_CN".equals(language.getISO3countryCode())) {
                chinese = language;
            }
        }
        final List<String> events = new ArrayList<>();
        ILKi18nCallback callback = new RecordingCallback(events);
        LKI18nKit.getInstance().setLanguage(chinese, callback);
        settle();

        assertTrue(events.toString(), events.contains("success:zh_CN"));
        assertEquals("确定", LKContextManager.getString("setting_save", "Save"));
        // A key the Chinese package lacks falls back to the caller's default.
        assertEquals("----", LKContextManager.getString("order_preview_voucher_not_used", "----"));
        assertEquals("zh_CN", com.lorsalin.lib.lki18n.languagepackage.LanguagePackageStorage
                .getCurrentLanguage(RuntimeEnvironment.getApplication(), "en").getISO3countryCode());
    }

    @Test
    public void invalidLanguageFailsWithCode256() {
        List<String> events = new ArrayList<>();
        LKI18nKit.getInstance().setLanguage(new LKI18nLanguage(), new RecordingCallback(events));
        assertEquals("[fail:256, finish]", events.toString());
        assertEquals("Save", LKContextManager.getString("setting_save", "x"));
    }

    @Test
    public void aSavedLanguagePackageKeepsEveryEntry() throws Exception {
        File downloaded = File.createTempFile("package", ".properties");
        Files.write(downloaded.toPath(), "setting_save=Save\ncommon_checkout=Checkout\n".getBytes(StandardCharsets.UTF_8));
        LKI18nLanguageModule module = new LKI18nLanguageModule();
        module.setProject("saved");
        module.setName("saved");
        LKI18NLanguagePackage languagePackage = new LKI18NLanguagePackage();
        languagePackage.setLang("en");
        languagePackage.setVersion("2");
        final List<String> events = new ArrayList<>();
        LanguagePackageStorage.saveLanguagePackage(module, languagePackage, downloaded, new OnSaveLanguagePackageListener() {
            @Override public void onSaveSuccess() { events.add("saved"); }
            @Override public void onSaveFailed() { events.add("failed"); }
        });
        settle();

        assertEquals("[saved]", events.toString());
        Properties saved = LanguagePackageStorage.getLanguagePackcage(module, languagePackage);
        assertEquals("Save", saved.getProperty("setting_save"));
        assertEquals("Checkout", saved.getProperty("common_checkout"));
    }

    public static final class RecordingCallback implements ILKi18nCallback {
        final List<String> events;

        public RecordingCallback(List<String> events) {
            this.events = events;
        }

        @Override public void onBeforeChange(LKI18nLanguage language) { }
        @Override public void onChangeFail(LKI18nLanguage language, int code, String message) { events.add("fail:" + code); }
        @Override public void onChangeSuccess(LKI18nLanguage language) { events.add("success:" + (language == null ? null : language.getISO3countryCode())); }
        @Override public void onChanging(LKI18nLanguage language) { }
        @Override public void onFinish(LKI18nLanguage language) { events.add("finish"); }
        @Override public void onUpdating(String title, String message, LKI18nLanguage language, float process) { }
    }
}

