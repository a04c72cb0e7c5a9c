/*
 * Hosts a delegate chosen by the activityDelegateExtraId intent extra and forwards lifecycle, menu
 * and activity-result callbacks to it. The delegate is built in onCreate, used from onStart
 * through onStop, and released at the end of onDestroy. Every forwarding call uses !!, so the
 * extra must map to a delegate for the activity to run. The activity also records its content
 * view, so onDestroy can strip backgrounds and images from the whole view tree.
 */
package com.velnevio.mydefaultpname.activities

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.work.PreferenceStore
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.velnevio.mydefaultpname.container.ContainerNavigator
import logging.ErrorLogger
import app.login.BaseEventActivity
import app.login.CreateAccountActivity
import app.login.ForgotPasswordScreen
import app.login.LoginActivity
import app.login.LoginScreen
import app.login.SkipRegistrationScreen
import app.navigation.ActivityLauncher

/**
 * Activity that hands its screen logic to a delegate chosen by an intent extra.
 *
 */

open class DelegatedActivity : EventBaseActivity() {

    /**
     * Non-null from onCreate until the last line of onDestroy; every callback in between
     * dereferences it with !!.
     */
    var delegate: BaseEventActivity? = null

    override fun initViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Ids 1 and 5 both create LoginActivity but pass 1 and 0 respectively; a missing extra
        // reads as 0 and falls to null.
        delegate = when (intent.getIntExtra("activityDelegateExtraId", 0)) {
            2 -> LoginScreen(this)

            1 -> LoginActivity(this, 1).apply { showBanner = true }

            5 -> LoginActivity(this, 0).apply { showBanner = true }

            3 -> CreateAccountActivity(this)

            4 -> ForgotPasswordScreen(this)

            6 -> SkipRegistrationScreen(this).apply { showBanner = true }

            else -> null
        }

        // This sets showBanner to true for every delegate, whatever the branch above set, before
        // setupLayout runs.
        delegate!!.apply {
            showBanner = true

            // Send back to delegate sub-classes
            setupLayout()
        }
    }

    public override fun onResume() {
        super.onResume()

        delegate!!.updateBanner()
    }

    override fun onStart() {
        super.onStart()

        // Registration here pairs with unregister in onStop, so the delegate receives events only
        // while the activity is started.
        delegate!!.registerEventBus()
    }

    override fun onStop() {
        super.onStop()

        delegate!!.unregister()
    }

    override fun onPause() {
        super.onPause()

        delegate!!.logTimedActivity(3)
    }

    /**
     * Inflating with no parent and routing through setContentView(View) makes layout-resource
     * calls record contentView as well.
     */
    override fun setContentView(resId: Int) {
        setContentView(LayoutInflater.from(this).inflate(resId, null))
    }

    override fun setContentView(view: View) {
        super.setContentView(view)

        // Kept so onDestroy can walk and recycle the tree the activity showed.
        contentView = view
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        super.setContentView(view, params)

        contentView = view
    }

    override fun onDestroy() {
        super.onDestroy()

        recycleViewTree(contentView)
        try {
            // If the layout has no banner view, findViewById gives null and the apply block is
            // skipped.
            val banner = this.findViewById<ImageView>(R.id.banner)
            banner?.apply {
                setImageBitmap(null)
                setImageDrawable(null)
                background = null
            }
        } catch (e: Exception) {
            ErrorLogger.log()
        }
        contentView = null

        // Delegate teardown comes after the views are cleared; the delegate is then dropped, so no
        // callback should reach this activity afterwards.
        delegate!!.unregisterEventBus()
        delegate!!.destroyDatabaseConnections()
        delegate = null
    }


    public override fun onBackPressed() {
        // When no activity sits below this one in the task, a container screen is opened first,
        // using the stored loadedContainerType or 2 if none is stored.
        if (isTaskRoot) {
            val containerType = PreferenceStore.getPreferences().getInt("loadedContainerType", 2)
            ContainerNavigator(containerType, "7380")
                    .navigate(this, true)
        }

        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The superclass handles the result first, then the delegate gets the same request code,
        // result code and data.
        delegate!!.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Scan QR code.
     *
     * @param v The View.
     */
    fun scanQR(v: View?) {
        ActivityLauncher.launchQrScanner(this)
    }

    companion object {

        /**
         * Clears the backgrounds and image loads of a view and all of its children.
         */
        @JvmStatic
        fun recycleViewTree(startingView: View?) {
            if (startingView == null) return

            try {
                if (startingView is ViewGroup) {
                    // A group with no children gives an empty range; each child has its own try,
                    // so one failing child does not stop its siblings.
                    for (index in 0..startingView.childCount - 1) {
                        try {
                            recycleViewTree(startingView.getChildAt(index))
                        } catch (e: Exception) {
                            ErrorLogger.log()
                        }

                    }
                }
            } catch (e: Exception) {
                ErrorLogger.log()
            }

            try {
                // Children are cleared before their parent, so the whole subtree is stripped depth
                // first.
                startingView.background = null
            } catch (e: Exception) {
                ErrorLogger.log()
            }

            try {
                if (startingView is ImageView) {
                    // Only ImageViews have their image released through the Glide helper; other
                    // views just lose their background.
                    com.bumptech.glide.UiHelpers.releaseImage(startingView)
                }
            } catch (e: Exception) {
                ErrorLogger.log()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The delegate adds its items first, and the superclass result decides whether the menu is
        // shown.
        delegate!!.onCreateOptionsMenu(menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val result = delegate!!.onOptionsItemSelected(item)

        // A true result from the delegate ends handling there; otherwise the framework gets the
        // item.
        return if (result) {
            result
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
