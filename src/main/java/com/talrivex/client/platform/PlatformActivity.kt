package com.talrivex.client.platform

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.talrivex.client.i.R
import com.talrivex.client.platform.titlebar.PlatformTitleBar
import java.lang.reflect.ParameterizedType

/**
 * The pages' base activity. A page names its binding class first and its view model class second
 * as type arguments; onCreate inflates the binding, sets it as the content, gets the view model
 * from this activity's ViewModelProvider and then calls [initPage].
 */
abstract class PlatformActivity<VB : ViewBinding, VM : PlatformViewModel>(val pageFlags: Int = 0) :
    AppCompatActivity() {

    lateinit var binding: VB

    lateinit var viewModel: VM

    /**
     * The title bar over the top of the binding's root, which moves below it; null when [hasTitleBar] is
     * false. It shows once the page sets its title: pages that never do (the launcher, the main page)
     * show none.
     */
    var titleBar: PlatformTitleBar? = null

    abstract fun initPage(savedInstanceState: Bundle?)

    /** Whether the page shows a title bar. */
    open fun hasTitleBar(): Boolean = true

    /** Whether the status bar is light, i.e. drawn with dark icons. */
    open fun isLightMode(): Boolean = true

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val types = typeArguments()
        binding = types[0].getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
        val page = FrameLayout(this)
        page.addView(binding.root, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        if (hasTitleBar()) {
            val bar = PlatformTitleBar(this)
            bar.setLightMode(isLightMode())
            bar.setLeftButtonClickListener { onBackPressedDispatcher.onBackPressed() }
            bar.visibility = View.GONE
            titleBar = bar
            page.addView(bar, MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.titlebar_height))
        }
        setContentView(page)
        viewModel = ViewModelProvider(this)[types[1] as Class<VM>]
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = isLightMode()
        initPage(savedInstanceState)
    }

    fun setTitleText(title: String) {
        val bar = titleBar ?: return
        bar.setTitle(title)
        bar.visibility = View.VISIBLE
        (binding.root.layoutParams as FrameLayout.LayoutParams).topMargin = bar.layoutParams.height
    }

    /** The class type arguments of the nearest generic superclass that names them. */
    private fun typeArguments(): List<Class<*>> {
        var type = javaClass.genericSuperclass
        while (type != null) {
            if (type is ParameterizedType) {
                val classes = type.actualTypeArguments.mapNotNull { it as? Class<*> }
                if (classes.size >= 2) return classes
                type = (type.rawType as Class<*>).genericSuperclass
            } else {
                type = (type as Class<*>).genericSuperclass
            }
        }
        throw IllegalStateException("${javaClass.name} names no binding and view model classes")
    }
}
