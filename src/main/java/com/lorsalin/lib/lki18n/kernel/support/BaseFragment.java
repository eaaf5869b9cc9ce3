/*
 * Ties each fragment to LKContextManager for its whole life and reports lifecycle and visibility
 * events to SensorsData. The fragment joins the manager's language-change listeners in onCreate
 * and leaves them in onDestroy. On each resume and stop it asks the manager to clear invalid
 * context items. Its layout inflater is handed to the manager before use, so views it inflates
 * pass through the manager. The ILKi18nCallback hooks are empty so subclasses can override only
 * the ones they need.
 */
package com.lorsalin.lib.lki18n.kernel.support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.lorsalin.lib.lki18n.ILKi18nCallback;
import com.lorsalin.lib.lki18n.LKI18nLanguage;
import com.lorsalin.lib.lki18n.kernel.LKContextManager;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BaseFragment extends Fragment implements ILKi18nCallback {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // This registration pairs with the unregister call in onDestroy; if either call is
        // dropped, the manager keeps this fragment after it is destroyed or never notifies it.
        LKContextManager.getInstance().registLanguageChangeListener(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LKContextManager.getInstance().unregistLanguageChangeListener(this);
    }

    /**
     * This hook and the five that follow have empty bodies, so a language change has no effect on
     * this class unless a subclass overrides them.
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
    public void onStop() {
        super.onStop();
        // This runs on both stop and resume, so invalid context items are cleared each time the
        // fragment leaves or returns to the foreground.
        LKContextManager.getInstance().clearInvalidateContextItem();
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Factories that read keys from these extras find none of them for this fragment, because
        // the empty instance replaces the default extras.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // A null inflater from the superclass is returned as is and never reaches the manager.
        if(localInflater == null) {
            return localInflater;
        }
        // Binding needs a host activity, so a detached fragment throws here; otherwise the caller
        // gets whatever bindLayoutInflater returns for the superclass inflater.
        if(getActivity() == null) {
            throw new NullPointerException(getClass().getSimpleName() + ".onGetLayoutInflater:: activity is null");
        } else {
            return LKContextManager.getInstance().bindLayoutInflater(localInflater);
        }

    }

    /**
     * Only SensorsData method
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tracking runs after super, as it does in every SensorsData hook below.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * Only SensorsData method
     */
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Clears invalid context items and reports the resume to SensorsData
     */
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // The context items are cleared before the resume is reported to SensorsData.
        LKContextManager.getInstance().clearInvalidateContextItem();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    /**
     * Only SensorsData method
     */
    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    /**
     * Only SensorsData method
     */
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }


}
