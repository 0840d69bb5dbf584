/*
 * Lets a view report the start and the end of a content load.
 */
package com.lanmefen.utils.views

/**
 * Told when a view starts and finishes loading its content.
 */
interface ViewLoadingListener {
    fun onLoading()
    fun onLoaded()
}
