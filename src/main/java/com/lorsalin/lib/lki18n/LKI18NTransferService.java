/*
 * Manages one module's language packages for an Android app and serves translated strings from
 * whichever package is current. A requested language is matched to a package in the module's link
 * list by ISO3 country code. The package's dictionary is then read from local storage, either
 * inline or through an AsyncTask. When a remote package fails to load, it is downloaded through
 * NetService, saved by LanguagePackageStorage, and loaded again. A module must be set, through
 * setLKi18nLanguageModule or loadLanguageModule, before setLanguage or the download path can
 * resolve a package. Listeners are held weakly and told whenever the current package changes
 * identity.
 */
package com.lorsalin.lib.lki18n;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lorsalin.lib.lki18n.languagepackage.LanguagePackageParser;
import com.lorsalin.lib.lki18n.languagepackage.LanguagePackageStorage;
import com.lorsalin.lib.lki18n.languagepackage.OnDownloadLanguagePackageListener;
import com.lorsalin.lib.lki18n.languagepackage.OnLoadLanguagePackageModuleListener;
import com.lorsalin.lib.lki18n.languagepackage.OnSaveLanguagePackageListener;
import com.lorsalin.lib.lki18n.languagepackage.model.ILKI18NDictionary;
import com.lorsalin.lib.lki18n.languagepackage.model.LKI18NDictionaryProperties;
import com.lorsalin.lib.lki18n.languagepackage.model.LKI18NLanguagePackage;
import com.lorsalin.lib.lki18n.languagepackage.model.LKI18nLanguageModule;
import com.lorsalin.lib.lki18n.net.NetService;
import com.lorsalin.lib.lki18n.net.OnDownloadListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * Callbacks run on the thread that delivers them (the caller, an AsyncTask's threads, or
 * NetService), and no field here is synchronized.
 */
public class LKI18NTransferService implements ILKI18NTransferService {

    /**
     * Entries whose listener has been collected are pruned during notification and during
     * unregistration rather than at registration.
     */
    private final List<WeakReference<OnLanguagePackageChangeListener>> mOnLanguageChangeListenerWeakReferenceList = new ArrayList<>();
    private final String mProjectName;
    private final String mModuleName;
    /**
     * Held weakly so this service does not keep an Activity alive; when it is cleared, local loads
     * fail with code 262 and resource fallbacks return null.
     */
    private final WeakReference<Context> mContextWeakReference;
    /**
     * Remembered so that the three-argument loadLanguageModule can reload a new module in the last
     * requested language.
     */
    private LKI18nLanguage mCurrentLanguage;
    /**
     * Source of every getString and getDictionary lookup; it is replaced only through
     * setCurrentLanguagePackage.
     */
    private LKI18NLanguagePackage mCurrentLanguagePackage;
    private LoadLanguagePackageDictionaryTask mLoadLanguagePackageDictionaryTask;
    /**
     * Used by package lookup, local loading and the download path, so it must be set before any of
     * them run.
     */
    private LKI18nLanguageModule mLKi18nLanguageModule;

    public LKI18NTransferService(String projectName, String moduleName, Context context) {
        mProjectName = projectName;
        mModuleName = moduleName;
        this.mContextWeakReference = new WeakReference<>(context);

    }

