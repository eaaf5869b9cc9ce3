package com.talrivex.client.intl.about

import android.os.Bundle
import com.talrivex.client.intl.about.databinding.ActivityAboutBinding
import com.talrivex.client.intl.common.PlatformI18nActivity
import com.lorsalin.lib.lki18n.LKI18nKit
import appcontext.AppContextHolder
import app.BuildEnvironment

/**
 * Screen with a translated title and a version line built from the installed package version and
 * the build environment suffix.
 */
class AboutActivity() : PlatformI18nActivity<ActivityAboutBinding,AboutViewModel>() {
    
    override fun isLightMode(): Boolean {
        return true
    }

    /**
     * Any lookup missing from LKI18nKit shows the "----" fallback. Without an initialised
     * AppContextHolder this throws, so the page cannot open before init().
     */
    override fun initPage(bundle: Bundle?) {
        val aboutText = LKI18nKit.getString("about_page_title", "----")
        setTitleText(aboutText)
        binding.talrivex.text = LKI18nKit.getString("about_page_talrivex", "----")
        var versionStr = LKI18nKit.getString("about_page_version", "----")
        val packageManager = (AppContextHolder.context ?: throw RuntimeException("application use illegal, init() first")).packageManager
        val packageName = (AppContextHolder.context ?: throw RuntimeException("application use illegal, init() first")).packageName
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        // The label and version are joined with no separator, then "_" and the suffix follow, e.g.
        // label + "1.2.3" + "_" + suffix.
        versionStr += packageInfo.versionName
        // init() must run before getSuffix() so the suffix is read from the initialised
        // environment.
        BuildEnvironment.init()
        versionStr += "_" + BuildEnvironment.getSuffix()
        binding.version.text = versionStr
    }
}
