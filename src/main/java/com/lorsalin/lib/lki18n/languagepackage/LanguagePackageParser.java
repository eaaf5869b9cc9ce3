/*
 * Converts between language package file names, LKI18nLanguage objects and cache directory paths.
 * A package file name is split on the "@##" separator into language code, display name and
 * version, and the part after the first dot is dropped from each. Package files live under the
 * cache directory in a project/module/version folder, and each file is named after its language
 * code. Display names that the file name lacks are looked up through LanguagePackageStorage.
 */
package com.lorsalin.lib.lki18n.languagepackage;

import android.content.Context;
import android.text.TextUtils;

import com.lorsalin.lib.lki18n.LKI18nLanguage;
import com.lorsalin.lib.lki18n.config.StorageEnvironment;
import com.lorsalin.lib.lki18n.kernel.LKContextManager;
import com.lorsalin.lib.lki18n.languagepackage.model.LKI18NLanguagePackage;
import com.lorsalin.lib.lki18n.languagepackage.model.LKI18nLanguageModule;

import java.io.File;
import java.util.Locale;

public class LanguagePackageParser {
    /**
     * Both separators hold the same text, and only the second one is used for splitting; it
     * contains no regex metacharacters, so String.split treats it literally.
     */
    private static final String REGULAR_PROTOCOL_SEPARATOR = "@##";
    private static final String PROTOCAL_SEPARATOR = "@##";
    private static final String DO_SEPARATOR = ".";

    private static final int INDEX_ZERO = 0;
    private static final int INDEX_ONE = 1;
    private static final int INDEX_TWO = 2;

    /**
     * Cuts at the first dot, so "zh_CN.txt" gives "zh_CN". Text without a dot is returned
     * unchanged, and null or empty text gives "".
     */
    private static String getFileNameExcludeDotSperator(String fileName) {
        if(TextUtils.isEmpty(fileName)) {
            return "";
        }
        if(fileName.indexOf(DO_SEPARATOR) < 0){
            return fileName;
        }
        return fileName.substring(0, fileName.indexOf(DO_SEPARATOR));
    }

    private static String getISO3Separator() {
        return "_";
    }

    public static LKI18nLanguage getLanguage(LKI18NLanguagePackage languagePackage) {
        LKI18nLanguage lkI18nLanguage = new LKI18nLanguage();
        lkI18nLanguage.setISO3CountryCode(languagePackage.getLang());
        lkI18nLanguage.setCountryCodeName(languagePackage.getLangName());

        return lkI18nLanguage;
    }

    public static String getLanguagePackageFileName(LKI18NLanguagePackage languagePackage) {
        // Concatenating with the empty string makes a null language code come out as the text
        // "null".
        return "" + languagePackage.getLang();
    }

    public static File getLanguagePackcageDirPath(LKI18nLanguageModule languageModule, LKI18NLanguagePackage languagePackage) {
        return new File(StorageEnvironment.getCacheFileDir(LKContextManager.getInstance().getApplicationContext()), parseLanguagePackageDirPath(languageModule, languagePackage));
    }

    public static File getLanguagePackcageFilePath(LKI18nLanguageModule languageModule, LKI18NLanguagePackage languagePackage) {
        // Creates the version directory on demand so that callers can write the returned file
        // straight away; the result of mkdirs is not checked.
        File dirFile = getLanguagePackcageDirPath(languageModule, languagePackage);
        if(!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return new File(dirFile.getAbsolutePath(), getLanguagePackageFileName(languagePackage));
    }

    public static File getLanguagePackcagesRootDirPath(LKI18nLanguageModule languageModule, LKI18NLanguagePackage languagePackage) {
        // Gives the module directory that holds the per-version folders built by
        // parseLanguagePackageDirPath.
        return new File(StorageEnvironment.getCacheFileDir(LKContextManager.getInstance().getApplicationContext()), parseLanguagePackagesRootDirPath(languageModule));
    }

    /**
     * For example, "en_US@##English@##3.txt" splits into "en_US", "English" and "3.txt", which
     * gives lang en_US, name English and version 3. A single part such as "en_US.json" leaves the
     * version unset and takes the name from storage.
     */
    public static LKI18NLanguagePackage getLki18NLanguagePackage(Context context, String formatLanguageFile) {
        String[] list = formatLanguageFile.split(PROTOCAL_SEPARATOR);
        LKI18NLanguagePackage lkI18NLanguagePackage = new LKI18NLanguagePackage();
        lkI18NLanguagePackage.setLang(getFileNameExcludeDotSperator(list[INDEX_ZERO]));
        if(list.length > INDEX_ONE) {
            lkI18NLanguagePackage.setLangName(getFileNameExcludeDotSperator(list[INDEX_ONE]));
        } else {
            // The stored name is set only when it is non-empty; otherwise the package keeps no
            // display name.
            if(!TextUtils.isEmpty(LanguagePackageStorage.getLanguageName(context, lkI18NLanguagePackage.getLang()))) {
                lkI18NLanguagePackage.setLangName(LanguagePackageStorage.getLanguageName(context, lkI18NLanguagePackage.getLang()));
            }
        }
        if(list.length > INDEX_TWO) {
            lkI18NLanguagePackage.setVersion(getFileNameExcludeDotSperator(list[INDEX_TWO]));
        }
        return lkI18NLanguagePackage;
    }

    private static String parseLanguagePackageDirPath(LKI18nLanguageModule languageModule, LKI18NLanguagePackage languagePackage) {
        // With project "app", module "home" and version "3" this gives "/app/home/3", which the
        // caller places under the cache directory.
        return File.separator + languageModule.getProject() + File.separator + languageModule.getName() + File.separator + languagePackage.getVersion();
    }

    private static String parseLanguagePackagesRootDirPath(LKI18nLanguageModule languageModule) {
        return File.separator + languageModule.getProject() + File.separator + languageModule.getName();
    }

    public static LKI18nLanguage parseLocalLanguage(Context context, Locale locale) {
        // The language and country are joined with an underscore, so Locale en-US gives "en_US"
        // and a locale without a country gives "en_". That string is used both as the code and as
        // the key for the name lookup.
        String formatName = locale.getLanguage() + getISO3Separator() + locale.getCountry();
        LKI18nLanguage lkI18nLanguage = new LKI18nLanguage();
        lkI18nLanguage.setISO3CountryCode(formatName);
        lkI18nLanguage.setCountryCodeName(LanguagePackageStorage.getLanguageName(context, formatName));
        return lkI18nLanguage;
    }
}
