/*
 * Backs several callback roles with one object: kind picks the permission behaviour and request
 * code, while primary and secondary are cast to whatever type the role being called needs. For
 * permission results, kind 6 works with an EventBaseActivity and any other kind with an
 * EventInfoActivity. The same object can also merge two lists into an IndexedList, or build an
 * access-checked click listener for a home-screen widget.
 */
package io.getstream.chat.android.offline.repository.domain.threads.internal

import android.view.View


import access.AccessClickListener
import validation.UrlValidator as FileNames
import permissions.PermissionCallback
import io.reactivex.rxjava3.functions.BiFunction as CombineFunction
import sectioned.SectionedList as IndexedList
import app.util4.ColorUtils
import app.navigation.ActivityLauncher as Navigator
import widgets.WidgetAction
import widgets.WidgetActionHandler
import app.homescreen.ClickListenerFactory as WidgetClickListenerFactory

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.EventInfoActivity
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.velnevio.mydefaultpname.home.HomeScreenWidget



import java.io.File



/**
 * Holds two values whose meaning depends on [kind]; each kind backs one of the implemented callbacks.
 */
@Suppress("UNCHECKED_CAST")
class MultiRoleCallback(@JvmField val kind: Int, @JvmField var primary: Any?, @JvmField var secondary: Any?) :
    PermissionCallback,
    WidgetClickListenerFactory,
    CombineFunction<Any, Any, Any> {

    /**
     * Parameters come in a different order here: secondaryValue becomes secondary and primaryValue
     * becomes primary.
     */
    constructor(secondaryValue: Any?, kind: Int, primaryValue: Any?, flag: Boolean) : this(kind, primaryValue, secondaryValue)

    override fun onDenied() {
        when (kind) {
            6 -> {
                // A secondary of any other type throws ClassCastException here.
                val eventBaseActivity = secondary as EventBaseActivity
                eventBaseActivity.resetAppState()
            }
            else -> {
                // Every kind except 6 takes this branch, so for kind 0 secondary must be an
                // EventInfoActivity.
                val eventInfoActivity = secondary as EventInfoActivity
                val message = eventInfoActivity.getString(R.string.storage_required_permission_basic)
                ColorUtils.showToast(eventInfoActivity, message)
            }
        }
    }

    override fun onGranted() {
        when (kind) {
            6 -> {
                // The static channel is set before the crop screen is launched with code 7, so
                // primary must be a String or null.
                rx.exceptions.ImageHelpers.channel = primary as String?
                Navigator.startCameraCrop(secondary as EventBaseActivity, 7)
            }
            else -> {
                val eventInfoActivity = secondary as EventInfoActivity
                val filesDir = BelraRoApplication.instance.filesDir
                // primary serves twice: it is turned into the local file name, and it is the
                // fallback link.
                val primaryStr = primary as String?
                val file = File(
                    filesDir,
                    FileNames.toFileName(primaryStr)
                )
                // A previously saved copy in filesDir is opened as a PDF; without one, the link
                // itself is opened.
                if (file.exists()) {
                    Navigator.openPdf(eventInfoActivity, file)
                } else {
                    Navigator.openLink(eventInfoActivity, primaryStr)
                }
            }
        }
    }

    override fun apply(t1: Any, t2: Any): Any {
        val headerList = t1 as List<*>
        val sideIndexList = t2 as List<*>

        // A null primary throws NullPointerException here.
        val items = (primary as List<*>?)!!
        val title = secondary as String?
        return IndexedList(items, headerList, sideIndexList, title)
    }

    override fun createClickListener(widget: HomeScreenWidget): View.OnClickListener {
        val functionId = primary as String?
        val accessLevel = widget.accessLevel
        val accessLevelErrMsg = widget.accessLevelErrMsg
        val actionHandler = secondary as WidgetActionHandler?
        val action = WidgetAction(actionHandler, widget)
        return AccessClickListener(
            functionId,
            accessLevel,
            accessLevelErrMsg,
            action
        )
    }

    /**
     * Kind 6 asks with code 1, and any other kind, e.g. 2, asks with code 3.
     */
    override fun getRequestCode(): Int = when (kind) {
        6 -> 1
        else -> 3
    }
}
