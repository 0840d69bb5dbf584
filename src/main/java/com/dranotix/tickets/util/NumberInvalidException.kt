package com.dranotix.tickets.util

/** A phone number that parses but is not a valid number for its region. */
class NumberInvalidException(message: String) : Exception(message)
