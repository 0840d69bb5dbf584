package com.alnovex.emvenue.ignite

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Opens the purchase page of a Ticketmaster event (extra "eventId") and closes.
 */
class IgnitePurchaseActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_EVENT_ID = "eventId"

        @JvmStatic
        fun getIntent(context: Context, eventId: String?): Intent =
            Intent(context, IgnitePurchaseActivity::class.java).putExtra(EXTRA_EVENT_ID, eventId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val eventId = intent.getStringExtra(EXTRA_EVENT_ID)
        if (!eventId.isNullOrEmpty()) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.ticketmaster.com/event/" + Uri.encode(eventId))))
        }
        finish()
    }
}
