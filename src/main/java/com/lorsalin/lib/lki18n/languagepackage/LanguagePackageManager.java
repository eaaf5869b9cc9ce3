/*
 * Holds language package projects in two in-memory containers, one from the server and one local,
 * and keeps both in step with LanguagePackageStorage. loadLocalLanguagePackages reads the local
 * container first, seeding and saving it from getProjectLanguageModuleLocal when storage has none.
 * It then replaces the server container with the stored server copy. getLanguageList fetches a
 * project through NetService, merges it into the server container and saves the whole container.
 * getLanguagePackageModule searches the server container first and falls back to the local one,
 * which stays null until the local load has succeeded.
 */
package com.lorsalin.lib.lki18n.languagepackage;

import android.content.Context;
import android.text.TextUtils;

import com.lorsalin.lib.lki18n.config.AppConfig;
import com.lorsalin.lib.lki18n.languagepackage.model.LKI18nLanguageContainer;
import com.lorsalin.lib.lki18n.languagepackage.model.LKI18nLanguageModule;
import com.lorsalin.lib.lki18n.languagepackage.model.LKI18nLanguageProject;
import com.lorsalin.lib.lki18n.net.NetService;
import com.lorsalin.lib.lki18n.net.OnGetProjectLanguageListListener;

import java.util.List;

public class LanguagePackageManager {
    /**
     * Created once in the constructor and never reassigned; later calls only merge into it or
     * clear and refill it, so references to it stay valid.
     */
    private final LKI18nLanguageContainer mLKI18NLanguageContainerServer;
    /**
     * Assigned only inside the local-load callback, so lookups before that callback skip the local
     * fallback and return null.
     */
    private LKI18nLanguageContainer mLKI18nLanguageContainerLocal;

    private final AppConfig mAppConfig;

    public LanguagePackageManager(AppConfig appConfig) {
        mLKI18NLanguageContainerServer = new LKI18nLanguageContainer();
        mAppConfig = appConfig;
    }

    /**
     * A null project returns before anything is saved, and the caller's listener then receives
     * neither onSuccess nor onFailed. Otherwise the whole server container is saved, not just the
     * new project, and the listener receives the result of the save.
     */
    private void onSaveLanguageList(LanguagePackageStorage.PackageType packageType, LKI18nLanguageProject lkI18nLanguageProject, OnLoadLanguagePackageListListener onGetLanguageListListener) {
        if(lkI18nLanguageProject == null) {
            return;
        }
        mLKI18NLanguageContainerServer.put(lkI18nLanguageProject);
        LanguagePackageStorage.saveLanguagePackageList(mAppConfig.getApplication(), packageType, mLKI18NLanguageContainerServer, new OnSaveLanguageListListener() {
            @Override
            public void onFailed() {
                if (onGetLanguageListListener != null) {
                    onGetLanguageListListener.onFailed();
                }
            }

            @Override
            public void onSuccess() {
                if (onGetLanguageListListener != null) {
                    onGetLanguageListListener.onSuccess();
                }
            }
        });
    }

    /**
     * Scans the project's modules in list order and returns the first one whose name is non-empty
     * and equals projectModule. A null container, a missing project or a null module list all give
     * null. For example, modules [null, "home", "home"] with projectModule "home" return the
     * element at index 1.
     */
    public LKI18nLanguageModule doGetLanguagePackageModule(LKI18nLanguageContainer languageContainer, String projectName, String projectModule) {

        LKI18nLanguageProject lkI18nLanguageProject = languageContainer == null ? null : languageContainer.get(projectName);
        if (lkI18nLanguageProject == null) {
            return null;
        }
        List<LKI18nLanguageModule> l = lkI18nLanguageProject.getContent();
        if (l == null) return null;
        LKI18nLanguageModule lkI18nLanguageModule;
        for (int i = 0;i < l.size();i++) {
            lkI18nLanguageModule = l.get(i);
            if (lkI18nLanguageModule != null && !TextUtils.isEmpty(lkI18nLanguageModule.getName()) && lkI18nLanguageModule.getName().equals(projectModule)) {
                return lkI18nLanguageModule;
            }
        }

        return null;
    }

