/*
 * Base for android.app fragments that routes their layout inflater through LKContextManager. It is
 * registered as a language-change callback from onCreate until onDestroy, and it purges invalid
 * context items on resume and on stop. All the ILKi18nCallback methods are empty, so subclasses
 * override only the ones they need. Several lifecycle overrides also forward to the Sensors Data
 * FragmentTrackHelper for page tracking.
 */
package com.lorsalin.lib.lki18n.kernel;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.lorsalin.lib.lki18n.ILKi18nCallback;
import com.lorsalin.lib.lki18n.LKI18nLanguage;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BaseFragment extends Fragment implements ILKi18nCallback {
    private boolean isLanguageChange = false;

    public BaseFragment() {
    }

    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        // This overload binds an inflater from the host activity. onGetLayoutInflater instead
        // wraps the inflater the superclass supplies.
        return LKContextManager.getInstance().bindLayoutInflater(this.getActivity());
    }

    @Override
    public void onBeforeChange(LKI18nLanguage lkI18nLanguage) {
    }

    @Override
    public void onChangeFail(LKI18nLanguage lkI18nLanguage, int errorCode, String errorMessage) {
    }

    @Override
    public void onChangeSuccess(LKI18nLanguage lkI18nLanguage) {
    }

    @Override
    public void onChanging(LKI18nLanguage lkI18nLanguage) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LKContextManager.getInstance().registLanguageChangeListener(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LKContextManager.getInstance().unregistLanguageChangeListener(this);
    }

    @Override
    public void onFinish(LKI18nLanguage lkI18nLanguage) {
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A null inflater from the superclass is passed back unchanged and never reaches the
        // manager.
        if (null == inflater) {
            return inflater;
        } else {
            // The fragment must be attached before binding. A detached fragment fails fast with a
            // NullPointerException naming its concrete class.
            if (null == this.getActivity()) {
                throw new NullPointerException(this.getClass().getSimpleName() + ".onGetLayoutInflater:: activity is null");
            }

            inflater = LKContextManager.getInstance().bindLayoutInflater(inflater);
            return inflater;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each tracking call runs after the super call, so the tracker sees the fragment after the
        // framework has handled the event.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // The purge runs on both resume and stop, as in BaseActivity.
        LKContextManager.getInstance().clearInvalidateContextItem();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        LKContextManager.getInstance().clearInvalidateContextItem();
    }

    @Override
    public void onUpdating(String projectName, String moduleName, LKI18nLanguage lkI18nLanguage, float progress) {
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
