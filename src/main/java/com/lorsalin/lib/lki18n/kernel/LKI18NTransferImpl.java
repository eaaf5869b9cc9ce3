/*
 * Resolves strings for the view layer through a replaceable transfer, with local fallbacks when
 * none is set. With a transfer, both overloads delegate to it; without one, the id overload reads
 * the Application's resources and the default-value overload returns the default unchanged.
 */
package com.lorsalin.lib.lki18n.kernel;

import android.app.Application;
import android.content.Context;

/**
 * LKI18NTransferImpl
 * <pre>
 * @description 各类框架传输适配
 * </pre>
 */

public class LKI18NTransferImpl implements ILKI18NTransfer {
    private final Application mApplication;
    /**
     * Not final because bindI18NTransfer can swap it at any time; setting it to null switches both
     * overloads to their fallbacks.
     */
    private ILKI18NTransfer mLkI18NTransferImpl;

    public LKI18NTransferImpl(Application application, ILKI18NTransfer lkI18NTransferImpl) {
        this.mApplication = application;
        this.mLkI18NTransferImpl = lkI18NTransferImpl;
    }

    public void bindI18NTransfer(ILKI18NTransfer lkI18NTransferImpl) {
        this.mLkI18NTransferImpl = lkI18NTransferImpl;
    }

    @Override
    public String getString(String str, int id) {
        if (mLkI18NTransferImpl != null) {
            return mLkI18NTransferImpl.getString(str, id);
        }
        // Fallback path: an unknown id makes Resources.getString throw, which is caught, and the
        // method then returns an empty string, as it also does when no Application was given.
        Context context = mApplication;
        if (context != null) {
            try {
                return context.getResources().getString(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    @Override
    public String getString(String str, String defaultValue) {
        if (mLkI18NTransferImpl != null) {
            return mLkI18NTransferImpl.getString(str, defaultValue);
        }
        return defaultValue;
    }
}