    public void getLanguageList(String projectName, OnLoadLanguagePackageListListener onGetLanguageListListener) {
        // A network failure goes straight to onFailed. On success the listener is told only after
        // the project has been saved as the SERVER package type.
        NetService.getInstance().getLanguageList(projectName, new OnGetProjectLanguageListListener() {
            @Override
            public void onFailed() {
                if (onGetLanguageListListener != null) {
                    onGetLanguageListListener.onFailed();
                }
            }

            @Override
            public void onSuccess(LKI18nLanguageProject lkI18nLanguageProject) {
                onSaveLanguageList(LanguagePackageStorage.PackageType.SERVER, lkI18nLanguageProject, onGetLanguageListListener);
            }
        });
    }

    public LKI18nLanguageModule getLanguagePackageModule(String projectName, String projectModule) {
        // An empty project or module name returns null without searching either container.
        if (TextUtils.isEmpty(projectName) || TextUtils.isEmpty(projectModule)) {
            return null;
        }
        LKI18nLanguageModule lkI18nLanguageModule = doGetLanguagePackageModule(mLKI18NLanguageContainerServer, projectName, projectModule);
        // The server copy wins whenever both containers hold the module; the local container is
        // searched only after a server miss.
        return lkI18nLanguageModule == null ? doGetLanguagePackageModule(mLKI18nLanguageContainerLocal, projectName, projectModule) : lkI18nLanguageModule;
    }

    public void loadLocalLanguagePackages(OnLoadLanguagePackageListListener onGetLanguageListListener) {
        Context context = mAppConfig.getApplication();
        // With no application context this returns without calling the listener.
        if (context == null) {
            return;
        }
        LanguagePackageStorage.getLanguagePackageList(context, LanguagePackageStorage.PackageType.LOCAL, new OnGetLanguageListListener() {
            @Override
            public void onSuccess(LKI18nLanguageContainer lkI18nLanguageContainer) {
                mLKI18nLanguageContainerLocal = lkI18nLanguageContainer;
                // When storage has no usable local container, the bundled one from
                // getProjectLanguageModuleLocal takes its place and is saved; the result of that
                // save is ignored.
                if(mLKI18nLanguageContainerLocal == null || mLKI18nLanguageContainerLocal.isEmpty()) {
                    mLKI18nLanguageContainerLocal = LanguagePackageStorage.getProjectLanguageModuleLocal(context);
                    LanguagePackageStorage.saveLanguagePackageList(mAppConfig.getApplication(), LanguagePackageStorage.PackageType.LOCAL, mLKI18nLanguageContainerLocal, new OnSaveLanguageListListener() {
                        @Override
                        public void onFailed() {

                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
                }
                // The server read is nested inside the local callback, so onSuccess is reported
                // only after both reads have returned.
                LanguagePackageStorage.getLanguagePackageList(context, LanguagePackageStorage.PackageType.SERVER, new OnGetLanguageListListener() {
                    @Override
                    public void onSuccess(LKI18nLanguageContainer serverLanguageContainer) {
                        // Clearing before putAll means projects merged earlier by getLanguageList
                        // are dropped in favour of the stored copy; a null stored copy leaves the
                        // current server contents as they are.
                        if (serverLanguageContainer != null) {
                            mLKI18NLanguageContainerServer.clear();
                            mLKI18NLanguageContainerServer.putAll(serverLanguageContainer);
                        }
                        if (onGetLanguageListListener != null) {
                            onGetLanguageListListener.onSuccess();
                        }
                    }
                });
            }
        });
    }

    /**
     * Reports the outcome of a load or fetch to the caller.
     */
    public interface OnLoadLanguagePackageListListener {
        void onSuccess();

        void onFailed();
    }
}
