/*
 * Holds the state of a ticket transfer dialog and sends the request that starts the transfer.
 * Callers set the recipient through the contact setters, set selectedTickets, and then call
 * initiateTransfer. That call builds the JSON body, narrows transferringTickets, keeps the
 * recipient, and queues a request tagged START_TRANSFER. Results come back through
 * handleTransferResponse, handleTransferErrorResponse and processTransferDetailsResponse.
 * setCountryCode must come before setContactPhone, and initiateTransfer must run before
 * getTransferDetailsArchtics or processTransferDetailsResponse, because those read
 * transferringTickets.
 */
package com.dranotix.tickets.transfer

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.mfa.MFATokenVerifier
import com.dranotix.tickets.network.RequestTag
import com.dranotix.tickets.network.TmxNetworkRequest
import com.dranotix.tickets.network.TmxNetworkRequestListener
import com.dranotix.tickets.network.TmxNetworkRequestQueue
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.data.sources.SupportedCountriesSource
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.model.CountryOption
import com.dranotix.tickets.util.PhoneNumberHelper
import com.dranotix.tickets.util.TransferUrlUtils
import java.util.Locale
import java.util.regex.Pattern

/**
 * ConfigManager and TokenManager come from factories, so they can be swapped. By default the
 * factories return the context singletons.
 */
