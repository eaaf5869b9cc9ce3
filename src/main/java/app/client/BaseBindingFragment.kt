/*
 * Fragment base that combines view binding and a platform view model from the app.dialog2 base
 * with language-change callbacks. Every callback has an empty body, so subclasses override only
 * the stages they react to.
 */
package app.client

import androidx.viewbinding.ViewBinding
import com.lorsalin.lib.lki18n.ILKi18nCallback
import com.lorsalin.lib.lki18n.LKI18nLanguage
import com.talrivex.client.platform.PlatformViewModel

abstract class BaseBindingFragment<VB : ViewBinding, VM : PlatformViewModel> :
    app.dialog2.BaseBindingFragment<VB, VM>(), ILKi18nCallback {
    override fun onBeforeChange(language: LKI18nLanguage?) {
    }

    /**
     * Reports progress while a language is being updated; nothing happens here unless a subclass
     * overrides it.
     */
    override fun onUpdating(
        key: String?,
        language: String?,
        version: LKI18nLanguage?,
        progress: Float
    ) {
    }

    override fun onChanging(language: LKI18nLanguage?) {

    }

    override fun onFinish(language: LKI18nLanguage?) {

    }

    override fun onChangeSuccess(language: LKI18nLanguage?) {

    }

    override fun onChangeFail(language: LKI18nLanguage?, code: Int, msg: String?) {

    }
}
