/*
 * Fills a header layout from login state. Logged-in users see their name and no arrow. Logged-out
 * users see a localized placeholder and the arrow. Callers push the name and unread count in from
 * outside, and a bell tap runs the lambda they supply.
 */
package com.talrivex.client.intl.mine.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.talrivex.client.intl.mine.databinding.ViewMineTopBinding
import com.lorsalin.lib.lki18n.LKI18nKit

import account.AccountManager

class MineTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    lateinit var binding: ViewMineTopBinding

    init {
        binding = ViewMineTopBinding.inflate(LayoutInflater.from(this.context),this,true)
        // Starts the header in the state that matches current login, with no name known yet.
        updateUserName(null)
    }

    fun updateUserName(userName: String?) {
        // In the layout editor the method stops here, so AccountManager is never called.
        if(isInEditMode) return
        if (AccountManager.getInstance().isLoggedIn()) {
            binding.userName.text = userName ?: "Maple Bean"
            // INVISIBLE rather than GONE keeps the arrow's space, so the name does not shift
            // between the two states.
            binding.arrowRight.visibility = View.INVISIBLE
        } else {
            binding.userName.text = LKI18nKit.getString("mine_username", "----")
            binding.arrowRight.visibility = View.VISIBLE
        }
    }

    /** [onClick] runs on a tap on the message bell. */
    fun setOnNotificationClick(onClick: () -> Unit) {
        binding.notification.setOnClickListener { onClick() }
    }

    /** Back to the header of [userName] (null: logged out) with no unread-message dot. */
    fun recover(userName: String?) {
        updateUserName(userName)
        setNotificationDot(0)
    }

    fun setNotificationDot(messageAmount: Int?) {
        // A null count leaves the dot as it was, and zero or a negative count hides it; a count of
        // 3 shows "3".
        if (messageAmount != null) {
            if (messageAmount > 0) {
                binding.notificationDot.visibility = View.VISIBLE
                binding.notificationDot.text = messageAmount.toString()
            } else {
                binding.notificationDot.visibility = View.INVISIBLE
            }
        }
    }

    companion object{


        private const val defaultState = 0
    }
}
