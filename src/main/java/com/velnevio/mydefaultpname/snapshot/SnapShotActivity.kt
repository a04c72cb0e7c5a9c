/*
 * Shows a single screen that inflates the snapshot layout and does nothing else.
 */
package com.velnevio.mydefaultpname.snapshot

import android.os.Bundle

import com.velnevio.hmpevents.R

import androidx.appcompat.app.AppCompatActivity as CompatActivity

class SnapShotActivity : CompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_snap_shot)
    }
}
