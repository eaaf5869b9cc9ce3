/*
 * Shows a searchable list of regions and their dialing codes, grouped under letter headers. When
 * the view model's LiveData delivers the fetched list, the observer wraps each entry in a
 * RegionShowObj and stores the result as showOriginList. It then passes the list to
 * updateRegionList, which inserts A–Z header rows, sets each row's group-position flags and hands
 * the list to the adapter. Typing in the search box filters showOriginList and runs
 * updateRegionList again on the matches, switching between the list and the empty-result view. The
 * side letter bar scrolls to the first row for the tapped letter among the rows the adapter
 * currently holds.
 */
package com.talrivex.client.intl.login.region

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.talrivex.client.intl.common.PlatformI18nActivity
import com.talrivex.client.intl.login.databinding.ActivityRegionCodeBinding
import com.talrivex.client.intl.login.widget.LetterIndexLinearLayout
import com.lorsalin.lib.lki18n.LKI18nKit
import login.region.RegionAdapter
import login.region.RegionItemClickListener

class RegionCodeActivity : PlatformI18nActivity<ActivityRegionCodeBinding, RegionCodeViewModel>() {

    companion object {

        const val DEFAULT_INDEX = 0

    }

    /**
     * This is set only by the observer. Typing before the first result arrives is ignored.
     */
    lateinit var showOriginList: List<RegionShowObj>

    @JvmField
    val regionAdapter: RegionAdapter = RegionAdapter()

