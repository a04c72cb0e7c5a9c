package com.velnevio.mydefaultpname.chat.contacts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velnevio.mydefaultpname.appusers.AppUser

/**
 * The contacts a new chat can be started with: every app user the screen loaded ([contacts]), and
 * the ones the list shows ([contactsLiveData]), all of them or those whose name matches the search.
 */
class ChatContactsViewModel : ViewModel() {
    val contacts = ArrayList<AppUser>()
    val contactsLiveData = MutableLiveData<List<AppUser>>()

    /** Shows the contacts whose first or last name contains [text] (any case); blank text shows all. */
    fun searchName(text: String) {
        val query = text.trim()
        contactsLiveData.value = if (query.isEmpty()) {
            ArrayList(contacts)
        } else {
            contacts.filter {
                (it.firstName ?: "").contains(query, ignoreCase = true) ||
                    (it.lastName ?: "").contains(query, ignoreCase = true)
            }
        }
    }
}
