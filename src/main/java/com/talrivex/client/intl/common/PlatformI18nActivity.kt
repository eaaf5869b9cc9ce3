/*
 * Base activity that ties screens to LKContextManager and reapplies AutoSize density to resources.
 * On create, it binds its inflater and registers itself as a language listener before the base
 * class runs. On destroy, it unregisters after the base class. On resume and on stop, it asks the
 * manager to drop invalid context entries. Every getLayoutInflater call returns a freshly cloned
 * inflater bound by the manager, and the language callbacks are left empty for subclasses to
 * override.
 */
package com.talrivex.client.intl.common

import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import com.talrivex.client.intl.login.LoginActivity
import com.talrivex.client.platform.PlatformActivity
import com.talrivex.client.platform.PlatformViewModel
import com.lorsalin.lib.lki18n.ILKi18nCallback
import com.lorsalin.lib.lki18n.LKI18nLanguage
import com.lorsalin.lib.lki18n.kernel.LKContextManager
import androidx.viewbinding.ViewBinding
import me.jessyan.autosize.AutoSizeConfig
import screen.density.ResourceLocaleUtil

/**
 * Passes 3 to the PlatformActivity constructor and implements ILKi18nCallback so that it can be
 * registered as a language listener.
 */
abstract class PlatformI18nActivity<VB : ViewBinding,VM : PlatformViewModel> : PlatformActivity<VB,VM>(3),ILKi18nCallback {
     /**
      * On SDK 33 and below, every call re-applies the adapted density on the shared Resources
      * before returning them; LoginActivity keeps its resources as they are.
      */
     override fun getResources(): Resources {
          // 登录页以外按当前语言设置更新资源配置
          if (this !is LoginActivity && Build.VERSION.SDK_INT <= 33) {
               // This Resources object is adjusted in place; the return below fetches it again
               // through super.
               val res = super.getResources()
               // Adapted on the design width (true) when AutoSize is based on width; otherwise on
               // the design height (false).
               if (AutoSizeConfig.getInstance().isBaseOnWidth){
                    ResourceLocaleUtil.applyDensity(res,
                           AutoSizeConfig.getInstance().designWidthInDp.toFloat(), true)
               }else{
                    ResourceLocaleUtil.applyDensity(res,
                           AutoSizeConfig.getInstance().designHeightInDp.toFloat(), false)
               }
          }
          return super.getResources()
     }

     /**
      * Clones a new inflater on every call, so the manager binds a fresh inflater each time rather
      * than reusing one.
      */
     override fun getLayoutInflater(): LayoutInflater {
          return LKContextManager.getInstance()
                 .bindLayoutInflater(LayoutInflater.from(this).cloneInContext(this))
     }

     override fun onCreate(savedInstanceState: Bundle?) {
          LKContextManager.getInstance().bindLayoutInflaterNoClone(this)
          LKContextManager.getInstance().registLanguageChangeListener(this)
          super.onCreate(savedInstanceState)
     }

     /**
      * Unregistering pairs with the registration in onCreate, so the manager stops calling back
      * into a destroyed activity.
      */
     override fun onDestroy() {
          super.onDestroy()
          LKContextManager.getInstance().unregistLanguageChangeListener(this)
     }

     override fun onResume() {
          super.onResume()
          LKContextManager.getInstance().clearInvalidateContextItem()
     }

     override fun onStop() {
          super.onStop()
          LKContextManager.getInstance().clearInvalidateContextItem()
     }

     //region 空实现
     override fun onBeforeChange(language: LKI18nLanguage?) {

     }

     override fun onChangeSuccess(language: LKI18nLanguage?) {
     }

     override fun onChanging(language: LKI18nLanguage?) {
     }

     override fun onUpdating(
            text: String?,
            subText: String?,
            language: LKI18nLanguage?,
            percent: Float
     ) {
     }

     override fun onChangeFail(language: LKI18nLanguage?, errorcode: Int, msg: String?) {
     }

     override fun onFinish(language: LKI18nLanguage?) {
     }
     //endregion
}
