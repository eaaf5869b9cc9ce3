/*
 * Runs a two-pane product menu: categories in rvMenu, products in rvGoods, and a sticky header
 * above the products. View model LiveData fills both adapters. A category tap jumps the product
 * list to that category's rightPosition. Scrolling the product list moves the category selection
 * and repositions the sticky header. Product taps open a detail screen for result 100, and any
 * result sets returnedFromDetail, which the next loadProducts call reads and clears; initView must
 * run first because it creates both adapters.
 */
package app.menu.product

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.dialog2.BaseBindingFragment
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import perf.PerfMonitor
import click.ClickGuard
import com.talrivex.client.intl.menu.databinding.FragmentProductMenuBinding
import com.talrivex.client.intl.menu.product.Product
import com.talrivex.client.intl.menu.product.ProductMenuViewModel
import com.talrivex.client.intl.menu.product.bean.ProductBean
import com.talrivex.client.intl.menu.product.bean.ProductListBean

class CategoryMenuController : BaseBindingFragment<FragmentProductMenuBinding, ProductMenuViewModel>() {
    private lateinit var productAdapter: ProductAdapter
    private lateinit var menuAdapter: ProductMenuAdapter
    /**
     * Set by onActivityResult and cleared at the end of loadProducts; while true, loadProducts
     * passes false as the first requestData argument.
     */
    private var returnedFromDetail = false

