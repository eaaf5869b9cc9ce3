package mainpage

import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.talrivex.client.intl.MainActivity
import com.talrivex.client.intl.cms.TacticObj
import app.observer.DrawableBatchCallback
import app.observer.TabRefreshCallback
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

/**
 * The main page's observer of the bottom tab tactic: [kind] 0 is MainActivity's case of the shared
 * DispatchingObserver2, which hands that case here.
 */
class MainTabDataObserver(private val target: Any, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                val tacticObj = value as TacticObj
                tacticObj.positionContentList.let {
                    // 底部Tab图标需为4个
                    if (it!=null && it.size==4){
                        val allImageUrl = arrayListOf<String>()
                        val allValid = Ref.BooleanRef()
                        allValid.element = true
                        for (item in it) {
                            if (TextUtils.isEmpty(item.contentUrl) || TextUtils.isEmpty(item.hoverContentUrl)){
                                allValid.element = false
                                break
                            }
                            // Hover is added before normal, so index*2 is the hover image and
                            // index*2+1 the normal one; TabRefreshCallback reads them at those
                            // positions.
                            allImageUrl.add(item.hoverContentUrl!!)
                            allImageUrl.add(item.contentUrl!!)
                        }
                        // A single tab missing either image leaves every tab unchanged, and no
                        // image is loaded.
                        if (!allValid.element) return@let
                        val imgUrls = allImageUrl.toTypedArray()
                        val callback = TabRefreshCallback(activity, it, allValid)
                        if (imgUrls.isEmpty()) return@let
                        // 每个图标加载完成后计数，全部完成时回调
                        val total = imgUrls.size
                        // Slots are indexed by URL position so results that load out of order
                        // still end up in the right place.
                        val drawables = arrayOfNulls<Drawable>(total)
                        // An atomic counter because load completions may arrive on other threads;
                        // the callback fires once the count reaches total.
                        val loadedCount = AtomicInteger(0)
                        imgUrls.forEachIndexed { index, url ->
                            Glide.with(activity).load(url).centerCrop()
                                .into(DrawableBatchCallback(drawables, index, loadedCount, total, callback))
                        }
                    }
                }
            }
        }
    }
}
