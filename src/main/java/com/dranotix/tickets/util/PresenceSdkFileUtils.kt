/*
 * Saves and loads ticket lists with Java serialization to a named file under filesDir.
 * storeTicketList and retrieveTicketList must use the same file name.
 */
package com.dranotix.tickets.util

import android.content.Context
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/** Ticket lists handed between screens through files in the app's files folder. */
object PresenceSdkFileUtils {
    @JvmStatic
    fun storeTicketList(context: Context?, tickets: List<TmxEventTicketsResponseBody.EventTicket>?, fileName: String) {
        val file = File(context?.filesDir ?: return, fileName)
        // A null list is written as an empty ArrayList, and an existing file is overwritten.
        // Nothing is written without a context.
        ObjectOutputStream(file.outputStream()).use { it.writeObject(ArrayList(tickets.orEmpty())) }
    }

    /** The stored list, or an empty one when there is no such file. */
    @JvmStatic
    fun retrieveTicketList(context: Context?, fileName: String?): List<TmxEventTicketsResponseBody.EventTicket> {
        val file = File(context?.filesDir ?: return emptyList(), fileName ?: return emptyList())
        if (!file.exists()) return emptyList()
        // A stored object that is not a List reads as empty; element types are not checked.
        return ObjectInputStream(file.inputStream()).use { input ->
            @Suppress("UNCHECKED_CAST")
            (input.readObject() as? List<TmxEventTicketsResponseBody.EventTicket>).orEmpty()
        }
    }
}