    override fun initPage(bundle: Bundle?) {

        setTitleText(LKI18nKit.getString("login_country_area", "----"))
        binding.etSearch.setHint(LKI18nKit.getString("search", "----"))
        binding.tvSearchTip.text = LKI18nKit.getString("login_country_area_tips", "----")
        binding.tvEmptyTip.text = LKI18nKit.getString("login_search_result_empty", "----")


        //清空按钮点击
        binding.ivIconClear.setOnClickListener {
            // Clearing the text fires afterTextChanged with a blank value, which hides this button
            // and restores the full list.
            binding.etSearch.setText("")
        }

        //搜索内容变化
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                binding.ivIconClear.visibility = if (s.toString().isNotBlank()) View.VISIBLE else View.GONE
                if (!this@RegionCodeActivity::showOriginList.isInitialized) return

                if (s.toString().isNotBlank()) {
                    val list = mutableListOf<RegionShowObj>()
                    for (regionShowObj in showOriginList) {
                        var code = regionShowObj.areaCode
                        var name = regionShowObj.name
                        // Matching is a case-sensitive substring test on the code joined to the
                        // name, so a query can span both: code "86" with name "China" gives
                        // "86China", which "6C" matches. Header rows kept in showOriginList have
                        // empty code and name, so no non-blank query matches them.
                        if ((code + name).contains(s.toString())) {
                            list.add(regionShowObj)
                        }
                    }
                    //刷新列表
                    updateRegionList(list)
                    // With no match, updateRegionList has set the adapter's regions to null, and
                    // the empty-result view replaces the list.
                    if (list.isEmpty()) {
                        binding.flCodeContainer.visibility = View.GONE
                        binding.flEmptyContainer.visibility = View.VISIBLE
                        return
                    }
                } else {
                    // The header rows are dropped and updateRegionList runs again on a fresh copy,
                    // so the group flags are worked out anew.
                    updateRegionList(showOriginList.filterNot { it.isLetterIndex }.toMutableList())
                }
                //显示列表
                binding.flCodeContainer.visibility = View.VISIBLE
                binding.flEmptyContainer.visibility = View.GONE
            }
        })

        binding.lvRegionCodeList.onItemClickListener = RegionItemClickListener(this)

        //拼音首字母点击
        binding.lilIndex.setOnLetterIndexListener(object : LetterIndexLinearLayout.LetterIndexListener {
            override fun onLetterSelected(letter: String?) {
                //根据所点击的字母滚动到正确位置
                val regions = regionAdapter.regions as MutableList<RegionShowObj>?
                letter!!
                // Headers sit directly before their group, so the first hit for a letter is
                // normally its header row; region rows compare the first character of their
                // uppercased regionSpell.
                var letterIndex = -1
                if (regions != null) {
                    for (index in regions.indices) {
                        val region = regions[index]
                        val text = if (region.isLetterIndex) {
                            region.letterText
                        } else {
                            region.regionSpell.uppercase()
                        }
                        if (text != null && text[0] == letter[0]) {
                            letterIndex = index
                            break
                        }
                    }
                }
                // If the current, possibly filtered, list has no row for the letter, the list is
                // left where it is.
                if (letterIndex != -1) {
                    binding.lvRegionCodeList.setSelection(letterIndex)
                }
            }
        })

        binding.lvRegionCodeList.adapter = regionAdapter

        //开始请求接口
        viewModel.fetchRegionCodeList()

        //监听请求结果
        viewModel.regionCodeList.observe(this) { regionCodeList ->
            //保存全部数据
            val showList = regionCodeList.mapTo(mutableListOf()) { regionCodeObj ->
                RegionShowObj().also {
                    it.icon = regionCodeObj.icon
                    it.name = regionCodeObj.name
                    it.areaCode = regionCodeObj.areaCode
                    // regionSpell is filled with the display name itself, so the grouping and the
                    // letter bar follow the name's first character.
                    it.regionSpell = regionCodeObj.name
                }
            }
            // updateRegionList edits this same list object in place, so showOriginList ends up
            // holding header rows, which is why the blank-search branch filters them out.
            showOriginList = showList
            //数据列表
            updateRegionList(showList)
        }
    }

    override fun hasTitleBar(): Boolean {
        return true
    }

    /**
     * 插入拼音首字母索引项并标记各分组的首尾项，然后刷新列表
     * */
    fun updateRegionList(list: MutableList<RegionShowObj>) {
        // Returning early matters because the later steps read list[size - 1].
        if (list.isEmpty()) {
            regionAdapter.regions = null
            return
        }
        // Rows are shared between showOriginList and every filtered copy, so flags left by an
        // earlier call are cleared before they are recomputed.
        for (item in list) {
            item.regionFirst = false
            item.regionLast = false
            item.regionOnlyOne = false
            item.isSomeLast = false
        }
        // Each group is found as one contiguous run, so the list is expected to arrive ordered by
        // first letter. A later stray row with an already grouped letter gets no header, and names
        // starting outside A–Z get none. Example: Albania, Algeria, Brazil becomes [A, Albania,
        // Algeria, B, Brazil], with isSomeLast on Algeria and Brazil.
        for (letter in 'A'..'Z') {
            //查找该首字母的第一个国家/地区
            var firstIndex = -1
            for (index in list.indices) {
                val regionShowObj = list[index]
                if (!regionShowObj.isLetterIndex) {
                    if (letter == regionShowObj.regionSpell.uppercase()[0]) {
                        firstIndex = index
                        break
                    }
                }
            }
            if (firstIndex != -1) {
                val letterObj = RegionShowObj()
                letterObj.isLetterIndex = true
                letterObj.letterText = letter.toString()
                // Inserting shifts the group down by one, so the scan below starts on the new
                // header and skips it.
                list.add(firstIndex, letterObj)
                //查找该首字母的最后一个国家/地区
                var someLastIndex = 0
                for (index in firstIndex until list.size) {
                    val regionShowObj = list[index]
                    if (!regionShowObj.isLetterIndex) {
                        if (letter != regionShowObj.regionSpell.uppercase()[0]) {
                            break
                        }
                        someLastIndex = index
                    }
                }
                if (someLastIndex > 0) {
                    list[someLastIndex].isSomeLast = true
                }
            }
        }
        //索引项前后的国家/地区分别标记为上一组最后一个和下一组第一个
        val size = list.size
        // The pass runs in ascending order over the list with headers inserted. In the example,
        // header A makes Albania first, and header B makes Algeria last and Brazil first. A row
        // already marked first that is then marked last is the only member of its group and
        // becomes regionOnlyOne.
        for (index in 0 until size) {
            if (list[index].isLetterIndex) {
                // Because of the > 0 test, a row at position 0 is never marked last here.
                if (index - 1 > 0) {
                    val regionShowObj = list[index - 1]
                    regionShowObj.regionLast = true
                    if (regionShowObj.regionFirst) {
                        regionShowObj.regionFirst = false
                        regionShowObj.regionOnlyOne = true
                        regionShowObj.regionLast = false
                    }
                }
                if (index + 1 < size) {
                    val regionShowObj = list[index + 1]
                    regionShowObj.regionFirst = true
                    if (regionShowObj.regionLast) {
                        regionShowObj.regionFirst = false
                        regionShowObj.regionOnlyOne = true
                        regionShowObj.regionLast = false
                    }
                }
            }
        }
        //列表最后一项
        val beforeLast = list.getOrNull(size - 2)
        // The final row has no header after it, so it is settled here. In the example Brazil
        // follows header B, so it ends as regionOnlyOne with first and last cleared; otherwise it
        // is marked regionLast.
        val last = list[size - 1]
        val isLetterIndex = beforeLast?.isLetterIndex == true
        last.regionFirst = false
        if (isLetterIndex) {
            last.regionOnlyOne = true
            last.regionLast = false
        } else {
            last.regionLast = true
        }
        // The adapter receives this same mutable list, header rows included.
        regionAdapter.regions = list
    }

}
