/*
 * Groups enum values reported in analytics: how a ticket admits its holder, how a reseller is
 * paid, and how a reversed resale is refunded.
 */
package com.dranotix.tickets.eventanalytic

/** Values the tickets SDK's analytics report. */
object AnalyticsConstants {

    /** How a ticket gets the fan in. */
    enum class EntryType {
        BARCODE, PRESENCE, CREDIT_CARD, PRINT_AT_HOME, PICK_UP_INFO, SENT_BY_MAIL, PDF
    }

    object PostingDetails {
        /** How a seller is paid for a resold ticket. */
        enum class PaymentMethod { ACH, DEBIT_CARD, PERSONAL_CHECK, SELLER_CREDIT }

        /** How a seller pays back when a resale is reversed. */
        enum class RefundMethod(val value: String) {
            CREDIT_CARD("credit_card"),
            DEBIT_CARD("debit_card"),
            ACH("ach"),
            /**
             * NONE is only ever the fallback and is never matched directly. For example, "ACH"
             * maps to ACH, while "cash", an empty string or null map to NONE.
             */
            NONE("");

            companion object {
                /** The method named by the back end's type text (any case); unknown or empty text is NONE. */
                @JvmStatic
                fun getEnumByString(type: String?): RefundMethod =
                    values().firstOrNull { it != NONE && it.value.equals(type, ignoreCase = true) } ?: NONE
            }
        }
    }
}
