/*
 * Does the same job as the fragment base class, but for a FragmentActivity. In onCreate it binds
 * the activity's inflater to LKContextManager and joins the language-change listeners, and
 * onDestroy removes it from them. Every getLayoutInflater call is routed through the manager.
 * Invalid context items are cleared on resume and on stop.
 */
package com.lorsalin.lib.lki18n.kernel.support;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.lorsalin.lib.lki18n.ILKi18nCallback;
import com.lorsalin.lib.lki18n.LKI18nLanguage;
import com.lorsalin.lib.lki18n.kernel.LKContextManager;

public class BaseFragmentActivity extends FragmentActivity implements ILKi18nCallback {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both calls run before super.onCreate, so the inflater is bound and the listener is
        // registered before the superclass starts its own creation work.
        LKContextManager.getInstance().bindLayoutInflaterNoClone(this);
        LKContextManager.getInstance().registLanguageChangeListener(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LKContextManager.getInstance().unregistLanguageChangeListener(this);
    }

    /**
     * The language callbacks are empty hooks that subclasses can override.
     */
    @Override
    public void onUpdating(String url, String destPath, LKI18nLanguage language, float progress) {

    }

    @Override
    public void onFinish(LKI18nLanguage language) {

    }

    @Override
    public void onBeforeChange(LKI18nLanguage language) {

    }

    @Override
    public void onChanging(LKI18nLanguage language) {

    }

    @Override
    public void onChangeFail(LKI18nLanguage language, int code, String message) {

    }

    @Override
    public void onChangeSuccess(LKI18nLanguage language) {

    }

    @Override
    public void onResume() {
        super.onResume();
        LKContextManager.getInstance().clearInvalidateContextItem();
    }

    @Override
    public void onStop() {
        super.onStop();
        LKContextManager.getInstance().clearInvalidateContextItem();
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Factories that read keys from the CreationExtras find none for this activity.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        // The manager is asked for an inflater on each call instead of the superclass's inflater,
        // so anything that inflates through this method gets the bound inflater.
        return LKContextManager.getInstance().bindLayoutInflater(this);
    }
}
