/*
 * Carries the caller's settings: Application, project and module names, app version, network
 * service, default language code and service area ID. Builder writes straight into one private
 * AppConfig and build returns that same object after checking it. The rest of the code therefore
 * sees only getters.
 */
package com.lorsalin.lib.lki18n.config;

import android.app.Application;
import android.text.TextUtils;

import com.lorsalin.lib.lki18n.net.INetService;

/**
 * 配置项
 *
 * 1、系统app
 * 2、语言包的appversion
 *
 */

public class AppConfig {

    /**
     * Only the project name is checked by build. Every other field stays null if its setter is
     * never called.
     */
    private Application mApplication;
    private String mProjectName;
    private String mModuleName;
    private String mAppVersion;
    private INetService mNetService;
    private String defaultLanguageCode;
    private String mServiceAreaId;

    private AppConfig() {
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public Application getApplication() {
        return mApplication;
    }

    public String getDefaultLanguageCode() {
        return defaultLanguageCode;
    }

    public String getModuleName() {
        return mModuleName;
    }

    public INetService getNetService() {
        return mNetService;
    }

    public String getProjectName() {
        return mProjectName;
    }

    public String getServiceAreaId() {
        return mServiceAreaId;
    }

    public static class Builder {

        /**
         * Each setter mutates this one instance and build returns it without copying. Setter calls
         * made after build therefore also change the config already built.
         */
        private final AppConfig mAppConfig;

        public Builder() {
            mAppConfig = new AppConfig();
        }

        public AppConfig build() {
            // A project name is required, and null or empty makes build throw
            // IllegalArgumentException.
            if (TextUtils.isEmpty(mAppConfig.mProjectName))
                throw new IllegalArgumentException("Project name should not be null");
            // An empty module name falls back to the project name. For example, project "shop"
            // with no module set builds with module "shop".
            if (TextUtils.isEmpty(mAppConfig.mModuleName))
                mAppConfig.mModuleName = mAppConfig.mProjectName;
            return mAppConfig;
        }

        public Builder setAppVersion(String appVersion) {
            mAppConfig.mAppVersion = appVersion;
            return this;
        }

        public Builder setApplication(Application application) {
            mAppConfig.mApplication = application;
            return this;
        }

        public Builder setDefaultLanguageCode(String defaultLanguageCode) {
            mAppConfig.defaultLanguageCode = defaultLanguageCode;
            return this;
        }

        public Builder setModuleName(String moduleName) {
            mAppConfig.mModuleName = moduleName;
            return this;
        }

        public Builder setNetService(INetService netService) {
            mAppConfig.mNetService = netService;
            return this;
        }

        public Builder setProjectName(String projectName) {
            mAppConfig.mProjectName = projectName;
            return this;
        }

        public Builder setServiceAreaId(String ServiceAreaId) {
            mAppConfig.mServiceAreaId = ServiceAreaId;
            return this;
        }
    }
}