    /**
     * Runs after a local load has failed for a non-local package: it downloads the package, then
     * loads it from storage asynchronously and makes it current on success. Download and load
     * progress both go to callback.onUpdating, and download or load failures go to
     * callback.onLoadFail. A null callback silences all reports but still switches the current
     * package.
     */
    private void doDownloadLanguagePackage(final LKI18NLanguagePackage languagePackage, final OnLoadLanguagePackageModuleListener callback, final LKI18nLanguage language) {
        downloadLanguagePackage(mLKi18nLanguageModule, languagePackage, language, new OnDownloadLanguagePackageListener() {
            @Override
            public void onBeforeDownload(LKI18nLanguage language) {

            }

            @Override
            public void onDownloading(LKI18nLanguage language) {

            }

            @Override
            public void onDownloadingProgress(String projectName, String moduleName, LKI18nLanguage language, float progress) {
                if (callback != null) {
                    callback.onUpdating(projectName, moduleName, language, progress);
                }
            }

            @Override
            public void onDownloadSuccess(LKI18nLanguage downloadedLanguage) {
                // The package has just been saved to storage, so this second load reads the
                // downloaded file.
                loadLanguagePackageLocal(languagePackage, downloadedLanguage, new OnLoadLanguagePackageListener() {
                    @Override
                    public void onBeforeLoad(LKI18nLanguage language) {

                    }

                    @Override
                    public void onLoading(LKI18nLanguage language) {

                    }

                    @Override
                    public void onUpdating(String projectName, String moduleName, LKI18nLanguage language, float progress) {
                        if (callback != null) {
                            callback.onUpdating(projectName, moduleName, language, progress);
                        }
                    }

                    @Override
                    public void onLoadFinish(LKI18nLanguage language) {

                    }

                    @Override
                    public void onLoadSuccess(LKI18nLanguage loadedLanguage, ILKI18NDictionary dictionary) {
                        // This can notify change listeners before the caller's onLoadSuccess runs.
                        setCurrentLanguagePackage(languagePackage);
                        if (callback != null) {
                            // Reports the language originally requested, not loadedLanguage.
                            callback.onLoadSuccess(language);
                        }
                    }

                    @Override
                    public void onLoadFail(LKI18nLanguage language, int code, String message) {
                        if (callback != null) {
                            callback.onLoadFail(language, code, message);
                        }
                    }
                }, true);


            }

            @Override
            public void onDownloadFail(final LKI18nLanguage language, int code, String message) {
                if (callback != null) {
                    callback.onLoadFail(language, code, message);
                }
            }
        }, true);
    }


    /**
     * The package is resolved again from the stored module by language. That result decides the
     * local short-circuit and is the one saved, while the languagePackage argument is what
     * NetService is asked for.
     */
    private void downloadLanguagePackage(final LKI18nLanguageModule languageModule, final LKI18NLanguagePackage languagePackage,
                                         final LKI18nLanguage language, final OnDownloadLanguagePackageListener downloadListener, boolean isAsync) {
        LKI18NLanguagePackage dLanguagePackage = getLanguagePackage(language);
        // A local package has nothing to fetch, so the full callback sequence is simulated:
        // progress jumps to 100, then failure code 261 is reported and no network call is made.
        if (dLanguagePackage.isLocal()) {
            if (downloadListener != null) {
                downloadListener.onBeforeDownload(language);
                downloadListener.onDownloading(language);
                downloadListener.onDownloadingProgress(languageModule.getProject(), languageModule.getName(), language, 100);
                downloadListener.onDownloadFail(language, 261, "");
            }
            return;
        }

        if (downloadListener != null) {
            downloadListener.onBeforeDownload(language);
            downloadListener.onDownloading(language);
        }


        // NetService's own isAsync flag decides whether the request blocks. The save callbacks
        // below then turn its result into onDownloadSuccess or onDownloadFail.
        NetService.getInstance().getLanguageDictionary(languageModule.getProject(), languageModule.getName(), languagePackage, new OnDownloadListener() {
            @Override
            public void onBeforeLoad(LKI18NLanguagePackage languagePackage) {

            }

            @Override
            public void onLoading(LKI18NLanguagePackage languagePackage) {

            }

            @Override
            public void onLoadingProgress(LKI18NLanguagePackage languagePackage, float progess) {
                if (downloadListener != null) {
                    // Project and module names come from the stored module field, not from the
                    // languageModule argument.
                    downloadListener.onDownloadingProgress(mLKi18nLanguageModule.getProject(), mLKi18nLanguageModule.getName(), language, progess);
                }
            }

            @Override
            public void onDownloadSuccess(LKI18NLanguagePackage languagePackage, File file) {
                // A success callback without a usable file counts as failure code 257, so only an
                // existing file is passed to storage.
                if (file != null && file.exists()) {
                    LanguagePackageStorage.saveLanguagePackage(mLKi18nLanguageModule, dLanguagePackage, file, new OnSaveLanguagePackageListener() {
                        @Override
                        public void onSaveSuccess() {
                            if (downloadListener != null) {
                                downloadListener.onDownloadSuccess(language);
                            }
                        }

                        @Override
                        public void onSaveFailed() {
                            if (downloadListener != null) {
                                // Code 263 marks a file that was downloaded but could not be
                                // saved.
                                downloadListener.onDownloadFail(language, 263, "");
                            }
                        }
                    });
                } else {
                    if (downloadListener != null) {
                        downloadListener.onDownloadFail(language, 257, "");
                    }
                }


            }

            @Override
            public void onDownloadFailed(LKI18NLanguagePackage languagePackage, int code, String message) {
                if (downloadListener != null) {
                    downloadListener.onDownloadFail(language, code, message);
                }
            }
        }, isAsync);
    }

