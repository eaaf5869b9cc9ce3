/*
 * Gives fragments a view binding and a view model found by reflection on the subclass's type
 * arguments, and shows the view model's loading and network error states as DialogX dialogs.
 * onCreateView must run first, since it sets the binding and view model that everything else
 * reads. onViewCreated then observes the view model's LiveData under the view's lifecycle and
 * calls initView. Each visibility change reported by LazyFragment leads to loadData. onDestroyView
 * drops the binding and the view wrapper, so both are rebuilt when the view is created again.
 */
package app.dialog2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.style.MaterialStyle
import com.talrivex.client.i.R
import com.talrivex.client.platform.FLAG_LOADING_DIALOG_CANCELED
import com.talrivex.client.platform.FLAG_LOADING_DIALOG_DISMISS
import com.talrivex.client.platform.FLAG_LOADING_DIALOG_SHOW
import com.talrivex.client.platform.PlatformViewModel
import com.talrivex.client.platform.viewwrapper.ViewWrapper
import java.lang.reflect.ParameterizedType

/**
 * Reflection reads javaClass.genericSuperclass, so the concrete subclass must name its binding and
 * view model classes directly in its supertype, as in BaseBindingFragment<FooBinding,
 * FooViewModel>.
 */
abstract class BaseBindingFragment<VB : ViewBinding, VM : PlatformViewModel>(
    val shareWithActivity: Boolean = false,
    val factory: ViewModelProvider.Factory? = null
) : LazyFragment() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    private var _binding: VB? = null

    /** Throws between onDestroyView and the next onCreateView. */
    val binding: VB get() = _binding!!

    /**
     * Reading this before onCreateView throws UninitializedPropertyAccessException.
     */
    private lateinit var _viewModel: VM

    val viewModel: VM @JvmName("viewModel") get() = _viewModel

    /**
     * Set by attachViewWrapper and cleared in onDestroyView.
     */
    var viewWrapper: ViewWrapper.StateHolder? = null

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding class is the first class type argument of the subclass; its static inflate() builds the views
        val methodInflate =
            (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.map { it as? Class<*> }
                .filterNotNull()[0]
                .getDeclaredMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.javaPrimitiveType
                )
        // Uses the fragment's own layoutInflater rather than the inflater parameter, and passes
        // false so the fragment manager attaches the root itself.
        _binding = methodInflate.invoke(null, layoutInflater, container, false) as VB

        // The view model class is the second class type argument of the subclass
        _viewModel = if (shareWithActivity) {
            // Index 1 of the class-typed arguments: for <FooBinding, FooViewModel> the list is
            // [FooBinding, FooViewModel], giving FooViewModel. Activity scope means fragments of
            // the same activity get one shared instance.
            factory?.let {
                ViewModelProvider(requireActivity(), it)[(javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.map { TB ->
                    TB as? Class<*>
                }
                    .filterNotNull()[1] as Class<VM>]
            } ?: ViewModelProvider(requireActivity())[(javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.map { TB ->
                TB as? Class<*>
            }
                .filterNotNull()[1] as Class<VM>]
        } else {
            // Fragment scope gives each fragment its own instance, created with the factory when
            // one was given.
            factory?.let {
                ViewModelProvider(this, it)[(javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.map { TB ->
                    TB as? Class<*>
                }
                    .filterNotNull()[1] as Class<VM>]
            } ?: ViewModelProvider(this)[(javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.map { TB ->
                TB as? Class<*>
            }
                .filterNotNull()[1] as Class<VM>]
        }

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewLifecycleOwner removes these observers when the view is destroyed, so a recreated
        // view does not observe twice.
        getViewModel().loadingFlag.observe(viewLifecycleOwner, ::dispatchFlag)
        getViewModel().netErrorMsg.observe(viewLifecycleOwner, ::showNetErrorMessage)
        // Runs after the observers are attached, so loading flags posted from initView are already
        // shown.
        initView(savedInstanceState)
    }

    abstract fun initView(savedInstanceState: Bundle?)

    override fun onVisible(firstVisible: Boolean, viewDestroyed: Boolean) {
        super.onVisible(firstVisible, viewDestroyed)
        // isLazyLoad is always true on this path.
        loadData(true, firstVisible)
    }

    /** Loads the page's data each time it becomes visible; the first time after creation with isFirstLazyLoadVisible. */
    open fun loadData(isLazyLoad: Boolean, isFirstLazyLoadVisible: Boolean) {}


    fun attachViewWrapper() {
        if (viewWrapper == null) {
            // The root is wrapped only once, with the shared ViewWrapper; its retry action does nothing.
            viewWrapper = ViewWrapper.instance!!.wrapView(binding.root) {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views after the view is destroyed. Later binding reads such as
        // attachViewWrapper will throw until onCreateView runs again.
        _binding = null
        viewWrapper = null
    }

    /**
     * Other values, including the canceled flag, are ignored here.
     */
    protected fun dispatchFlag(flag: String?) {
        when (flag) {
            FLAG_LOADING_DIALOG_SHOW -> dispatchLoading(true)
            FLAG_LOADING_DIALOG_DISMISS -> dispatchLoading(false)
        }
    }

    fun getViewModel(): VM = _viewModel

    protected fun dispatchLoading(showOrDismiss: Boolean) {
        // Sets the global style again on every call.
        DialogX.globalStyle = MaterialStyle()
        if (showOrDismiss) {
            val dialog = WaitDialog.show(_viewModel.loadingMessage() ?: "加载中...")
            // Back press reports cancellation to the view model before closing the dialog.
            dialog.setOnBackPressedListener {
                _viewModel.dispatchFlag(FLAG_LOADING_DIALOG_CANCELED)
                it.doDismiss()
                false
            }
        } else {
            WaitDialog.dismiss()
        }
    }

    private fun showNetErrorMessage(message: String?) {
        // Null or empty values, for example a cleared message, show no dialog.
        if (message.isNullOrEmpty()) {
            return
        }
        MessageDialog.show("网络异常", message, getString(R.string.submit))
    }
}
