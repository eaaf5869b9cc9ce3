/*
 * Forwards language-change outcomes to the activity. A failed or successful change each sends an
 * LKLanguageSelectEvent to the activity, and onFinish closes it. The before-change, changing and
 * updating hooks are ignored.
 */
package app.i18n2;

import com.talrivex.client.intl.language.SwitchLangActivity;
import com.lorsalin.lib.lki18n.ILKi18nCallback;
import com.lorsalin.lib.lki18n.LKI18nLanguage;
import com.lorsalin.lib.lki18n.select.LKLanguageSelectEvent;

import org.jetbrains.annotations.Nullable;

public final class LanguageSwitchCallback implements ILKi18nCallback {

    /**
     * This activity receives every sent event and is the one finished.
     */
    public final SwitchLangActivity activity;

    public LanguageSwitchCallback(SwitchLangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeforeChange(@Nullable LKI18nLanguage language) {
    }

    @Override
    public void onChangeFail(@Nullable LKI18nLanguage language, int code, @Nullable String message) {
        // The library's failure code and message are passed through unchanged.
        LKLanguageSelectEvent lLanguageSelectEvent = new LKLanguageSelectEvent(language, code, message);
        activity.send(lLanguageSelectEvent);
    }

    @Override
    public void onChangeSuccess(@Nullable LKI18nLanguage language) {
        // Success always reports code 1 with the message "success".
        LKLanguageSelectEvent languageSelectEvent = new LKLanguageSelectEvent(language, 1, "success");
        activity.send(languageSelectEvent);
    }

    @Override
    public void onChanging(@Nullable LKI18nLanguage language) {
    }

    @Override
    public void onFinish(@Nullable LKI18nLanguage language) {
        // This closes the activity this callback was built with.
        activity.finish();
    }

    @Override
    public void onUpdating(@Nullable String title, @Nullable String message, @Nullable LKI18nLanguage lKI18nLanguage, float process) {
    }
}
