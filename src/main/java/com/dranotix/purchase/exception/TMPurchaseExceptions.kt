package com.dranotix.purchase.exception

/** The event of the purchase page could not be found. */
class TMEventNotFoundException(message: String = "Event not found") : Exception(message)

/** A purchase fragment was created without TMPurchaseFragmentFactory on its FragmentManager. */
class TMFragmentFactoryNotFound(message: String) : Exception(message)

/** A web page failed to load, or reported an error. */
class TMWebViewException(val code: Int, message: String) : Exception(message)

/** A purchase fragment's arguments lack TMPurchase or TMPurchaseWebsiteConfiguration. */
class TmInvalidConfigurationException(message: String = "Invalid purchase configuration") : Exception(message)
