/*
 * Supplier that returns the fragment it was built with on every call.
 */
package com.dranotix.prepurchase.base

import androidx.fragment.app.Fragment

private class ViewModelOwnerProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke() =
        fragment
}