    private LKI18nLanguageModule getLKi18nLanguageModule() {
        return mLKi18nLanguageModule;
    }

    private LKI18NLanguagePackage getLanguagePackage(final LKI18nLanguage language) {
        return getLanguagePackage(mLKi18nLanguageModule, language);
    }

    /**
     * Returns the first non-null package whose lang equals the language's ISO3 country code. An
     * invalid language, a missing module, a null link list or an empty ISO3 code all yield null.
     */
    private LKI18NLanguagePackage getLanguagePackage(LKI18nLanguageModule languageModule, final LKI18nLanguage language) {
        if (language == null || !language.isValidate()) {
            return null;
        }
        List<LKI18NLanguagePackage> languagePackageList = languageModule == null ? null : languageModule.getLinks();
        if (languagePackageList == null) {
            return null;
        }
        for (int i = 0; i < languagePackageList.size(); i++) {
            LKI18NLanguagePackage languagePackage = languagePackageList.get(i);
            if (languagePackage != null) {
                if (!TextUtils.isEmpty(language.getISO3countryCode()) && language.getISO3countryCode().equals(languagePackage.getLang())) {
                    return languagePackage;
                }
            }
        }
        return null;
    }

    /**
     * Fails with code 260 when there is no package and 262 when the context has been collected,
     * sending the same before/loading/fail/finish sequence as a real load. Otherwise it reads the
     * dictionary, either through the AsyncTask or inline on the calling thread.
     */
    private void loadLanguagePackageLocal(final LKI18NLanguagePackage languagePackage, final LKI18nLanguage language,
                                          final OnLoadLanguagePackageListener callback, boolean isAsync) {
        Context context = mContextWeakReference.get();
        if (languagePackage == null || context == null) {
            if (callback != null) {
                callback.onBeforeLoad(language);
                callback.onLoading(language);
                callback.onLoadFail(language, languagePackage == null ? 260 : 262, "");
                callback.onLoadFinish(language);
            }
            return;
        }

        if (isAsync) {
            // Events then arrive from the task: onBeforeLoad and onLoadFinish on the main thread,
            // onLoading on the worker thread.
            new LoadLanguagePackageDictionaryTask(context, mLKi18nLanguageModule, languagePackage, language, callback).execute();
            return;
        }

        if (callback != null) {
            callback.onBeforeLoad(language);
            callback.onLoading(language);
        }
        // In the inline path, the properties are read even when callback is null, but a dictionary
        // is attached to the package only when a callback exists.
        Properties properties = LanguagePackageStorage.getProperties(context, mLKi18nLanguageModule, languagePackage);
        if (callback != null) {
            // An empty properties file is treated like a missing one, so a package with zero
            // entries never becomes loaded.
            if (properties == null || properties.size() == 0) {
                callback.onLoadFail(language, 259, "");
            } else {
                LKI18NDictionaryProperties dictionaryProperties = new LKI18NDictionaryProperties(properties);
                languagePackage.setDictionary(dictionaryProperties);
                callback.onLoadSuccess(language, dictionaryProperties);
            }
            callback.onLoadFinish(language);
        }

    }

