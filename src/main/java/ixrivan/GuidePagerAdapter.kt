/*
 * Gives a ViewPager a fixed list of fragments through FragmentPagerAdapter; getItem and getCount
 * both read the list passed to the constructor.
 */
package ixrivan

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.net.Logger
import java.util.Objects

class GuidePagerAdapter(fm: FragmentManager, fragments: List<Fragment>?):
    FragmentPagerAdapter(fm) {
    private var mFragments: List<Fragment>? = null

    init {
        // A null list fails here with this message, so the !! reads below cannot throw.
        Objects.requireNonNull(
            fragments,
            "TabPagerAdapter mFragments is must not null"
        )

        mFragments = fragments
    }

    override fun getItem(position: Int): Fragment {
        return mFragments!![position]
    }

    override fun finishUpdate(container: ViewGroup) {
        // Any exception from committing the pending page transaction is logged and swallowed
        // instead of propagating.
        try {
            super.finishUpdate(container)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    override fun getCount(): Int {
        return mFragments!!.size
    }
}
