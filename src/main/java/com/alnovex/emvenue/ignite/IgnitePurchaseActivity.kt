/*
 * Installs a purchase fragment factory whose callbacks finish the activity. On first creation it
 * builds the purchase fragment with three argument objects and puts it in the content area. A
 * missing or empty event id ends the activity right after super.onCreate.
 */
package com.alnovex.emvenue.ignite

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.dranotix.foundation.entity.TMAuthenticationParams
import com.dranotix.purchase.TMPurchase
import com.dranotix.purchase.TMPurchaseFragmentFactory
import com.dranotix.purchase.TMPurchaseWebsiteConfiguration

/**
 * The ticketing SDK's purchase screen of an event (extra "eventId") for the retail API key of
 * VzTmConfig; closing the purchase closes this screen.
 */
class IgnitePurchaseActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_EVENT_ID = "eventId"

        /** Startable from any context (the venue kit starts it from the application's). */
        @JvmStatic
        fun getIntent(context: Context, eventId: String?): Intent =
            Intent(context, IgnitePurchaseActivity::class.java).putExtra(EXTRA_EVENT_ID, eventId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so that purchase fragments restored by the fragment manager get their listeners too.
        val factory = TMPurchaseFragmentFactory(
            PurchaseNavigationListener { finish() },
            tmPurchaseUserAnalyticsListener = TMPurchaseUserAnalyticsListener { finish() }
        )
        supportFragmentManager.fragmentFactory = factory
        super.onCreate(savedInstanceState)
        val eventId = intent.getStringExtra(EXTRA_EVENT_ID)
        if (eventId.isNullOrEmpty()) {
            finish()
            return
        }
        // Runs only on first creation; after recreation the fragment manager restores the purchase
        // fragment through the factory, so it is kept instead of being rebuilt.
        if (savedInstanceState == null) {
            // A null retail key becomes "", which is used for both the purchase and the
            // authentication parameters.
            val apiKey = VzTmConfig.retailApiKey.orEmpty()
            val purchase = factory.instantiatePurchase(classLoader)
            // Each argument is keyed by its class's full name, for example
            // TMPurchase::class.java.name.
            purchase.arguments = bundleOf(
                TMPurchase::class.java.name to TMPurchase(apiKey),
                TMPurchaseWebsiteConfiguration::class.java.name to TMPurchaseWebsiteConfiguration(eventId),
                TMAuthenticationParams::class.java.name to TMAuthenticationParams(apiKey)
            )
            supportFragmentManager.beginTransaction().replace(android.R.id.content, purchase).commit()
        }
    }
}