    /**
     * Every live listener receives the same mCurrentLanguagePackage. A null reference or a
     * collected listener is removed in the same pass through the iterator.
     */
    private void notifyLanguagePackageChange() {
        Iterator<WeakReference<OnLanguagePackageChangeListener>> iterator = mOnLanguageChangeListenerWeakReferenceList.iterator();
        OnLanguagePackageChangeListener onLanguagePackageChangeListener = null;
        WeakReference<OnLanguagePackageChangeListener> weakReferenceListener = null;
        while (iterator.hasNext()) {
            weakReferenceListener = iterator.next();
            if (weakReferenceListener != null) {
                onLanguagePackageChangeListener = weakReferenceListener.get();
                if (onLanguagePackageChangeListener != null) {
                    onLanguagePackageChangeListener.onChangeSuccess(mCurrentLanguagePackage);
                    continue;
                }
            }
            iterator.remove();
        }
    }

    private void setCurrentLanguage(LKI18nLanguage language) {
        mCurrentLanguage = language;
    }

    private void setCurrentLanguagePackage(LKI18NLanguagePackage languagePackage) {
        // Null to null is no change, and a package to null is a change. For a non-null package,
        // isSame against the old one decides: if A replaces A2 and A.isSame(A2) is true, the
        // reference is still swapped but no listener hears of it.
        boolean changed = languagePackage == null && mCurrentLanguagePackage != null || languagePackage != null && !languagePackage.isSame(mCurrentLanguagePackage);
        mCurrentLanguagePackage = languagePackage;
        if (changed) {
            notifyLanguagePackageChange();
        }
    }

    @Override
    public ILKI18NDictionary getDictionary() {
        // Null until a package has loaded successfully; after that it is whatever dictionary the
        // current package holds.
        return mCurrentLanguagePackage == null ? null : mCurrentLanguagePackage.getDictionary();
    }

    /**
     * Builds a fresh list on each call, one language per non-null link, in link order; it is empty
     * when no module is set.
     */
    @Override
    public List<LKI18nLanguage> getLanguageList() {
        List<LKI18nLanguage> languageList = new ArrayList<LKI18nLanguage>();
        if (mLKi18nLanguageModule == null) {
            return languageList;
        }
        List<LKI18NLanguagePackage> languagePackageList = mLKi18nLanguageModule.getLinks();
        LKI18NLanguagePackage languagePackage;
        for (int i = 0; i < languagePackageList.size(); i++) {
            languagePackage = languagePackageList.get(i);
            if (languagePackage != null) {
                languageList.add(LanguagePackageParser.getLanguage(languagePackage));
            }
        }
        return languageList;
    }

    @Override
    public String getModuleName() {
        return mModuleName;
    }

    @Override
    public String getProjectName() {
        return mProjectName;
    }

    @Override
    public String getString(String code, int defaultResourceId) {
        // Passing a null default makes the other overload return "" for a missing key, so the
        // resource fallback triggers on both a missing key and an empty translation.
        String str = getString(code, null);
        if (TextUtils.isEmpty(str)) {
            Context context = mContextWeakReference.get();
            if (context != null) {
                str = context.getString(defaultResourceId);
            }
        }
        return str;
    }

    @Override
    public String getString(String code, String defaultValue) {
        // Never returns null: a missing package, key or value yields defaultValue, or "" when that
        // is null too.
        if (mCurrentLanguagePackage == null) {
            return defaultValue == null ? "" : defaultValue;
        }

        String str = mCurrentLanguagePackage.getValue(code);

        if (TextUtils.isEmpty(str)) {
            return defaultValue == null ? "" : defaultValue;
        }
        return str;
    }

