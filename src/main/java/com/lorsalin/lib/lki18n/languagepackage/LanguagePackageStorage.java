/*
 * Stores the library's i18n state in one private SharedPreferences file: the chosen language, the
 * app version, and the server and local language package lists as JSON. It also reads language
 * packages either from bundled assets or from downloaded files. getProjectLanguageModuleLocal
 * walks the asset tree under i18n, going project, then module, then file, and builds a container
 * whose packages are flagged local and whose link is their asset path. getProperties later uses
 * that flag to choose between the asset reader and the downloaded-file reader. A static name
 * config loaded from i18n.json supplies display names for country codes. SaveFileTask copies
 * downloaded packages into place off the main thread.
 */
package com.lorsalin.lib.lki18n.languagepackage;

import com.alibaba.fastjson.JSON;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.lorsalin.lib.lki18n.LKI18nLanguage;
import com.lorsalin.lib.lki18n.languagepackage.model.LKI18NLanguagePackage;
import com.lorsalin.lib.lki18n.languagepackage.model.LKI18nLanguageContainer;
import com.lorsalin.lib.lki18n.languagepackage.model.LKI18nLanguageModule;
import com.lorsalin.lib.lki18n.languagepackage.model.LKI18nLanguageProject;
import com.lorsalin.lib.lki18n.languagepackage.model.LKLanguageNameConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * 语言包相关信息存储
 */
public class LanguagePackageStorage {

  /**
   * Name of the SharedPreferences file that every read and write in this class uses, opened in
   * private mode.
   */
  private static final String CONFIG_FILE_NAME = "lk_i18n_config";

  /**
   * Holds the current LKI18nLanguage serialized by fastjson; getCurrentLanguage deserializes it
   * back.
   */
  private static final String KEY_SET_LANGUAGE = "set_language";  // json
  /**
   * Holds the app version string; getAppVersion returns "" when it has never been saved.
   */
  private static final String KEY_CONFIG_VERSION = "set_config_version";
  private static final String I18N_ASSET_DIR_NAME = "i18n"; // asset目录中,i18n存放的路径,应用初始化的语言包,
  // 以及工程-模块-语言包 名字的对应关系
  private static final String I18N_ASSET_LANGUAGE_CONFIG_FILE_NAME = "i18n.json";// asset目录中,语言对应的本地名字配置文件 国别-语言名

  private static final String KEY_LANGUAGE_PACKAGE_LIST_SERVER = "language_package_list_server";
  private static final String KEY_LANGUAGE_PACKAGE_LIST_LOCAL = "language_package_list_local";

  /**
   * Each constant supplies its own preferences key, so the server and local package lists sit side
   * by side in the same file without overwriting each other.
   */
  public enum PackageType {
    SERVER {
      public String getSharePreferenceKey() {
        return KEY_LANGUAGE_PACKAGE_LIST_SERVER;
      }
    },
    LOCAL {
      public String getSharePreferenceKey() {
        return KEY_LANGUAGE_PACKAGE_LIST_LOCAL;
      }
    };

    public abstract String getSharePreferenceKey();
  }

  /**
   * Process-wide cache of the country-to-language-name config, filled lazily by
   * loadAssetLanguageNameConfig and read by getLanguageName.
   */
  private static LKLanguageNameConfig lkLanguageNameConfig;


  /**
   * 清除配置信息
   *
   * @param context
   */
  public static void clearConfig(Context context) {
    // Only the LOCAL package list key is removed; the server list, saved language and app version
    // stay in place.
    SharedPreferences.Editor editor = getSharePreference(context, CONFIG_FILE_NAME).edit();
    editor.remove(PackageType.LOCAL.getSharePreferenceKey());
    editor.commit();
  }

  /**
   * 本地存储的app版本号
   *
   * @param context
   * @return
   */
  public static String getAppVersion(Context context) {
    SharedPreferences sharedPreferences = getSharePreference(context, CONFIG_FILE_NAME);
    return sharedPreferences.getString(KEY_CONFIG_VERSION, "");
  }

