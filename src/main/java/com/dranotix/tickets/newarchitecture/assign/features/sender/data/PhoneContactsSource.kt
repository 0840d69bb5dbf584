/*
 * Turns a contact picked in the phone's contacts app into one Contact per email address and per
 * phone number, all sharing a name split from the display name. The lookup has two steps: the
 * picked URI gives the contact id, then the email and phone data tables are queried by that id.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.data

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact

/** The email addresses and phone numbers of a contact the member picked from the phone's contacts, one [Contact] each. */
class PhoneContactsSource(private val context: Context) {
    fun read(contactUri: Uri): List<Contact> {
        val resolver = context.contentResolver
        var id: String? = null
        var name = ""
        // Reads only the first row; the column indexes 0 and 1 follow the order of the projection.
        resolver.query(contactUri, arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME), null, null, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    id = cursor.getString(0)
                    name = cursor.getString(1).orEmpty()
                }
            }
        // No row or a null cursor means no contact was found, so the result is empty.
        val contactId = id ?: return emptyList()
        // Splits at the first space: "Ana Maria Lopez" gives "Ana" and "Maria Lopez", while "Cher"
        // gives "Cher" and an empty last name.
        val firstName = name.substringBefore(' ')
        val lastName = name.substringAfter(' ', "")
        // Reads column 0 of every row whose contact id matches, with the id passed as a selection
        // argument; a null cursor gives an empty list.
        fun values(uri: Uri, column: String, idColumn: String): List<String> =
            resolver.query(uri, arrayOf(column), "$idColumn = ?", arrayOf(contactId), null)?.use { cursor ->
                generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList()
            }.orEmpty()
        val mails = values(
            ContactsContract.CommonDataKinds.Email.CONTENT_URI,
            ContactsContract.CommonDataKinds.Email.ADDRESS,
            ContactsContract.CommonDataKinds.Email.CONTACT_ID
        ).map { Contact(firstName, lastName, it, Contact.Type.MAIL) }
        val phones = values(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
        ).map { Contact(firstName, lastName, it, Contact.Type.PHONE) }
        // Email entries come before phone numbers, and repeated values are kept.
        return mails + phones
    }
}