    @Override
    public void loadLanguageModule(final LKI18nLanguageModule languageModule, final LKI18nLanguage language, final OnLoadLanguagePackageModuleListener callback, boolean isAsync) {
        setLKi18nLanguageModule(languageModule);
        setCurrentLanguage(language);
        final LKI18NLanguagePackage languagePackage = getLanguagePackage(languageModule, language);
        // A null package always counts as needing a reload, so an unmatched language takes the
        // failure path (code 260 from the local load) instead of the reuse branch, whose
        // dereference needs a package.
        boolean needReloadLanguagePackage = mCurrentLanguagePackage == null || languagePackage == null || !mCurrentLanguagePackage.isSame(languagePackage);
        if (needReloadLanguagePackage) {
            loadLanguagePackageLocal(languagePackage, language, new OnLoadLanguagePackageListener() {
                @Override
                public void onLoadFinish(LKI18nLanguage language) {

                }

                @Override
                public void onLoadSuccess(LKI18nLanguage loadedLanguage, ILKI18NDictionary dictionary) {
                    // The dictionary is checked again here because the async task attaches
                    // whatever it parsed, and an empty result must not become current.
                    if (dictionary == null || dictionary.isEmpty() || languagePackage == null) {
                        if (callback != null) {
                            callback.onLoadFail(language, 259, "");
                        }
                    } else {
                        languagePackage.setDictionary(dictionary);
                        setCurrentLanguagePackage(languagePackage);
                        if (callback != null) {
                            callback.onLoadSuccess(language);
                        }
                    }
                }

                @Override
                public void onLoadFail(final LKI18nLanguage failedLanguage, int code, String message) {

                    // When isAsync is false, the caller receives onLoadFail here only once; the
                    // branch below reports it only in async mode.
                    if (!isAsync && callback != null) {
                        callback.onLoadFail(failedLanguage, code, message);
                    }

                    if (languagePackage == null || languagePackage.isLocal()) {
                        if (isAsync && callback != null) {
                            callback.onLoadFail(failedLanguage, code, message);
                        }
                    } else {
                        // In sync mode the caller has already heard the failure at the line above,
                        // so the download gets a null callback. It still runs, and switches the
                        // current package silently if it succeeds.
                        doDownloadLanguagePackage(languagePackage, isAsync ? callback : null, language);
                    }
                }

                @Override
                public void onBeforeLoad(LKI18nLanguage language) {

                }

                @Override
                public void onLoading(LKI18nLanguage language) {

                }

                @Override
                public void onUpdating(String projectName, String moduleName, LKI18nLanguage language, float progress) {
                    if (callback != null) {
                        callback.onUpdating(projectName, moduleName, language, progress);
                    }
                }
            }, isAsync);


        } else {
            // The reused dictionary is copied onto the freshly resolved package object, so lookups
            // keep working after the swap.
            languagePackage.setDictionary(mCurrentLanguagePackage.getDictionary());
            setCurrentLanguagePackage(languagePackage);
            if (callback != null) {
                callback.onLoadSuccess(language);
            }
        }
    }

    @Override
    public void loadLanguageModule(LKI18nLanguageModule languageModule, final OnLoadLanguagePackageModuleListener callback, boolean isAsync) {
        // Reuses the last language passed in. A null one makes the package null, so the load
        // fails.
        loadLanguageModule(languageModule, mCurrentLanguage, callback, isAsync);
    }

    @Override
    public void registLanguagePackageChangeListener(OnLanguagePackageChangeListener listener) {
        // Duplicates are not checked, so a listener registered twice is notified twice.
        mOnLanguageChangeListenerWeakReferenceList.add(new WeakReference<>(listener));
    }

    public void setLKi18nLanguageModule(LKI18nLanguageModule languageModule) {
        mLKi18nLanguageModule = languageModule;
    }

    @Override
    public void setLanguage(LKI18nLanguage language, final ILKi18nCallback callback) {
        if (mLoadLanguagePackageDictionaryTask != null) {
            mLoadLanguagePackageDictionaryTask.cancel(true);
        }
        // onBeforeChange and onChanging fire before any lookup, even if the module is null and the
        // change then fails.
        if (callback != null) {
            callback.onBeforeChange(language);
            callback.onChanging(language);
        }
        // Always asynchronous, so the caller's onChangeSuccess/onChangeFail and onFinish arrive
        // later, after a task or download completes.
        loadLanguageModule(mLKi18nLanguageModule, language, new OnLoadLanguagePackageModuleListener() {
            @Override
            public void onLoadSuccess(LKI18nLanguage language) {
                if (callback != null) {
                    callback.onChangeSuccess(language);
                    callback.onFinish(language);
                }
            }

            @Override
            public void onLoadFail(LKI18nLanguage language, int code, String message) {
                if (callback != null) {
                    callback.onChangeFail(language, code, message);
                    callback.onFinish(language);
                }
            }

            @Override
            public void onUpdating(String projectName, String moduleName, LKI18nLanguage language, float progress) {
                if (callback != null) {
                    callback.onUpdating(projectName, moduleName, language, progress);
                }
            }
        }, true);
    }


