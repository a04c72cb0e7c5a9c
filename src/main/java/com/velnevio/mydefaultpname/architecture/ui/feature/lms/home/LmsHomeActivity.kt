/*
 * Shows the home tile screen with a loading panel that stays up until the view model first
 * publishes state. onCreate injects dependencies, binds the layout, gets the view model, shows the
 * panel through onConferenceChanged, then starts observing and asks for the initial state. Any
 * emission calls onDataReady, which hides the panel. Both panel methods do nothing once the
 * activity is finishing or destroyed. On every resume, isLoginExpired is checked, and this screen
 * is replaced by the login screen when it returns true.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.lms.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TableLayout
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity
import com.velnevio.mydefaultpname.base.EventBaseActivity
import dagger.android.AndroidInjection
import javax.inject.Inject
import app.factory.TileScreenViewModel
import viewmodel.ViewModelFactory

class LmsHomeActivity: EventBaseActivity() {

    // region Dependencies
    @Inject lateinit var viewModelFactory: ViewModelFactory
    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: TileScreenViewModel
    // endregion

    @BindView(R.id.brickwall) lateinit var brickWall: TableLayout
    @BindView(R.id.brickwall_scroller) lateinit var scrollView: ScrollView
    @BindView(R.id.lms_home_webViewLoading) lateinit var progressbar: LinearLayout

    companion object {
        const val initialIndex = 0
    }
    override fun initViews() {

    }

    override fun onDataReady() {
        // Skips the view change once the activity is finishing or destroyed, for example when a
        // late emission arrives after onResume has called finish.
        if (!isDestroyed && !isFinishing) {
            // INVISIBLE keeps the panel's layout space, so the surrounding views do not shift when
            // it hides.
            progressbar.visibility = View.INVISIBLE
        }
    }
    override fun onConferenceChanged() {
        if (!isDestroyed && !isFinishing) {
            progressbar.visibility = View.VISIBLE
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory is set before anything in the
        // base class can use it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentAndBind(R.layout.activity_lms_home)

        // Scoped to this activity, so a configuration change gets the same view model back.
        viewModel = ViewModelProvider(this, viewModelFactory)[TileScreenViewModel::class.java]
        onConferenceChanged()

        // The emitted value is ignored; any emission, including a later one, just hides the panel.
        viewModel.tileScreenState.observe(this) { onDataReady() }
        viewModel.initViewState()
    }

    override fun onResume() {
        super.onResume()
        // Return to the login screen when the check requires it
        if (rx.exceptions.BitmapCompressor.isLoginExpired()) {
            // finish() removes this screen, so pressing Back from the login screen does not return
            // to it.
            startActivity(Intent(this, LmsLoginActivity::class.java))
            finish()
        }
    }
}
