package com.lorsalin.lib.lki18n.net;

import com.lorsalin.lib.lki18n.config.AppConfig;
import com.lorsalin.lib.lki18n.languagepackage.model.LKI18NLanguagePackage;

/**
 * Network contract for language packages; whoever embeds the library supplies the implementation
 * through AppConfig.
 */
public interface INetService {

    public final static int MAX_PROGRESS = 100;

    /**
     * 获取语言包字典
     *
     * @param project 项目标识
     * @param service 业务模块标识
     * @param lklanguage 语言包模型
     * @param listener 下载回调
     * @param isSkipExist 是否判断当前已存在语言包
     */
    public void getLanguageDictionary(String project, final String service, final LKI18NLanguagePackage lklanguage,
                                        final OnDownloadListener listener, boolean isSkipExist);

    /**
     * 获取语言池
     *
     * @param project 项目标识
     * @param lisenter 回调
     */
    public void getLanguageList(String project, final OnGetProjectLanguageListListener lisenter);

    /**
     * 设置配置
     *
     * @param config 外部传入配置
     */
    public void init(AppConfig config);
}