    @Override
    public void unregistLanguagePackageChangeListener(OnLanguagePackageChangeListener listener) {
        Iterator<WeakReference<OnLanguagePackageChangeListener>> iterator = mOnLanguageChangeListenerWeakReferenceList.iterator();
        OnLanguagePackageChangeListener onLanguagePackageChangeListener = null;
        WeakReference<OnLanguagePackageChangeListener> weakReferenceListener = null;
        while (iterator.hasNext()) {
            weakReferenceListener = iterator.next();
            if (weakReferenceListener != null) {
                onLanguagePackageChangeListener = weakReferenceListener.get();
                // Keeps only live listeners other than the given one. Every reference to it is
                // dropped, and so are null or collected entries.
                if (onLanguagePackageChangeListener != null && onLanguagePackageChangeListener != listener) {
                    continue;
                }
            }
            iterator.remove();
        }
    }

    /**
     * Reads a package's properties off the main thread and turns them into a dictionary on the
     * main thread. It reports failure with code 259 when nothing was read.
     */
    public static class LoadLanguagePackageDictionaryTask extends AsyncTask<Void, Integer, Properties> {
        private final WeakReference<Context> contextWeakReference;
        private final OnLoadLanguagePackageListener mLKI18NCallback;
        private final LKI18nLanguageModule mLKi18nLanguageModule;
        private final LKI18NLanguagePackage mLKI18NLanguagePackage;
        private final LKI18nLanguage mLanguage;

        public LoadLanguagePackageDictionaryTask(Context context, LKI18nLanguageModule languageModule, LKI18NLanguagePackage languagePackage,
                                                 LKI18nLanguage language, OnLoadLanguagePackageListener callback) {
            contextWeakReference = new WeakReference<>(context);
            mLKi18nLanguageModule = languageModule;
            mLKI18NLanguagePackage = languagePackage;
            mLanguage = language;
            mLKI18NCallback = callback;
        }

        @Override
        public Properties doInBackground(Void... params) {
            // This callback is invoked from the background thread, unlike the other task
            // callbacks.
            if (mLKI18NCallback != null) {
                mLKI18NCallback.onLoading(mLanguage);
            }
            Context context = contextWeakReference.get();
            if (context == null) {
                return null;
            }
            // Checked before the storage read so that a cancelled task does no I/O, and checked
            // again after execution because a cancel can land during the read.
            if (isCancelled()) {
                return null;
            }
            return LanguagePackageStorage.getProperties(context, mLKi18nLanguageModule, mLKI18NLanguagePackage);

        }

        @Override
        public void onPostExecute(Properties properties) {
            super.onPostExecute(properties);
            // A cancelled task delivers no load result and no onLoadFinish to its callback.
            if (isCancelled()) {
                return;
            }
            if (properties == null || properties.size() == 0) {
                mLKI18NCallback.onLoadFail(mLanguage, 259, "");
            } else {
                LKI18NDictionaryProperties dictionary = new LKI18NDictionaryProperties(properties);
                // The dictionary is attached to the package before the callback sees it, so the
                // package holds it even if the listener rejects it.
                mLKI18NLanguagePackage.setDictionary(dictionary);
                mLKI18NCallback.onLoadSuccess(mLanguage, dictionary);
            }
            mLKI18NCallback.onLoadFinish(mLanguage);

        }

        @Override
        public void onPreExecute() {
            // Runs on the main thread before doInBackground, so onBeforeLoad always precedes
            // onLoading.
            super.onPreExecute();
            if (mLKI18NCallback != null) {
                mLKI18NCallback.onBeforeLoad(mLanguage);
            }
        }
    }
}
