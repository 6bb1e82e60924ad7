/*
 * Builds a chat service and a buzz service from the caller's activity and callbacks, then forwards
 * UI requests to them. Chat, settings and lockscreen calls go to the chat service, while
 * content-fragment swaps, cache and style settings go to the buzz service. The container id,
 * back-stack flag, fragment manager, key and search keyword given at construction are reused by
 * every fragment swap. findStartFragment maps a tab id to the matching swap, and an unknown id
 * does nothing.
 */
package com.galveno.portal.library

import android.content.Context
import android.content.Intent
import android.support.v4.app.FragmentManager
import android.support.v7.app.AppCompatActivity
import com.galveno.buzz.service.ActionListener
import com.galveno.buzz.service.BuzzService
import com.galveno.portal.R
import com.galveno.portal_chat.NotiChatService
import com.galveno.portal_chat.NotiChatServiceImpl
import com.galveno.portal_chat.lockscreen.source.LockDataSource
import com.galveno.portal_chat.lockscreen.source.entity.NotiInfo

class ServiceWrapper(
        activity: AppCompatActivity,
        key: String,
        searchKeyword: String?,
        fragmentManager: FragmentManager,
        frameId: Int,
        isBackStack: Boolean,
        chatCallback: NotiChatService.ChatCallback,
        buzzCallback: ActionListener.FabricCallback){
    private val mContainerId: Int
    private val mSearchKeyword: String?
    private val mIsBackStack: Boolean
    private val mFragmentManager: FragmentManager
    private val mApiKey: String

    /**
     * Both services are assigned only in init and are never set back to null here, so the null
     * checks below always pass.
     */
    private var chatService: NotiChatService? = null
    private var buzzService: BuzzService? = null

    init {
        mContainerId = frameId
        mSearchKeyword = searchKeyword
        mIsBackStack = isBackStack
        mFragmentManager = fragmentManager
        mApiKey = key

        chatService = NotiChatServiceImpl(activity, chatCallback)
        buzzService = BuzzService(buzzCallback)
    }

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses a detail activity already on top of the task instead of
     * stacking another copy.
     */
    fun goDetailChatActivity(notiInfo: NotiInfo) {
        if (chatService != null) {
            chatService?.goChatDetailActivity(notiInfo, Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
    }
    fun openSettingsShowActivity() {
        if (chatService != null) {
            chatService?.openSettingsShowActivity()
        }
    }
    fun openSettingsSaveActivity() {
        if (chatService != null) {
            chatService?.openSettingsSaveActivity()
        }
    }

    /**
     * The outcome comes back through callback, not through a return value.
     */
    fun showLockOffTimeDialog(callback: LockDataSource.Callback<Boolean>) {
        if (chatService != null) {
            chatService?.showLockOffTimeDialog(callback)
        }
    }

    fun setLockscreen(enable: Boolean) {
        if (chatService != null) {
            chatService?.setLockscreen(enable)
        }
    }

    fun settingsAppInfo() {
        if (chatService != null) {
            chatService?.settingsAppInfo()
        }
    }

    /**
     * The answer is delivered through callback rather than returned.
     */
    fun isActiveLockScreen(callback: LockDataSource.Callback<Boolean>) {
        if (chatService != null) {
            chatService?.isActiveLockscreen(callback)
        }
    }
    /**
     * day is handed to the buzz service's cache setting without any range check here.
     */
    fun setCacheCycle(context: Context, day: Int) {
        if (buzzService != null) {
            buzzService?.setCacheCycle(context, day)
        }
    }
    private fun setContainerViewId() {
        if (buzzService != null) {
            buzzService?.setContainerViewId(mContainerId)
        }
    }
    fun setSnapScreenSearchStyle() {
        if (buzzService != null) {
            buzzService?.setSnapScreenSearchStyle()
        }
    }
    /**
     * The id is lower-cased first, so "Music" and "MUSIC" both reach replaceYoutubeSongFragment;
     * an id that is not listed falls through silently.
     */
    fun findStartFragment(id: String) {
        when (id.toLowerCase()) {
            "messages" -> startPortalChat()
            "music" -> replaceYoutubeSongFragment()
            "toon" -> replaceComicFragment()
            "game" -> replaceGameFragment()
            "buzz" -> replaceYoutubeNoCategoryFragment()
        }
    }
    /**
     * Chat is started through the service's own method with the container id and back-stack flag,
     * and no fragment manager is passed.
     */
    private fun startPortalChat() {
        if (chatService != null) {
            chatService?.startPortalChat(mContainerId, mIsBackStack)
        }
    }
    /**
     * Returns the buzz service's result, or null when the service is absent; findStartFragment
     * ignores this value.
     */
    private fun replaceGameFragment(): BuzzService? {
        return if (buzzService != null) {
            buzzService?.replaceGameFragment(mFragmentManager, mContainerId, mIsBackStack)
        } else null
    }
    private fun replaceComicFragment(): BuzzService? {
        return if (buzzService != null) {
            buzzService?.replaceComicFragment(mFragmentManager, mContainerId, mIsBackStack)
        } else null
    }
    private fun replaceYoutubeNoCategoryFragment(): BuzzService? {
        return if (buzzService != null) {
            buzzService?.replaceYoutubeNoCategoryFragment(mApiKey, mSearchKeyword, mFragmentManager, mContainerId, mIsBackStack)
        } else null
    }
    private fun replaceYoutubeSongFragment(): BuzzService? {
        return if (buzzService != null) {
             buzzService?.replaceYoutubeSongFragment(mApiKey, mSearchKeyword, mFragmentManager, mContainerId, mIsBackStack)
        } else null
    }

    /**
     * mContainerId is a val, so this changes only the buzz service's container, while later
     * fragment swaps still pass the id given at construction.
     */
    fun setContainerId(containerId: Int) {
        if (buzzService != null) {
            buzzService?.setContainerViewId(containerId)
        }
    }
}
