/*
 * EmkitInitMaster.initEmkit drops onFailure's error text and reports only that init failed.
 */
package com.alnovex.initv2.core

interface EmKitInitListener {

    fun onSuccess()

    fun onFailure(error: String?)
}