  /**
   * 获取asset下的语言包
   *
   * @param context
   * @param assetPath
   * @return
   */
  public static Properties getAssetLanguagePackage(Context context, String assetPath) {
    try {
      // Reads a properties asset as UTF-8 and returns null if the asset cannot be opened or
      // contains a malformed escape, which Properties.load reports as IllegalArgumentException.
      InputStream inputStream = context.getResources().getAssets().open(assetPath);
      Properties properties = new Properties();
      properties.load(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
      return properties;
    } catch (IOException | IllegalArgumentException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 拼接的平台相关的路径表示
   *
   * @param paths
   * @return
   */
  private static String getAssetPath(String... paths) {
    // Joins segments with File.separator, for example ("i18n", "app", "home") gives
    // "i18n/app/home"; a null or empty array gives "".
    if (paths == null) {
      return "";
    }
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < paths.length; i++) {
      builder.append(paths[i]);
      if (i != paths.length - 1) {
        builder.append(File.separator);
      }
    }
    return builder.toString();
  }

  /**
   * iso3 country
   *
   * @param context
   * @return
   */
  public static LKI18nLanguage getCurrentLanguage(Context context, String defaultCountry) {
    if (context == null) {
      return null;
    }
    // The stored JSON language takes priority; the device locale is the fallback when nothing is
    // stored or the stored JSON fails to parse.
    SharedPreferences preferences = getSharePreference(context, CONFIG_FILE_NAME);
    String language = preferences.getString(KEY_SET_LANGUAGE, null);
    if (TextUtils.isEmpty(language)) {
      return parseLocalLanguage(context, defaultCountry);
    } else {
      try {
        return JSON.parseObject(language, LKI18nLanguage.class);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return parseLocalLanguage(context, defaultCountry);
  }

  public static String getLanguageName(Context context, String countryCode) {
    // The load call guarantees the cache is non-null after an IOException, because it then
    // installs an empty config.
    loadAssetLanguageNameConfig(context, false);
    return lkLanguageNameConfig.getLanguageName(countryCode);
  }

  /**
   * 从SharedPreferences中读取对应类型的语言包列表
   */
  public static void getLanguagePackageList(Context context, PackageType packageType,
      OnGetLanguageListListener onGetLanguageListListener) {
    // Runs synchronously; the listener gets a null container when no list has been saved under
    // this type's key.
    SharedPreferences preferences = getSharePreference(context, CONFIG_FILE_NAME);
    String packageListJsonStr = preferences.getString(packageType.getSharePreferenceKey(), "");
    LKI18nLanguageContainer container = null;
    if (!TextUtils.isEmpty(packageListJsonStr)) {
      container = JSON
          .parseObject(packageListJsonStr, LKI18nLanguageContainer.class);
    }
    if (onGetLanguageListListener == null) {
      return;
    }
    onGetLanguageListListener.onSuccess(container);
  }

  /**
   * 读取本地asset 资源文件 asset 中路径为 i18n/project/module/xxx.properties
   *
   * @param context
   * @return
   */
  private static List<LKI18NLanguagePackage> getLanguagePackageLocal(Context context,
      String projectName,
      String moduleName) {
    // The name config is loaded first, ahead of parsing the file names into packages.
    loadAssetLanguageNameConfig(context, false);
    List<LKI18NLanguagePackage> languagePackages = new ArrayList<>();
    try {
      // Each entry under i18n/project/module becomes one package, for example
      // i18n/app/home/en.properties. LanguagePackageParser derives its metadata from the file
      // name, while the link keeps the full asset path that getProperties later opens.
      String files[] = context.getResources().getAssets()
          .list(getAssetPath(I18N_ASSET_DIR_NAME, projectName, moduleName));
      if (files == null) {
        return languagePackages;
      }
      for (int i = 0; i < files.length; i++) {
        if (!TextUtils.isEmpty(files[i])) {
          LKI18NLanguagePackage languagePackage = LanguagePackageParser
              .getLki18NLanguagePackage(context, files[i]);
          languagePackage
              .setLink(getAssetPath(I18N_ASSET_DIR_NAME, projectName, moduleName, files[i]));
          languagePackage.setLocal(true);
          languagePackages.add(languagePackage);
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return languagePackages;
  }

  /**
   * 获取存储到本地的语言版本
   *
   * @param languagePackage
   * @return
   */
  public static Properties getLanguagePackcage(LKI18nLanguageModule lki18NLanguageModule,
      LKI18NLanguagePackage languagePackage) {
    // Reads a downloaded package from the path LanguagePackageParser computes for this module and
    // package, using FileReader's default charset; it returns null if the file is missing or
    // unreadable.
    File languagePackageFile = LanguagePackageParser
        .getLanguagePackcageFilePath(lki18NLanguageModule, languagePackage);

    Properties properties = null;
    BufferedReader bufferedReader = null;
    try {
      properties = new Properties();
      bufferedReader = new BufferedReader(new FileReader(languagePackageFile));
      properties.load(bufferedReader);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      return null;
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    } finally {
      if (bufferedReader != null) {
        try {
          bufferedReader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return properties;
  }

  /**
   * 取一个工程下的模块及其语言包
   *
   * @param context
   * @param projectName
   * @return
   */
  private static List<LKI18nLanguageModule> getModulePackage(Context context, String projectName) {
    List<LKI18nLanguageModule> modules = new ArrayList<>();
    // Each entry directly under i18n/project is treated as a module, and its packages are gathered
    // by getLanguagePackageLocal. A listing failure keeps the modules collected so far.
    if (TextUtils.isEmpty(projectName)) {
      return modules;
    }
    String[] moduleNames;
    try {
      moduleNames = context.getResources().getAssets()
          .list(getAssetPath(I18N_ASSET_DIR_NAME, projectName));
      if (moduleNames == null) {
        return modules;
      }
      for (int j = 0; j < moduleNames.length; j++) {
        if (!TextUtils.isEmpty(moduleNames[j])) {
          LKI18nLanguageModule lki18NLanguageModule = new LKI18nLanguageModule();
          lki18NLanguageModule.setProject(projectName);
          lki18NLanguageModule.setName(moduleNames[j]);
          List<LKI18NLanguagePackage> languagePackages = getLanguagePackageLocal(context,
              projectName,
              moduleNames[j]);
          lki18NLanguageModule.setLinks(languagePackages);
          modules.add(lki18NLanguageModule);
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return modules;
  }

  /**
   * 工程-模块-语言  从asset中读取路径
   *
   * @param context
   * @return
   */
  public static LKI18nLanguageContainer getProjectLanguageModuleLocal(Context context) {
    // Builds the full project, module and package tree from assets. A null context gives an empty
    // container, a null listing gives null, and an IOException returns whatever projects were
    // added before it.
    LKI18nLanguageContainer container = new LKI18nLanguageContainer();
    if (context == null) {
      return container;
    }

    String[] projrctNames;
    try {
      projrctNames = context.getResources().getAssets().list(I18N_ASSET_DIR_NAME);
      if (projrctNames == null) {
        return null;
      }
      for (int i = 0; i < projrctNames.length; i++) {
        if (!TextUtils.isEmpty(projrctNames[i])) {
          LKI18nLanguageProject project = new LKI18nLanguageProject();
          project.setProject(projrctNames[i]);
          List<LKI18nLanguageModule> modules = getModulePackage(context, projrctNames[i]);
          project.setContent(modules);
          container.put(project);
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    return container;
  }

  /**
   * 取实际的properties
   *
   * @param context
   * @param languagePackage
   * @return
   */
  public static Properties getProperties(Context context, LKI18nLanguageModule lki18nLanguageModule,
      LKI18NLanguagePackage languagePackage) {
    // A null package yields an empty Properties, whereas either reader below may return null when
    // reading fails.
    if (languagePackage == null) {
      return new Properties();
    }
    // Packages built from assets carry isLocal true and an asset-relative link; anything else is
    // read from the downloaded-file location.
    if (languagePackage.isLocal()) {
      return getAssetLanguagePackage(context, languagePackage.getLink());
    } else {
      return getLanguagePackcage(lki18nLanguageModule, languagePackage);
    }
  }

  private static final SharedPreferences getSharePreference(Context context, String fileName) {
    return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
  }

  /**
   * 获取国家语言名字配置
   *
   * @param context
   */
  public static void loadAssetLanguageNameConfig(Context context, boolean forceLoad) {
    // The config is reloaded, even when forceLoad is false, whenever the cache is missing or holds
    // no languages, so the first call always reads i18n.json.
    if (lkLanguageNameConfig == null || lkLanguageNameConfig.getLanguages() == null
        || lkLanguageNameConfig.getLanguages().size() == 0) {
      forceLoad = true;
    }
    if (!forceLoad) {
      return;
    }
    try {
      InputStream inputStream = context.getResources().getAssets()
          .open(I18N_ASSET_LANGUAGE_CONFIG_FILE_NAME);
      BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
      String str = "";
      StringBuilder builder = new StringBuilder();
      // Reading stops at the first empty line or at end of file, and lines are concatenated
      // without separators before fastjson parses them. build is called on the parsed config
      // before it is used.
      while (!TextUtils.isEmpty(str = reader.readLine())) {
        builder.append(str);
      }
      lkLanguageNameConfig = JSON
          .parseObject(builder.toString(), LKLanguageNameConfig.class);
      lkLanguageNameConfig.build();
    } catch (IOException e) {
      e.printStackTrace();
      lkLanguageNameConfig = new LKLanguageNameConfig();
    }
  }

  /**
   * 解析出本机的语言配置
   *
   * @param context
   * @return
   */
  private static LKI18nLanguage parseLocalLanguage(Context context, String defaultCountry) {
    LKI18nLanguage lkI18nLanguage = null;
    // From API 24 the first entry of the configuration's locale list is used; older versions use
    // the single locale field.
    Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
        context.getResources().getConfiguration()
            .getLocales().get(0) :
        context.getResources().getConfiguration().locale;
    lkI18nLanguage = LanguagePackageParser
        .parseLocalLanguage(context, locale);
    String languageCountryName = null;
    if (lkI18nLanguage != null) {
      languageCountryName = getLanguageName(context, lkI18nLanguage.getISO3countryCode());
    }
    // If the locale cannot be parsed, or its ISO3 country has no display name, a fresh language is
    // built from defaultCountry. For example, an unmapped device country with defaultCountry "CHN"
    // yields ISO3 code "CHN" and whatever name the config maps to "CHN".
    if (lkI18nLanguage == null || TextUtils.isEmpty(languageCountryName)) { // 没有取到语言配置,使用默认国家
      languageCountryName = getLanguageName(context, defaultCountry);
      lkI18nLanguage = new LKI18nLanguage();
      lkI18nLanguage.setISO3CountryCode(defaultCountry);
      lkI18nLanguage.setCountryCodeName(languageCountryName);
      return lkI18nLanguage;
    }

    lkI18nLanguage.setCountryCodeName(languageCountryName);
    return lkI18nLanguage;
  }

  /**
   * 记录app版本号
   *
   * @param context
   * @param version
   */
  public static void saveAppVersion(Context context, String version) {
    SharedPreferences sharedPreferences = getSharePreference(context, CONFIG_FILE_NAME);
    // commit writes synchronously on the calling thread.
    sharedPreferences.edit().putString(KEY_CONFIG_VERSION, version).commit();
  }

  /**
   * 记录当前国家代码
   *
   * @param context
   */
  public static void saveCurrentLanguage(Context context, LKI18nLanguage lkI18nLanguage) {
    // Null input is ignored silently; otherwise the language is stored as JSON that
    // getCurrentLanguage can read back.
    if (context == null || lkI18nLanguage == null) {
      return;
    }
    String string = JSON.toJSONString(lkI18nLanguage);
    SharedPreferences preferences = context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
    preferences.edit().putString(KEY_SET_LANGUAGE, string).commit();
  }

  /**
   * 存储语言包到本地
   *
   * @param file
   * @param languagePackage
   */
  public static void saveLanguagePackage(LKI18nLanguageModule lki18NLanguageModule,
      LKI18NLanguagePackage languagePackage, File file,
      OnSaveLanguagePackageListener onSaveLanguagePackageListener) {
    // Returns without calling the listener when any input is null or the source file does not
    // exist.
    if (lki18NLanguageModule == null || languagePackage == null || file == null || !file.exists()) {
      return;
    }
    // 1.清文件夹里之前的内容
    File file1 = LanguagePackageParser
        .getLanguagePackcagesRootDirPath(lki18NLanguageModule, languagePackage);
    if (file1 != null && file1.exists()) {
      file1.delete();
    }

    // 2.新语言包存储到存储的文件夹路径下
    SaveFileTask saveFileTask = new SaveFileTask(file, lki18NLanguageModule, languagePackage,
        onSaveLanguagePackageListener);
    saveFileTask.execute();
  }

  /**
   * 保存语言包信息
   *
   * @param context
   * @param lkI18nLanguageContainer
   */
  public static void saveLanguagePackageList(Context context, PackageType packageType,
      LKI18nLanguageContainer lkI18nLanguageContainer,
      OnSaveLanguageListListener onSaveLanguageListListener) {
    // A null container is ignored and no callback fires. Otherwise the container is stored as JSON
    // under the type's key, and onSuccess fires after the synchronous commit.
    if (lkI18nLanguageContainer == null) {
      return;
    }
    SharedPreferences preferences = getSharePreference(context, CONFIG_FILE_NAME);
    preferences.edit()
        .putString(packageType.getSharePreferenceKey(), JSON.toJSONString(lkI18nLanguageContainer))
        .commit();
    if (onSaveLanguageListListener != null) {
      onSaveLanguageListListener.onSuccess();
    }

  }

  /**
   * 保存文件的异步线程
   */
  public static class SaveFileTask extends AsyncTask<Void, Integer, Boolean> {

    /**
     * The downloaded file to copy into the module's package location.
     */
    private final File mSourceFile;
    private final LKI18nLanguageModule mLKI18NLanguageModule;
    private final LKI18NLanguagePackage mLanguagePackage;
    private final OnSaveLanguagePackageListener mOnSaveLanguagePackageListener;

    public SaveFileTask(File sourceFile, LKI18nLanguageModule lki18NLanguageModule,
        LKI18NLanguagePackage languagePackage,
        OnSaveLanguagePackageListener onSaveLanguagePackageListener) {
      mSourceFile = sourceFile;
      mLKI18NLanguageModule = lki18NLanguageModule;
      mLanguagePackage = languagePackage;
      mOnSaveLanguagePackageListener = onSaveLanguagePackageListener;
    }

    /**
     * 只保留以当前版本号结尾的文件,其它都删除
     */
    private void deleteUselessPackageFile(){
      if (mLanguagePackage == null || TextUtils.isEmpty(mLanguagePackage.getVersion())) {
        return;
      }
      File packageRootDir = LanguagePackageParser
          .getLanguagePackcagesRootDirPath(mLKI18NLanguageModule, mLanguagePackage);
      if (packageRootDir.exists() && packageRootDir.isDirectory()) {
        File[] lprojFiles = packageRootDir.listFiles();
        if (lprojFiles == null) {
          return;
        }
        for (int i = 0; i < lprojFiles.length; i++) {
          if (!lprojFiles[i].getAbsolutePath().endsWith(mLanguagePackage.getVersion())) {
            lprojFiles[i].delete();
          }
        }
      }
    }
    @Override
    public Boolean doInBackground(Void... voids) {
      deleteUselessPackageFile();
      File targetFile = LanguagePackageParser
          .getLanguagePackcageFilePath(mLKI18NLanguageModule, mLanguagePackage);
      if (mSourceFile == null || targetFile == null) {
        return false;
      }
      if (!mSourceFile.exists()) { // 源文件不在
        return false;
      }
      if (targetFile.exists()) {
        targetFile.delete();
      }
      try {
        targetFile.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
        return false;
      }

      BufferedReader reader = null;
      BufferedWriter writer = null;
      try {
        reader = new BufferedReader(new FileReader(mSourceFile));
        writer = new BufferedWriter(new FileWriter(targetFile));
        String str = null;
        // readLine strips line terminators, so a newline is written back after each line.
        while ((str = reader.readLine()) != null) {
          writer.write(str);
          writer.newLine();
        }
      } catch (FileNotFoundException e) {
        e.printStackTrace();
        return false;
      } catch (IOException e) {
        e.printStackTrace();
        return false;
      } finally {
        // The reader and writer are closed separately, so a failure closing one still lets the
        // other be flushed and closed.
        if (reader != null) {
          try {
            reader.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
        if (writer != null) {
          try {
            writer.flush();
            writer.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
      return true;
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
      super.onPostExecute(aBoolean);
      if (aBoolean == null) {
        aBoolean = false;
      }
      if (mOnSaveLanguagePackageListener == null) {
        return;
      } else {
        if (aBoolean.booleanValue()) {
          mOnSaveLanguagePackageListener.onSaveSuccess();
        } else {
          mOnSaveLanguagePackageListener.onSaveFailed();
        }
      }
    }
  }
}
