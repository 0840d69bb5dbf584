/*
 * Calls EmkitMaster's public entry points from Robolectric on EmkitHostApp and checks what each
 * one hands its notifier. app comes from EmkitVenueTest, and await comes from EmkitVenueServer's
 * companion. initAnonymous and inbox turn a callback into a return value: they capture the answer
 * in a nullable variable and await until it is set. The tests cover anonymous init with its sync
 * job and notification, deep links, the venue menu, the map fragment, sign-out, inbox counts after
 * reading and deleting, and notification categories. Inside a test, later steps depend on server
 * state left by earlier ones.
 */
package com.alnovex.emkitmanager

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.alnovex.emkitmanager.EmkitVenueServer.Companion.await
import com.alnovex.emkitmanager.emkit.EmkitAboutActivity
import com.alnovex.emkitproximity.activity.EmkitNotificationActivity
import com.alnovex.emvenue.holder.MenuListNotifier
import com.alnovex.emvenue.ignite.IgniteActivity
import com.alnovex.emvenue.model.EmVenueMenuResponse
import com.alnovex.initv2.core.SignOutListener
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier
import com.alnovex.mapsmanager.fragments.VzMapFragment
import com.alnovex.initv2.holder.EmkitInboxNotifier
import com.alnovex.initv2.holder.EmkitInitNotifier
import com.alnovex.initv2.holder.NotificationCatNotifier
import com.alnovex.initv2.holder.NotificationCategoriesNotifier
import com.alnovex.initv2.model.NotificationCategory
import com.alnovex.initv2.model.EmkitErrorCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app's calls into EmkitMaster, against the venue stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EmkitHostApp::class)
class EmkitMasterTest : EmkitVenueTest() {

    /**
     * Anonymous init with a device token and a notification icon. A null anonymous id becomes ""
     * and failure becomes "failure", so every outcome ends the wait.
     */
    private fun initAnonymous(): String {
        var userId: String? = null
        EmkitMaster.getInstance(app).init(
            hashMapOf("deviceToken" to "token-1", "notificationIcon" to android.R.drawable.ic_dialog_info, "anonymous_user" to true),
            object : EmkitInitNotifier {
                override fun sdkInitSuccess(anonymousUserId: String?) { userId = anonymousUserId ?: "" }
                override fun sdkInitFailure() { userId = "failure" }
            })
        await { userId != null }
        return userId!!
    }

    @Test
    fun anonymousInitGivesANewUserAndItsHeartBeatJobReportsALowBatteryAsTheVenuesNotification() {
        // Sent before init so the kit's battery check sees 30.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 30))
        val userId = initAnonymous()
        // On failure the assertion message is the id received.
        assertTrue(userId, userId.startsWith("anon-"))
        assertEquals(userId, EmkitMaster.getInstance().sdkUserId)

        // the rest of the init (app user, heart-beat job) goes on after the success is reported
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Init success is reported before the app user and job are set up, so the test waits for
        // the notification before checking the job.
        await { notifications.allNotifications.isNotEmpty() }
        val jobs = WorkManager.getInstance(app).getWorkInfosForUniqueWork("EmkitSyncJob").get()
        // Exactly one work runs under the unique name EmkitSyncJob, and it is still ENQUEUED after
        // the notification has appeared.
        assertEquals(listOf(WorkInfo.State.ENQUEUED), jobs.map { it.state })
        val notification = notifications.allNotifications.single()
        assertEquals("Battery low", notification.extras.getString(Notification.EXTRA_TITLE))
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(EmkitNotificationActivity::class.java.name, opens.component!!.className)
        assertEquals("card_id=charge-1&", opens.getStringExtra("emkit_url"))
        // The notification opens EmkitNotificationActivity with the card query and the campaign
        // that brought it.
        assertEquals("battery-7", opens.getStringExtra("campaign_id"))
    }

