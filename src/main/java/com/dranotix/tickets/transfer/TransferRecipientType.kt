/*
 * Recipient kinds that Gson writes and reads as "sms" and "email".
 */
package com.dranotix.tickets.transfer

import com.google.gson.annotations.SerializedName

enum class TransferRecipientType {
    @SerializedName("sms") RECIPIENT_TYPE_SMS,
    @SerializedName("email") RECIPIENT_TYPE_EMAIL
}
