package com.dranotix.tickets.network

/** Tags of queued requests, so a screen can cancel its own. */
enum class RequestTag { START_TRANSFER }
