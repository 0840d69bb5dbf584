/*
 * Marker listener adding no members beyond those inherited from HttpResponseLessListener.
 */
package com.alnovex.venueidentity.holder

import com.lanmefen.utils.network.HttpResponseLessListener

interface DeleteAccountNotifier : HttpResponseLessListener {

}
