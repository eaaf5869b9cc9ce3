/*
 * Process-wide singleton that forwards each INetService call to the implementation that init takes
 * from AppConfig. Until init supplies one, or after init is called with null, both request methods
 * do nothing and no listener is called.
 */
package com.lorsalin.lib.lki18n.net;

import com.lorsalin.lib.lki18n.config.AppConfig;
import com.lorsalin.lib.lki18n.languagepackage.model.LKI18NLanguagePackage;

public class NetService implements INetService {

    private INetService mNetService = null;

    public static INetService getInstance() {
        return Inner.instance;
    }

    /**
     * Holder class: the instance is created when getInstance first touches Inner, and class
     * initialization makes that creation happen once.
     */
    public static class Inner {
        private static NetService instance = new NetService();

        private Inner() {
        }
    }

    private NetService() {

    }

    @Override
    public void getLanguageDictionary(String project, String service, LKI18NLanguagePackage lki18NLanguagePackage, OnDownloadListener onDownloadListener, boolean isCheckExist) {
        if (mNetService != null) {
            mNetService.getLanguageDictionary(project, service, lki18NLanguagePackage, onDownloadListener, isCheckExist);
        }
    }

    @Override
    public void getLanguageList(String project, OnGetProjectLanguageListListener listener) {
        if (mNetService != null) {
            mNetService.getLanguageList(project, listener);
        }
    }

    @Override
    public void init(AppConfig config) {
        mNetService = config == null ? null : config.getNetService();
    }
}
