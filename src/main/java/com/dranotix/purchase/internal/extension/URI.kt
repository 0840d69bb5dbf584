/*
 * True when the URI's authority contains "boxoffice" and its path contains "event". A null
 * authority or path counts as empty.
 */
package com.dranotix.purchase.internal.extension

import java.net.URI

internal fun URI.isEventUrl(): Boolean = authority.orEmpty().contains("boxoffice") && path.orEmpty().contains(
    "event")
