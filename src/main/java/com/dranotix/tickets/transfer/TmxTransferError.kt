package com.dranotix.tickets.transfer

/** Why a transfer failed: any failure, or a refused device verification token. */
enum class TmxTransferError { GENERIC, INVALID_DVT }