class TmxTransferDialogModel(
    private val context: Context,
    private val emailPattern: Pattern,
    private val requestQueue: TmxNetworkRequestQueue,
    val eventTickets: List<TmxEventTicketsResponseBody.EventTicket>?,
    private val transferDetailsRepo: TmxTransferDetailsRepo,
    private val userInfoManager: UserInfoManager,
    private val factories: Factories =
        Factories({ ConfigManager.getInstance(context) }, {
            TokenManager.getInstance(context)
        })
) {

    // Both managers are created through the factories on first use, not at construction.
    private val configManager: ConfigManager by lazy { factories.configManagerFactory() }
    private val tokenManager: TokenManager by lazy { factories.tokenManagerFactory() }

    data class Factories(
        val configManagerFactory: () -> ConfigManager,
        val tokenManagerFactory: () -> TokenManager
    )

    // The whole string must match emailPattern, because matches() is used rather than find().
    // Anything else goes through the phone path, which also switches the recipient type to SMS.
    fun setEmailOrPhone(emailOrPhone: String) {
        if (emailPattern.matcher(emailOrPhone).matches()) {
            setContactEmail(emailOrPhone)
        } else {
            setContactPhone(emailOrPhone)
        }
    }

    // Set only by handleTransferResponse.
    var transferInitiateResponseBody: TmxInitiateTransferResponseBody? = null
        private set
    var contactFirstName: String? = null
        private set
    var contactLastName: String? = null
        private set
    var contactPhone: String? = null
        private set
    var contactEmail: String? = null
        private set
    // Sent as specialNote in the post body and copied onto the response in handleTransferResponse.
    var note: String? = null

    var selectedGroupKey: String? = null
    // Input to initiateTransfer; source is derived from its first ticket.
    var selectedTickets: List<TmxEventTicketsResponseBody.EventTicket>? = null
    // Written by createTransferPostBody and reset to null by handleTransferErrorResponse or
    // clearTransferringTickets.
    var transferringTickets: List<TmxEventTicketsResponseBody.EventTicket>? = null
        private set

    // The setter called last wins, and this decides whether contactPhone is formatted or dropped
    // when the body is built.
    private var transferRecipientType: TransferRecipientType? = null // either email or SMS
    private var countryCode: CountryOption? = null
    // Set in initiateTransfer; it picks the backend whose token is refreshed on an unauthorized
    // error.
    private var isArchticsRequest: Boolean = false

    // Kept from the last built post body so handleTransferResponse can attach it to the response.
    private var recipient: InitiateTransferPostBody.TransferRecipient? = null

    // Read from tokenManager on every access, not cached.
    private val hostAccessToken: String
        get() = tokenManager
            .getAccessToken(TMLoginApi.BackendName.HOST)

    private val archticsAccessToken: String
        get() = tokenManager
            .getAccessToken(TMLoginApi.BackendName.ARCHTICS)

    private val mfxToken: String
        get() = tokenManager
            .getAccessToken(TMLoginApi.BackendName.MICROFLEX)

    // Null when selectedTickets is null or empty.
    val source: EventSource?
        get() = selectedTickets?.firstOrNull()?.source

    // Used as the default region when the next phone number is parsed; setContactPhone then
    // replaces it.
    fun setCountryCode(countryCodeOption: CountryOption) {
        countryCode = countryCodeOption
    }

    fun setContactEmail(email: String) {
        transferRecipientType = TransferRecipientType.RECIPIENT_TYPE_EMAIL
        contactEmail = email
    }

    // Input of 5 characters or fewer leaves contactPhone unchanged, while the type still becomes
    // SMS. If the parsed country is not supported, the fallback writes, for example, country code
    // 44 and national number 2071234567 as "+442071234567".
    fun setContactPhone(phone: String) {
        transferRecipientType = TransferRecipientType.RECIPIENT_TYPE_SMS
        if ((phone.isNotEmpty() || phone.isNotBlank()) && phone.length > SMALLEST_PHONE_LENGTH) {
            val phoneNumber =
                PhoneNumberHelper.parsePhoneNumber(phone, countryCode?.iso)
            // countryCode is overwritten here and becomes null when the parsed country code has no
            // supported option.
            val countryOption = SupportedCountriesSource().getCountryOptionByCountryCode(phoneNumber.countryCode)
            countryCode = countryOption
            countryOption?.let { applyCountryCode(phoneNumber.nationalNumber.toString(), it) }
                ?: run { contactPhone = "+${phoneNumber.countryCode}${phoneNumber.nationalNumber}" }
        }

    }

    private fun applyCountryCode(phone: String, countryCodeOption: CountryOption) {
        // The prefix is the string resource referenced by the option's code, followed by the
        // national number.
        contactPhone = context.getString(countryCodeOption.code) + phone
    }

    // A null name becomes an empty string; other names are trimmed.
    fun setContactName(firstName: String?, lastName: String?) {
        contactFirstName = firstName?.trim() ?: ""
        contactLastName = lastName?.trim() ?: ""
    }

    // Clears to empty strings, not null; recipient type, countryCode and note stay as they were.
    fun resetContactDetails() {
        contactFirstName = ""
        contactLastName = ""
        contactEmail = ""
        contactPhone = ""
    }

    // Reads the member id from the UserInfoManager singleton, not from the injected
    // userInfoManager.
    private suspend fun getDVT(): String? {
        val userInfoManager = UserInfoManager.getInstance(context)
        return MFATokenVerifier().getDVT(userInfoManager.memberId ?: "")
    }

    fun clearTransferringTickets() {
        transferringTickets = null
    }

    /**
     * @return [String] JSON body of the transfer request, or null if no tickets are selected.
     */
    suspend fun initiateTransfer(
        tmxNetworkRequestListener: TmxNetworkRequestListener,
        tmxNetworkRequestFactory:
            (
            url: String,
            requestBody: String?,
            tmxNetworkRequestListener: TmxNetworkRequestListener,
            context: Context,
            isMfaEnabled: Boolean,
            dvt: String?
        ) -> TmxNetworkRequest = this::getNewInitiateTransferNetworkRequest
    ): String? {

        // A null or empty selection returns null without queuing anything.
        selectedTickets?.let { tickets ->
            if (tickets.isEmpty()) return null
            val firstTickets = tickets.first()
            isArchticsRequest = firstTickets.source == EventSource.ARCHTICS

            // Building the body also narrows transferringTickets, stores recipient and rewrites
            // contactPhone.
            val postBody = createTransferPostBody(tickets)

            // The MFA flag picks the URL and is also passed into the request.
            val mfaEnabled = configManager.isMfaEnabledForSource(source)

            val transferUrl = if (mfaEnabled) {
                TransferUrlUtils.getTransferUrlForMfa(firstTickets)
            } else {
                TransferUrlUtils.getTransferUrl(firstTickets)
            }

            // getDVT is a suspend call and runs even when MFA is disabled.
            val request = tmxNetworkRequestFactory(
                transferUrl,
                postBody,
                tmxNetworkRequestListener,
                context,
                mfaEnabled,
                getDVT()
            )

            // Each backend flag is true only when that backend's token is non-empty. The ARCHTICS
            // branch leaves the host flag untouched, and other sources enable nothing.
            when (firstTickets.source) {
                EventSource.HOST -> {
                    request.enableHostRequest(hostAccessToken.isNotEmpty())
                    request.enableArchticsRequest(false)
                }

                EventSource.ARCHTICS -> {
                    request.enableArchticsRequest(archticsAccessToken.isNotEmpty())
                }

                EventSource.MICROFLEX -> {
                    request.enableHostRequest(hostAccessToken.isNotEmpty())
                    request.enableMfxRequest(mfxToken.isNotEmpty())
                }

                else -> {
                    // nothing to enable
                }
            }

            request.setTag(RequestTag.START_TRANSFER)
            requestQueue.addNewRequest(request)
            // Returns the same JSON that was handed to the queued request.
            return postBody
        }

        return null
    }

    // Default request factory; it passes the injected userInfoManager on to the request.
    private fun getNewInitiateTransferNetworkRequest(
        url: String,
        requestBody: String?,
        tmxNetworkRequestListener: TmxNetworkRequestListener,
        context: Context,
        isMfaEnabled: Boolean,
        dvt: String?
    ): TmxNetworkRequest {
        return InitiateTransferNetworkRequest(
            url,
            requestBody,
            tmxNetworkRequestListener,
            context,
            isMfaEnabled,
            dvt,
            userInfoManager
        )
    }

    // Everything is keyed off the first ticket. The local eventId is mOrderId for HOST or SPORTXR
    // and mEventId for ARCHTICS or MICROFLEX, but the body's eventId field is always the first
    // ticket's mEventId.
    private fun createTransferPostBody(tickets: List<TmxEventTicketsResponseBody.EventTicket>): String? {
        var postBody: String? = null
        if (tickets.isNotEmpty()) {

            val currentTicket = tickets.first()

            // orderToken and orderId are sent only for HOST tickets; otherwise they stay null.
            val orderToken = if (currentTicket.source == EventSource.HOST)
                currentTicket.orderToken
            else null

            val ticketOrderId = if (currentTicket.source == EventSource.HOST)
                currentTicket.mEncodedOrderId
            else null

            val eventId = when (currentTicket.source) {
                EventSource.HOST, EventSource.SPORTXR -> {
                    currentTicket.mOrderId
                }

                EventSource.ARCHTICS, EventSource.MICROFLEX -> {
                    currentTicket.mEventId
                }

                else -> null
            }

            // HOST only: the seat transfer ids of tickets whose mOrderId matches the first
            // ticket's, ignoring case, with null ids dropped.
            val seatTransferIds = if (currentTicket.source == EventSource.HOST)
                tickets
                    .filter { it.mOrderId.equals(eventId, ignoreCase = true) }
                    .mapNotNull { it.mSeatTransferId }
            else null

            // ARCHTICS keeps only ticket ids from the first ticket's event; other sources send
            // every selected ticket's id, unfiltered.
            val ticketIds = if (currentTicket.source == EventSource.ARCHTICS)
                tickets
                    .filter { it.mEventId.equals(eventId, ignoreCase = true) }
                    .mapNotNull { it.mTicketId }
            else
                tickets
                    .mapNotNull { it.mTicketId }

            // This keeps only tickets from the first ticket's event (ARCHTICS and MICROFLEX) or
            // order (all other sources). Later steps such as getTransferDetailsArchtics and detail
            // matching read this subset, not selectedTickets.
            transferringTickets = if (currentTicket.source == EventSource.ARCHTICS ||
                currentTicket.source == EventSource.MICROFLEX)
                tickets.filter { it.mEventId.equals(eventId, ignoreCase = true) }
            else
                tickets
                    .filter { it.mOrderId.equals(eventId, ignoreCase = true) }

            // Only SMS recipients keep a formatted phone; for an email recipient, contactPhone
            // becomes null below.
            val formattedPhone: String? = if (transferRecipientType == TransferRecipientType.RECIPIENT_TYPE_SMS)
                contactPhone?.let { PhoneNumberHelper.validateAndFormatPhoneNumber(it) }
            else null

            // This replaces the stored contactPhone itself, so later reads see the formatted or
            // null value.
            contactPhone = formattedPhone

            // A null or empty email is replaced with DEFAULT_EMAIL only in the recipient;
            // contactEmail is not changed.
            val recipientEmail = if (contactEmail.isNullOrEmpty())
                DEFAULT_EMAIL
            else contactEmail

            recipient = InitiateTransferPostBody.TransferRecipient(
                contactFirstName,
                contactLastName,
                recipientEmail,
                contactPhone
            )

            // groupingSeats is true for ARCHTICS and null otherwise.
            val postBodyObject = InitiateTransferPostBody(
                eventId = currentTicket.mEventId,
                orderToken = orderToken,
                orderId = ticketOrderId,
                seatTransferIds = seatTransferIds,
                ticketIds = ticketIds,
                groupingSeats = if (currentTicket.source == EventSource.ARCHTICS) true else null,
                specialNote = note,
                recipient = recipient
            )

            val gson = GsonBuilder()
                .disableHtmlEscaping()
                .create()

            postBody = gson.toJson(postBodyObject)
        }
        return postBody
    }

    // Does nothing when transferringTickets is null or empty, or when the first ticket has no
    // mEventId.
    fun getTransferDetailsArchtics(tmxNetworkRequestListener: TmxNetworkRequestListener) {
        val eventId = transferringTickets?.firstOrNull()?.mEventId

        eventId?.let { transferDetailsRepo.getTransferDetailsArchtics(it, tmxNetworkRequestListener) }
    }

    // transferringTickets is cleared on every status. A 403 with MFA enabled gives INVALID_DVT. A
    // 400 whose error text contains "Unauthorized" refreshes the ARCHTICS token after an ARCHTICS
    // request, or the HOST token otherwise, and returns GENERIC.
    fun handleTransferErrorResponse(statusCode: Int, error: String?): TmxTransferError {
        transferringTickets = null

        return if (statusCode == UNAUTHORIZED_ERROR_CODE && error?.contains("Unauthorized") == true) {
            TokenManager.getInstance(context)
                .refreshAccessToken(if (isArchticsRequest) TMLoginApi.BackendName.ARCHTICS else TMLoginApi.BackendName.HOST)

            TmxTransferError.GENERIC
        } else if (statusCode == FORBIDDEN_ERROR_CODE) {
            val mfaEnabled = configManager.isMfaEnabledForSource(source)
            if (mfaEnabled) TmxTransferError.INVALID_DVT else TmxTransferError.GENERIC
        } else {
            TmxTransferError.GENERIC
        }
    }

    // The recipient, note and type are taken as they are at the time of this call, not as they
    // were when the request was sent.
    fun handleTransferResponse(response: String?) {
        val transferResponseBody: TmxInitiateTransferResponseBody = Gson()
            .fromJson(response, TmxInitiateTransferResponseBody::class.java)

        transferInitiateResponseBody = transferResponseBody.copy(
            recipient = this.recipient,
            note = this.note,
            transferRecipientType = this.transferRecipientType
        )
    }

    // Malformed JSON raises JsonSyntaxException, which is caught, so every ticket keeps its
    // current mTransferId.
    fun processTransferDetailsResponse(response: String) {
        try {
            val listType = object : TypeToken<List<TmxTransferDetailsResponseBody.TmxTransferDetailItem>>() {}.type
            val tickets = Gson().fromJson<List<TmxTransferDetailsResponseBody.TmxTransferDetailItem>>(response, listType)

            transferringTickets?.let { transferringTickets ->
                // Each ticket of a detail item is paired with that item's own transferId. An item
                // with tickets [A, B] and transferId t1 gives (A, t1) and (B, t1).
                val gettingTicketsPairs = tickets.flatMap { item ->
                    item.tickets.orEmpty().map { ticket -> ticket to item.transferId }
                }

                // Every detail ticket is compared with every transferring ticket on a
                // "seat-section-row" key, ignoring case, for example "12-A-3". A later match
                // overwrites an earlier one. Null labels format as "null", so two tickets with the
                // same missing labels also match.
                gettingTicketsPairs.forEach { pair ->
                    val it = pair.first
                    val seatId = it.seatLabel
                    val sectionId = it.sectionLabel
                    val rowId = it.rowLabel
                    val id = pair.second
                    transferringTickets.forEach {

                        val currentSearchId = String.format(Locale.getDefault(), "%s-%s-%s",
                            it.mSeatLabel, it.mSectionLabel, it.mRowLabel)
                        val gettingTicketIds = String.format(Locale.getDefault(), "%s-%s-%s",
                            seatId, sectionId, rowId)

                        if (currentSearchId.equals(gettingTicketIds, ignoreCase = true)) {
                            it.mTransferId = id
                        }
                    }
                }
            }
        } catch (e: JsonSyntaxException) {
            // Cannot get transfer details
        }
    }

    // Get HOST member details
    fun isRecipientEqualSender(): Boolean {
        // With no stored HOST member info, an empty string is compared instead; a null
        // contactEmail never matches.
        val memberInfo = userInfoManager.getMemberInfoFromStorage(TMLoginApi.BackendName.HOST)

        return (memberInfo?.email ?: "").equals(contactEmail, true)
    }

    companion object {
        private const val DEFAULT_EMAIL = "noreply@sender.example"
        private const val UNAUTHORIZED_ERROR_CODE = 400
        private const val FORBIDDEN_ERROR_CODE = 403
        /**
         * Only phone strings longer than this, that is 6 or more characters, are parsed in
         * setContactPhone.
         */
        private const val SMALLEST_PHONE_LENGTH = 5
    }
}
