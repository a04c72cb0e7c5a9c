/*
 * Handles a dialog button click in one of two ways, chosen by the public constructor that built
 * the listener. Kind 0 dismisses the dialog and finishes the passed context, which must be a
 * BaseActivity. Kind 1 stores the EditText's note on the MilaRoActivity. When the activity's
 * intent has a lead account ID, kind 1 also sends the note as a LeadNotesRequest, subscribes
 * LeadTaggedCallback to the result, and closes the dialog without waiting for a reply.
 */
package com.velnevio.mydefaultpname.badges

import android.content.Context
import android.view.View
import android.widget.EditText

import app.async.CountryRepository as ApiCall

import app.talvevik.LeadTaggedCallback

import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.MilaRoActivity
import com.velnevio.mydefaultpname.base.BaseActivity

import androidx.appcompat.app.AlertDialog as AppDialog

import app.di.DispatchFunction

import leads.LeadNotesRequest

class NoteDialogClickListener private constructor(
    @JvmField val kind: Int,
    @JvmField val arg2: Any?,
    @JvmField val arg3: Any?,
    @JvmField val dialog: AppDialog,
) : View.OnClickListener {
    /**
     * Kind 0 keeps the context in arg3.
     */
    constructor(arg2: Any?, dialog: AppDialog, attendeeID: Context?) : this(0, arg2, attendeeID, dialog)
    /**
     * Kind 1 keeps the activity in arg2 and the note field in arg3.
     */
    constructor(handler: MilaRoActivity?, adapter: EditText?, conference: AppDialog) : this(1, handler, adapter, conference)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val attendeeID = arg3 as Context?
                dialog.dismiss()
                (attendeeID as BaseActivity).finish()
            }
            else -> {
                val response = arg2 as MilaRoActivity
                val noteEditText = arg3 as EditText?
                noteEditText!!

                // Empty notes only flag the field; the dialog stays open.
                if (noteEditText.text.toString().length == 0) {
                    noteEditText.error = "Please enter notes to update"
                    return
                } else {
                    val leadAccountId = response.intent.getStringExtra("LeadAccountID")
                    // The note is stored on the activity before the ID check, so it is kept even
                    // when no request is sent.
                    response.notes = noteEditText.text.toString()

                    // Without a "LeadAccountID" extra, the note stays only on the activity.
                    if (leadAccountId != null) {
                        val viewModel = response.viewModel
                        val notes = noteEditText.text.toString()
                        // The subscription has no error handler of its own, so a failed request
                        // goes to RxJava's global error handler.
                        val request = LeadNotesRequest(leadAccountId, notes, 1)
                        (ApiCall(request, DispatchFunction(25, viewModel, request), 4).subject as io.reactivex.rxjava3.subjects.Subject<*>)
                            .subscribe(LeadTaggedCallback(viewModel, 5), io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING)
                    }
                }
                // Reached only when notes were entered, so the empty-notes error stays visible.
                dialog.dismiss()
            }
        }
    }
}
