/*
 * Shows users one page at a time. A RecyclerView with a vertical LinearLayoutManager is backed by
 * UserListAdapter, which starts with an empty list. The view model's users LiveData drives the
 * screen: Loading shows the progress bar, Success hides it and submits the data to the adapter,
 * and Error shows a toast. Each text change in edtPage that parses as an integer calls
 * loadUserList with that page number. The view model is obtained only after the adapter is set up,
 * and the observer needs the adapter to exist.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.userlist

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velnevio.hmpevents.R
import dagger.android.AndroidInjection
import javax.inject.Inject
import user.list.UserListAdapter
import user.list.UserListViewModel
import viewmodel.ViewModelFactory

class UserListActivity: AppCompatActivity() {

    // region Dependencies
    @Inject lateinit var viewModelFactory: ViewModelFactory
    /**
     * Assigned in onCreate before the observer is registered.
     */
    lateinit var viewModel: UserListViewModel
    // endregion

    lateinit var edtPage: EditText
    lateinit var recyclerView: RecyclerView
    lateinit var progressBar: ProgressBar

    companion object {
        const val initialPage = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Must run before the findViewById calls below, because they look up views in this layout.
        setContentView(R.layout.activity_user_list)

        edtPage = findViewById(R.id.edtPage)
        recyclerView = findViewById(R.id.recyclerView)
        progressBar = findViewById(R.id.progressBar)

        // The list starts empty and is filled only by the first Success state.
        val adapter = UserListAdapter(ArrayList())
        recyclerView.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // this.adapter refers to the RecyclerView property, while the bare adapter is the
            // local UserListAdapter.
            this.adapter = adapter
        }
        viewModel = ViewModelProvider(this, viewModelFactory)[UserListViewModel::class.java]
        // The observer is tied to this activity's lifecycle, so it stops receiving updates after
        // destruction.
        viewModel.users.observe(this){
            when(it){
                is State.Loading -> {
                    progressBar.visibility = View.VISIBLE
                }
                is State.Error -> {
                    // Only a toast is shown, so the progress bar keeps whatever visibility it had,
                    // such as visible after Loading.
                    Toast.makeText(this, "Something went wrong ${it.exception}", Toast.LENGTH_SHORT).show()
                }
                is State.Success -> {
                    progressBar.visibility = View.GONE
                    adapter.submitList(it.data)
                }
                else -> {}
            }
        }
        edtPage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every keystroke: typing "12" calls loadUserList(1) and then
                // loadUserList(12). Empty text or "3a" gives null, so nothing loads, while "-1"
                // parses and is passed on.
                s?.toString()?.toIntOrNull()?.let { viewModel.loadUserList(it) }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }
}