    @Test
    fun aboutLinkOpensTheAboutScreenAndOtherSchemesAreNotSupported() {
        val results = mutableListOf<String>()
        val notifier = object : EmkitDeeplinkNotifier {
            override fun onSuccess(type: String, mapFragment: Fragment?) { results += "ok $type" }
            override fun onFailure(error: EmkitErrorCode) { results += error.name }
        }
        EmkitMaster.getInstance(app).handleDeepLink("emvenuekey://about", notifier)
        // The about link is expected to start EmkitAboutActivity.
        assertEquals(EmkitAboutActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // A scheme the kit does not own is refused through onFailure.
        EmkitMaster.getInstance(app).handleDeepLink("https://example.com/about", notifier)
        // The success reports the link itself as its type, and the https link gives NOT_SUPPORTED.
        assertEquals(listOf("ok emvenuekey://about", "NOT_SUPPORTED"), results)
    }

    @Test
    fun ticketingAccountLinkOpensTheTicketsScreenFromTheApplication() {
        // the app's ticketing account link, as VstDeeplinkHandler hands it to the kit
        EmkitMaster.getInstance(app).handleDeepLink("emvenuekey://accountmanager?team_id=team-1&provider=tm", null)
        // The link is handled with a null notifier, so the only observable result is the started
        // IgniteActivity.
        assertEquals(IgniteActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun menuOfAVenueAndMenuIdComesFromTheVenueBackend() {
        var items: List<String>? = null
        // The first argument is the venue id and the second the menu id, as the test name puts it.
        EmkitMaster.getInstance(app).getMenuList("12", "3", object : MenuListNotifier {
            override fun onMenuListSuccess(_emVenueMenuResponse: EmVenueMenuResponse?) {
                // All submenu entries are flattened in order. A success with a null response fails
                // at the !!.
                items = _emVenueMenuResponse!!.menuList.flatMap { it.subMenuList }.map { "${it.value} ${it.deepLink}" }
            }
            override fun onMenuListFailure() { items = listOf("failure") }
        })
        await { items != null }
        // Each entry is compared as its label and deep link joined by a space.
        assertEquals(listOf("My tickets emvenue://ticketmaster", "Arena map emvenue://maps/indoor/118", "About emvenue://about"), items)
    }

    @Test
    fun mapOfTheConfiguredLocationIsTheVenueMapScreen() {
        var map: Fragment? = null
        EmkitMaster.getInstance(app).getMap(object : EmkitDeeplinkNotifier {
            override fun onSuccess(type: String, mapFragment: Fragment?) { map = mapFragment }
            override fun onFailure(error: EmkitErrorCode) {}
        })
        // Checked straight after the call, so getMap must answer synchronously with a
        // VzMapFragment.
        assertTrue(map is VzMapFragment)
    }

    @Test
    fun signOutEndsTheSessionAndForgetsTheUser() {
        // Signing out needs a signed-in user, so the test initialises one first.
        initAnonymous()
        var result: String? = null
        EmkitMaster.getInstance(app).signOut(object : SignOutListener {
            override fun onSuccess() { result = "ok" }
            override fun onFailure(error: String?) { result = error ?: "failure" }
        })
        await { result != null }
        assertEquals("ok", result)
        // After sign-out the kit has no user id.
        assertNull(EmkitMaster.getInstance().sdkUserId)
    }

    /** Calls the kit's inbox with a notifier and returns its answer: the service's JSON or the failure's code. */
    private fun inbox(call: (EmkitInboxNotifier) -> Unit): String {
        // Null until either callback runs, so await ends on success or failure alike.
        var answer: String? = null
        call(object : EmkitInboxNotifier {
            override fun success(response: String) { answer = response }
            override fun failure(errorCode: EmkitErrorCode) { answer = errorCode.name }
        })
        await { answer != null }
        return answer!!
    }

    @Test
    fun theUsersInboxCountsUnreadMessagesWhichReadingOrDeletingThemLeaves() {
        val kit = EmkitMaster.getInstance(app)
        // Before any init there is no user, so the inbox answers DATA_NOT_AVAILABLE.
        assertEquals("DATA_NOT_AVAILABLE", inbox { kit.unreadMessagesCount(it) }) // no user yet
        initAnonymous()
        assertEquals("{\"unreadCount\": 2}", inbox { kit.unreadMessagesCount(it) })
        val gate = inbox { kit.getMessageDetails("gate-change", it) }
        // Reading gate-change returns its text and leaves out message m-2. The read lowers the
        // unread count from 2 to 1.
        assertTrue(gate, gate.contains("\"message\": \"Gate B opens at 18:00 tonight.\"") && !gate.contains("m-2"))
        assertEquals("{\"unreadCount\": 1}", inbox { kit.unreadMessagesCount(it) })
        // Only ids that existed are reported as deleted, so m-9 is left out.
        assertEquals("{\"deleted\": [\"m-3\"]}", inbox { kit.deleteMessages(arrayOf("m-3", "m-9"), it) })
        // m-3 is already gone, so deleting it alone fails.
        assertEquals("DATA_NOT_AVAILABLE", inbox { kit.deleteMessage("m-3", it) })
        // The count falls from 1 to 0 after deleting m-3, so m-3 was the other unread message.
        assertEquals("{\"unreadCount\": 0}", inbox { kit.unreadMessagesCount(it) })
    }

    @Test
    fun theUserChoosesWhichOfTheAppsNotificationCategoriesToGet() {
        initAnonymous()
        val kit = EmkitMaster.getInstance(app)
        // Reads the categories answer into a map from categoryId to subscribed. A failure string
        // is not JSON, so JSONObject throws and the test fails.
        fun categories(): Map<String, Boolean> {
            var answer: String? = null
            kit.getNotificationCategories(object : NotificationCategoriesNotifier {
                override fun onSuccess(categories: String) { answer = categories }
                override fun onFailure(error: String) { answer = error }
            })
            await { answer != null }
            val list = JSONObject(answer!!).getJSONArray("categories")
            return (0 until list.length()).associate { list.getJSONObject(it).getString("categoryId") to list.getJSONObject(it).getBoolean("subscribed") }
        }
        assertEquals(mapOf("match-day" to true, "offers" to false, "transport" to true), categories())
        var set: String? = null
        val notifier = object : NotificationCatNotifier {
            override fun onSuccess() { set = "ok" }
            override fun onFailure() { set = "failure" }
        }
        fun category(id: String, subscribed: Boolean) = NotificationCategory().apply { categoryId = id; isSubscribed = subscribed }
        // Only the two changed categories are sent, and match-day keeps its earlier value.
        kit.setNotificationCategories(listOf(category("offers", true), category("transport", false)), notifier)
        await { set != null }
        assertEquals("ok", set)
        assertEquals(mapOf("match-day" to true, "offers" to true, "transport" to false), categories())
        // Resetting to null makes the next await wait for the new answer rather than the earlier
        // ok.
        set = null
        // A category the app does not have makes the whole update fail.
        kit.setNotificationCategories(listOf(category("lottery", true)), notifier)
        await { set != null }
        assertEquals("failure", set)
    }
}
