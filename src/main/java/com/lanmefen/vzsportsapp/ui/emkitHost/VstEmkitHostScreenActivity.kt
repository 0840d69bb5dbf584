/*
 * Activity that passes its whole intent extras to a VstEmkitHostScreenFragment as arguments, so
 * the keys getIntent writes are the ones the fragment reads.
 */
package com.lanmefen.vzsportsapp.ui.emkitHost

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lanmefen.vzsportsapp.utils.base.VstBaseActivity

/** Shows a venue kit screen (a fragment named by class) under the app toolbar. */
class VstEmkitHostScreenActivity : VstBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment, so it is added only once.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, VstEmkitHostScreenFragment().apply { arguments = intent.extras })
                .commit()
        }
    }

    companion object {
        /**
         * fragmentArguments may be null, and the hosted fragment then gets no arguments.
         */
        fun getIntent(context: Context, fragmentName: String, fragmentArguments: Bundle?): Intent =
            Intent(context, VstEmkitHostScreenActivity::class.java)
                .putExtra(VstEmkitHostScreenFragment.ARG_FRAGMENT_NAME, fragmentName)
                .putExtra(VstEmkitHostScreenFragment.ARG_FRAGMENT_ARGUMENTS, fragmentArguments)
    }
}
