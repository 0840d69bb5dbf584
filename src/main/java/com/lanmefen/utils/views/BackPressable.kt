package com.lanmefen.utils.views

/**
 * A view that may consume a back press (close a panel, step back) before its screen does.
 */
interface BackPressable {
    /**
     * @return true when the press was consumed
     */
    fun onBackPress(): Boolean
}