    companion object {
        /**
         * 详情页默认下标
         */
        const val defaultPosition = 0
    }
    override fun initView(savedInstanceState: Bundle?) {

        // Both branches put the same three extras and differ only in route path;
        // LogisticsCenter.completion fills postcard.destination so a plain Intent can be started
        // for a result.
        productAdapter = ProductAdapter(object : ProductAdapter.ProductClickListener {
            override fun onProductClick(product: ProductBean, isCombo: Boolean) {
                // Returns early when ClickGuard.isGuarded() is true, so one burst of taps opens at
                // most one detail screen.
                if (ClickGuard.isGuarded()) return
                val postcard: Postcard
                val intent: Intent
                if (isCombo){
                    postcard = ARouter.getInstance().build("/combo/detail")
                    postcard.extras.putString("spuCode", product.spuCode)
                    postcard.extras.putString("backAction", "none")
                    postcard.extras.putInt("position", defaultPosition)
                    LogisticsCenter.completion(postcard)
                    intent = Intent(activity, postcard.destination)
                } else {
                    postcard = ARouter.getInstance().build("/product/detail")
                    postcard.extras.putInt("position", defaultPosition)
                    postcard.extras.putString("backAction", "none")
                    postcard!!.extras.putString("spuCode", product.spuCode)
                    LogisticsCenter.completion(postcard)
                    intent = Intent(activity, postcard.destination)
                }

                intent.putExtras(postcard.extras)
                startActivityForResult(intent, 100)
            }

            // The offset of header height minus one places the product's top one pixel under the
            // header's bottom edge.
            override fun onFoldClick(position: Int) {
                (binding.rvGoods.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    position,
                    binding.stickyHeader.height - 1
                )

            }

        })
        menuAdapter = ProductMenuAdapter(object : ProductMenuAdapter.OnMenuClickListener {
            override fun onMenuClick(position: Int, bean: ProductListBean) {
                scrollToMenuPosition(position)
            }
        })

        binding.rvMenu.layoutManager = LinearLayoutManager(context)
        binding.rvMenu.adapter = menuAdapter
        binding.rvGoods.layoutManager = LinearLayoutManager(context)
        binding.rvGoods.adapter = productAdapter

        // With all durations zero and change animations off, selection changes on rvMenu redraw at
        // once instead of animating.
        binding.rvMenu.itemAnimator?.addDuration = 0
        binding.rvMenu.itemAnimator?.changeDuration = 0
        binding.rvMenu.itemAnimator?.moveDuration = 0
        binding.rvMenu.itemAnimator?.removeDuration = 0
        (binding.rvMenu.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Runs on every scroll event, so the category selection, the header and its checked item
        // follow the product list continuously.
        binding.rvGoods.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager
                if (layoutManager !is LinearLayoutManager) return
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                // 直接访问productAdapter的productList
                var menuPosition = 0
                // Counts the type-2 entries before the first visible product's header; that count
                // is the category index. Example: if the header is the third type-2 entry, the
                // loop counts two and breaks, so menuPosition is 2. An out-of-range first
                // position, such as -1 with no children, leaves 0.
                if (firstVisibleItemPosition in 0 until productAdapter.productList.size) {
                    val firstPro = productAdapter.productList[firstVisibleItemPosition].headerPro
                    for (item in productAdapter.productList) {
                        if (item.itemViewType == 2) {
                            if (firstPro == item) {
                                break
                            }
                            menuPosition++
                        }
                    }
                }
                menuAdapter.setSelectedPosition(menuPosition)
                binding.rvMenu.smoothScrollToPosition(menuPosition)
                updateStickyHeader(layoutManager, recyclerView)

                // Finds the child that covers the line at header height, then checks that
                // product's twoProductIndex in the header; with no such child nothing is checked.
                var targetView: View? = null
                // 找到指针最近的View;
                val selectViewTop = binding.stickyHeader.height
                val childCount = binding.rvGoods.childCount
                for (i in 0 until childCount) {
                    val child = recyclerView.getChildAt(i)
                    if (child.top <= selectViewTop && selectViewTop <= child.bottom) {
                        targetView = child
                        break
                    }
                }
                if (targetView == null) return
                val position = layoutManager.getPosition(targetView)
                val product: Product = productAdapter.getProductAt(position)
                binding.stickyHeader.setChecked(product.twoProductIndex)
            }
        })

        // Replaces the category list wholesale; scrollToMenuPosition and loadProducts index into
        // menuBeans, so it must be filled before they run.
        viewModel.productMenu.observe(this) {// 品类集合
          with(menuAdapter) {
            menuBeans.clear()
            menuBeans.addAll(it)
            notifyDataSetChanged()
          }
        }
        viewModel.productList.observe(this) { res ->// 商品集合
                PerfMonitor.setMonitor()
                // The header is recomputed right after the data swap, since a data change alone
                // does not call onScrolled.
                productAdapter.replaceData(res)
                val rvManager = binding.rvGoods.layoutManager
                updateStickyHeader(
                    rvManager as LinearLayoutManager,
                    binding.rvGoods
                )
        }
    }

    /**
     * 滚动到指定品类位置
     * @param position 品类下标
     */
    fun scrollToMenuPosition(position: Int) {
        // 忽略负数位置
        if (position >= 0) {
            binding.rvMenu.smoothScrollToPosition(position)
            // Callers must pass a position below menuBeans.size. rightPosition is used as the
            // product list index where the category starts, with offset 0 putting it at the top.
            // The 50 ms delayed selection lets the tapped category end up selected even if scroll
            // callbacks from the jump select another first.
            val menuHolder = menuAdapter.menuBeans[position]
            // 滚动商品列表到对应位置
            (binding.rvGoods.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(menuHolder.rightPosition, 0)
            // 延迟更新选中项
            binding.rvMenu.postDelayed({ menuAdapter.setSelectedPosition(position) }, 50)
        }
    }
    /**
     * Recomputes the sticky header: binds it to the first visible product's header only when that
     * header object changes, then shifts it up via translationY when the next section reaches it.
     */
    private fun updateStickyHeader(
        linearLayoutManager: LinearLayoutManager,
        viewGroup: RecyclerView
    ) {
        val headerHeight = binding.stickyHeader.height
        //选择最近一个View;
        var targetView: View? = null
        // 找到指针最近的View;
        val selectViewTop = headerHeight
        val childCount = binding.rvGoods.childCount
        for (i in 0 until childCount) {
            val child = viewGroup.getChildAt(i)
            if (child.top <= selectViewTop && selectViewTop <= child.bottom) {
                targetView = child
                break
            }
        }
        // With no child spanning the header's bottom edge, such as an empty list, nothing changes.
        if (targetView == null) return
        val position = linearLayoutManager.findFirstVisibleItemPosition()
        val firstPro: Product = productAdapter!!.getProductAt(position)
        val product: Product? = firstPro.headerPro
        val height = binding.stickyHeader.height

        // A null header hides the view and frees its space.
        if (product == null) {
            binding.stickyHeader.visibility = View.GONE
        } else {
            // Comparing by identity against stickyHeaderProduct avoids rebinding and relayout on
            // every scroll frame.
            if (stickyHeaderProduct !== product && product != null) {
                stickyHeaderProduct = product
                val layoutParams = binding.stickyHeader.layoutParams
                // A type -1 header gets an invisible one-pixel header, so offsets of height minus
                // one come out as zero.
                if (product.itemViewType == -1) {
                    binding.stickyHeader.visibility = View.INVISIBLE
                    layoutParams.height = 1
                    binding.stickyHeader.layoutParams = layoutParams
                } else {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    binding.stickyHeader.layoutParams = layoutParams

                    val data = product.headerProductBean
                    if (data != null) {
                        // Tapping an item in the header scrolls rvGoods to its productPosition,
                        // just under the header.
                        binding.stickyHeader.bindHeader(data, true) {
                            val linearLayoutManager = binding.rvGoods.layoutManager as LinearLayoutManager
                            if (it != null) {
                                linearLayoutManager.scrollToPositionWithOffset(
                                    it.productPosition,
                                    binding.stickyHeader.height - 1
                                )
                            }
                        }
                    }
                }
            }
        }
        // This position comes from the child under the header edge and can differ from the first
        // visible item used for the binding above.
        val firstPosition = targetView.let { viewGroup.getChildAdapterPosition(it) }

        //找到该View所属的页头;
        val currentPro: Product? =
            productAdapter!!.getProductAt(firstPosition).headerPro

        // currentPro is the header of the section under the header edge. Its list index, or the
        // type-5 item just before it when index - 1 is above 0, picks the view whose top drives
        // the push-up. Example: header height 120 and that view's top at 80 gives translationY
        // -40, sliding the header 40 px up.
        if (currentPro == null) return

        //找到页头的下标;
        val index = productAdapter!!.productList.indexOf(currentPro)

        //找到页头前一个View的下标;
        val nextViewIndex =
            if (index - 1 > 0 && productAdapter!!.getProductAt(index - 1).itemViewType == 5) index - 1 else -1

        //获取当前View;
        val currentViewManager =
            binding.rvGoods.layoutManager as LinearLayoutManager?
        val currentView =
            if (nextViewIndex != -1) currentViewManager!!.findViewByPosition(
                nextViewIndex
            ) else currentViewManager!!.findViewByPosition(index)
        // A type-5 first visible item hides the header but keeps its space.
        val itemViewType = firstPro.itemViewType
        if (itemViewType == 5) {
            //首个可见项类型为5时隐藏吸顶View;
            binding.stickyHeader.visibility = View.INVISIBLE
        } else {
            // Same header as the bound one means no offset; otherwise the next section is meeting
            // the header and pushes it.
            if (currentPro === product) {
                //恢复初始化位置;
                binding.stickyHeader.translationY = 0f
            } else {
                //当两个动态坐标相交时，做出来滑动效果
                binding.stickyHeader.translationY = (currentView!!.top - height).toFloat()
            }
            binding.stickyHeader.visibility = View.VISIBLE
        }
    }

    /**
     * Header currently bound to the sticky view; compared by identity in updateStickyHeader.
     */
    private var stickyHeaderProduct: Product? = null

    // 标记已从其他页面返回
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Set for any request code and result code, including a cancelled detail screen.
        returnedFromDetail = true
    }


    /**
     * Hides the menu while no store's menu can show (a failed store lookup) and shows it again.
     */
    fun hideMenu(hide: Boolean) {
        // Changes only the root view's visibility; adapters and scroll state stay as they are.
        view?.visibility = if (hide) View.GONE else View.VISIBLE
    }

    fun loadProducts(
        isPullRefresh: Boolean = false,
        cycleUpperExempt: Boolean = true,
        kindId: String = ""
    ) {
        // The first argument is true only when cycleUpperExempt is set and no detail screen has
        // returned since the last load.
        viewModel.requestData(
            if (cycleUpperExempt && !returnedFromDetail){
                true
            } else {
                false
            },
            isPullRefresh,
            kindId
        ) { keepScrollPosition, _kindId ->
            // 查找目标分类位置
            var handler = -1
            // An empty kind id skips the search, so handler stays -1.
            if (_kindId.isNotEmpty()) {
                for (i in 0..<menuAdapter.menuBeans.size) {
                    if (menuAdapter.menuBeans[i].kindId == _kindId) {
                        handler= i
                        break
                    }
                }
            }
            // A matching category wins; otherwise keepScrollPosition true sends the product list
            // back to the top, and false leaves it where it is.
            if (handler  != -1) {
                scrollToMenuPosition(handler)
            } else if (keepScrollPosition) {
                // 滚动到顶部
                (binding.rvGoods.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
            }
        }
        // Cleared as soon as requestData returns, so a return from a detail screen affects only
        // this one request.
        returnedFromDetail = false
    }
}
