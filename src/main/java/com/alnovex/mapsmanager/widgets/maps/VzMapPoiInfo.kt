/*
 * Shows a bottom panel with a map POI's name, categories, opening hours with an open/closed label,
 * description, image, social links and action list, and lets the user slide it between a collapsed
 * and an expanded state. Callers set the action listener (and optionally the shadow view and
 * canSlide) before setDataAndShow, which resets per-POI state, fills every view through updateView
 * and builds the SlideUp controller once. Afterwards the slide callback and onInterceptTouchEvent
 * share isScrollDisabled: while it is true every drag goes to the panel, otherwise only a downward
 * drag with the content scrolled to the top does. Button taps, social links and list rows all end
 * in actionListener.onAction with the current POI. The open/closed label uses today's schedule
 * exception if there is one, otherwise the period for today's weekday.
 */
package com.alnovex.mapsmanager.widgets.maps

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mancj.slideup.SlideUp
import com.mancj.slideup.SlideUpBuilder
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.adapter.MapActionsAdapter
import com.alnovex.mapsmanager.fragments.VzMapFragment
import com.alnovex.mapsmanager.model.MapPoi
import com.alnovex.mapsmanager.model.MapPoiAction
import com.alnovex.mapsmanager.model.MapPoiHours
import com.alnovex.mapsmanager.model.OpeningDay
import com.alnovex.mapsmanager.model.ScheduleException
import com.alnovex.mapsmanager.utils.MapsCoordinator
import com.lanmefen.utils.android.fromHtml
import com.lanmefen.utils.network.images.ImageLoader
import com.lanmefen.utils.views.BackPressable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class VzMapPoiInfo : FrameLayout, BackPressable {

    /**
     * Optional overlay outside this view; its alpha is driven by the slide percentage and it is
     * hidden again by close().
     */
    private var viewShadow: View? = null

    private var slideUpArrow: ImageButton? = null // Button to show info
    private var slideDownArrow: ImageButton? = null // Button to hide info
    /**
     * Looked up but never read again in this class.
     */
    private var arrowsHolder: View? = null

    private var poiActionButton: Button? = null

    private var scrollView: NestedScrollView? = null

    private var nameTextView: TextView? = null
    private var categoriesTextView: TextView? = null
    private var openCloseTextView: TextView? = null
    private var weekDayTextView: TextView? = null
    private var openHoursFreeTextView: TextView? = null
    private var detailsImage: ImageView? = null

    private var descriptionTextView: TextView? = null

    private var actionsRecyclerView: RecyclerView? = null

    private var socialLayout: View? = null
    private var facebookButton: ImageButton? = null
    private var twitterButton: ImageButton? = null
    private var instagramButton: ImageButton? = null
    private var youtubeButton: ImageButton? = null
    private var yelpButton: ImageButton? = null

    // Swipe
    private var slideUp: SlideUp? = null
    /**
     * Y position of the last DOWN, UP or CANCEL event; MOVE events measure the drag distance from
     * it.
     */
    private var downY: Float = 0f
    /**
     * Becomes true once a downward drag past the touch slop starts while the content is at its
     * top, and stays true until the next DOWN, UP or CANCEL.
     */
    private var isScrolling: Boolean = false

    /**
     * Minimum distance in pixels that a finger must move before it counts as a drag, read from
     * ViewConfiguration in init.
     */
    private var mTouchSlop: Int = 0

    private var mapPoi: MapPoi? = null
    /**
     * Must be set through setMapActionListener before setDataAndShow, because updateView passes it
     * to the adapter; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var actionListener: VzMapFragment.OnMapActionSelected

    /**
     * Set true by showSocialItem as soon as one non-empty link is found; setDataAndShow resets it
     * because nothing else sets it back to false.
     */
    private var isSocialLinksAvailable: Boolean = false

    // true while the panel is collapsed; all touch events then go to the slide gesture
    private var isScrollDisabled: Boolean = true

    /**
     * Decides whether arrows are shown, whether the SlideUp controller is built, and whether
     * touches are intercepted.
     */
    private var canSlide: Boolean = true

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * Inflates the layout into this FrameLayout and caches every child view once, so the later
     * updates only change text, visibility and listeners.
     */
    private fun init(context: Context) {
        inflate(context, R.layout.map_poi_info_layout, this)

        poiActionButton = findViewById<Button>(R.id.map_poi_action)

        arrowsHolder = findViewById(R.id.map_info_arrows_holder)

        slideUpArrow = findViewById<ImageButton>(R.id.show_more_arrow)
        slideDownArrow = findViewById<ImageButton>(R.id.show_less_arrow)

        slideUpArrow?.setOnClickListener { slideUp() }
        slideDownArrow?.setOnClickListener { slideDown() }

        scrollView = findViewById<NestedScrollView>(R.id.map_poi_info_scroll)

        nameTextView = findViewById<TextView>(R.id.map_poi_info_name)
        categoriesTextView = findViewById<TextView>(R.id.map_poi_info_categories)
        openCloseTextView = findViewById<TextView>(R.id.map_poi_info_open_sign)
        weekDayTextView = findViewById<TextView>(R.id.map_poi_info_open_week_text)
        openHoursFreeTextView = findViewById<TextView>(R.id.map_poi_info_open_free_text)
        detailsImage = findViewById<ImageView>(R.id.map_poi_info_image)

        socialLayout = findViewById(R.id.map_poi_info_social_layout)
        descriptionTextView = findViewById<TextView>(R.id.map_poi_info_description)
        facebookButton = findViewById<ImageButton>(R.id.map_poi_info_facebook_link)
        twitterButton = findViewById<ImageButton>(R.id.map_poi_info_twitter_link)
        instagramButton = findViewById<ImageButton>(R.id.map_poi_info_instagram_link)
        youtubeButton = findViewById<ImageButton>(R.id.map_poi_info_youtube_link)
        yelpButton = findViewById<ImageButton>(R.id.map_poi_info_yelp_link)

        actionsRecyclerView = findViewById<RecyclerView>(R.id.map_poi_info_actions_recycler_view)

        mTouchSlop = ViewConfiguration.get(getContext()).scaledTouchSlop
    }

    /**
     * Set view shadow that should be shown upon swipe until the swipe is 50%
     */
    fun setShadowView(view: View?) {
        viewShadow = view
    }

    /**
     * Set on map action selected listener for [VzMapFragment]
     */
    fun setMapActionListener(listener: VzMapFragment.OnMapActionSelected) {
        actionListener = listener
    }

    /**
     * Must be called before the first setDataAndShow to stop the SlideUp controller being built;
     * after it exists, setting false leaves it in place and only turns off interception and the
     * arrows.
     */
    fun canSlide(canSlide: Boolean) {
        this.canSlide = canSlide
    }

    /**
     * Set data and show
     */
    fun setDataAndShow(poi: MapPoi?) {
        // Stored so that social link clicks, which run later, can pass the current POI to the
        // listener.
        mapPoi = poi

        viewShadow?.visibility = View.VISIBLE

        isSocialLinksAvailable = false

        updateView(poi)
        show()
    }

    /**
     * The controller is built only on the first call while canSlide is true; later calls just make
     * the view visible and reuse it. It starts hidden, anchored to the bottom, with a 160 dp
     * minimum height.
     */
    private fun show() {
        visibility = View.VISIBLE

        if (canSlide && slideUp == null) {
            slideUp = SlideUpBuilder(this)
                    .withListeners(object : SlideUp.Listener.Events {
                        override fun onSlide(percent: Float) {
                            // Three bands: above 90 the listener is told no POI info is shown;
                            // below 50 the panel counts as expanded, so scrolling is allowed and
                            // the shadow fades in; from 50 to 90 it counts as collapsed, the
                            // content is scrolled back to the top and the shadow is removed.
                            if (percent > 90f) {
                                actionListener.onShowPoiInfo(null)
                            } else if (percent < 50f) {
                                isScrollDisabled = false
                                slideUpArrow?.visibility = View.INVISIBLE
                                slideDownArrow?.visibility = View.VISIBLE

                                viewShadow?.visibility = View.VISIBLE
                                // Alpha grows as the percentage falls: 40 gives 0.14, 25 gives
                                // 0.35, and 0 gives the maximum 0.7.
                                viewShadow?.alpha = (50 - percent) * 0.014f
                            } else {
                                isScrollDisabled = true
                                scrollView?.fullScroll(View.FOCUS_UP)
                                slideDownArrow?.visibility = View.INVISIBLE
                                slideUpArrow?.visibility = View.VISIBLE

                                viewShadow?.visibility = View.GONE
                                viewShadow?.alpha = 0f
                            }
                        }

                        override fun onVisibilityChanged(visibility: Int) {

                        }
                    })
                    .withStartGravity(Gravity.BOTTOM)
                    .withLoggingEnabled(true)
                    .withGesturesEnabled(true)
                    .withMinHeightDp(160.0f)
                    .withStartState(SlideUp.State.HIDDEN)
                    .build()
        }
    }

    /**
     * Reports the back press as handled only while the panel is visible, closing it; otherwise it
     * returns false so other handlers can take it.
     */
    override fun onBackPress(): Boolean {
        if (visibility == View.VISIBLE) {
            close()

            return true
        }

        return false
    }

    fun close() {
        // Hides without animation, and isScrollDisabled is reset so the next POI starts with all
        // drags going to the slide gesture.
        slideUp?.hideImmediately()

        isScrollDisabled = true
        visibility = View.GONE
        viewShadow?.visibility = View.GONE
        viewShadow?.alpha = 0f
    }

    private fun slideUp() {
        slideUp?.show()

        // Reports the POI title to MapsCoordinator.logScreen each time the panel is expanded
        // through the arrow; a null POI passes a null title.
        MapsCoordinator.logScreen(context, mapPoi?.title)
    }

    private fun slideDown() {
        slideUp?.hide()
    }

    /**
     * Returning true takes the rest of the gesture away from the children and hands it to this
     * view, so the order matters: taps on the arrow and action button are let through first, then
     * the collapsed state takes everything, and only in the expanded state is the drag direction
     * checked.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (canSlide) {
            // let the button click work
            if (inClickableArea(ev)) return false

            // scroll is disabled, processing events by slideUpRootView on our own
            if (isScrollDisabled)
                return true

            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    downY = ev.y
                    isScrolling = false
                }

                MotionEvent.ACTION_MOVE -> {
                    if (!isScrolling) {
                        // Positive means the finger moved down; an upward drag never sets
                        // isScrolling, so it stays with the scroll view.
                        val yDiff = ev.y - downY

                        if (yDiff > mTouchSlop) {
                            // canScrollVertically(-1) is false when the content is already at its
                            // top; a missing scroll view counts as scrollable, so nothing is
                            // intercepted.
                            val scrollY = scrollView?.canScrollVertically(-1) ?: true
                            if (!scrollY) {
                                isScrolling = true
                            }
                        }
                    }

                    // intercept a downward drag once the content is scrolled to the top
                    return isScrolling
                }
            }
        }

        return false
    }

    private fun inClickableArea(ev: MotionEvent?): Boolean {
        return isInside(ev, slideUpArrow) || isInside(ev, poiActionButton)
    }

    /**
     * Converts the child's drawing rect into this layout's coordinates so it matches the event's x
     * and y. The comparisons are strict, so a touch exactly on an edge counts as outside, and a
     * null event or view gives false.
     */
    private fun isInside(ev: MotionEvent?, view: View?): Boolean {
        if (view != null && ev != null) {
            val r = Rect()
            view.getDrawingRect(r)
            offsetDescendantRectToMyCoords(view, r)
            if (ev.x > r.left && ev.x < r.right && ev.y > r.top && ev.y < r.bottom)
                return true
        }

        return false
    }

    /**
     * Rewrites every section on each call, hiding a section when its data is missing, so nothing
     * from a previous POI stays visible.
     */
    private fun updateView(poi: MapPoi?) {
        if (canSlide) {
            slideUpArrow?.visibility = View.VISIBLE
            slideDownArrow?.visibility = View.INVISIBLE
        } else {
            slideUpArrow?.visibility = View.INVISIBLE
            slideDownArrow?.visibility = View.INVISIBLE
        }

        nameTextView?.text = poi?.title

        categoriesTextView?.text = MapsCoordinator.getCategoriesText(poi?.multiCategories ?: emptyList())

        val actions = poi?.mapPoiActions

        if (poi != null && actions != null && actions.size > 0) {
            // Picks the first action whose ordinal is 1 and falls back to index 0 when none
            // matches; for ordinals [3, 1, 1] the button shows the action at index 1.
            var ordinalOneIndex = 0
            for (i in 0..actions.size - 1) {
                if (actions[i].ordinal == 1) {
                    ordinalOneIndex = i
                    break
                }
            }
            poiActionButton?.text = actions[ordinalOneIndex]?.actionName

            // The click lambda captures this poi and index, so later taps go to the POI that was
            // shown when the listener was set.
            poiActionButton?.setOnClickListener {
                actionListener.onAction(poi, actions[ordinalOneIndex])
            }

            poiActionButton?.visibility = View.VISIBLE
        } else {
            poiActionButton?.visibility = View.GONE
        }

        // Open hours
        weekDayTextView?.text = getWeekDayText(poi?.openingHours)

        // isNullOrEmpty covers both a null POI or hours and an empty string, so the free-text row
        // is shown only for real text.
        if (!poi?.openingHours?.freeText.isNullOrEmpty()) {
            openHoursFreeTextView?.text = poi?.openingHours?.freeText
            openHoursFreeTextView?.visibility = View.VISIBLE
        } else {
            openHoursFreeTextView?.visibility = View.GONE
        }

        // Description
        descriptionTextView?.text = String.fromHtml(poi?.description)

        // Details image
        if (poi?.detailImage.isNullOrEmpty()) {
            detailsImage?.visibility = View.GONE
        } else {
            detailsImage?.visibility = View.VISIBLE
            // The image view is unwrapped with !!, so the layout must contain map_poi_info_image.
            ImageLoader.load(poi?.detailImage).into(detailsImage!!)
        }

        // Social links
        val socialLinks = poi?.socialLinks
        // The layout is made visible here, but showSocialItem hides it again when the links
        // checked so far in this update were all empty.
        if (socialLinks == null) {
            socialLayout?.visibility = View.GONE
        } else {
            socialLayout?.visibility = View.VISIBLE

            showSocialItem(facebookButton, socialLinks.facebook)
            showSocialItem(twitterButton, socialLinks.twitter)
            showSocialItem(instagramButton, socialLinks.instagram)
            showSocialItem(youtubeButton, socialLinks.youtube)
            showSocialItem(yelpButton, socialLinks.yelp)
        }

        // A new layout manager is set on every update; the divider decoration is added only once.
        val layoutManager = LinearLayoutManager(context)
        actionsRecyclerView?.layoutManager = layoutManager

        layoutManager.orientation = LinearLayoutManager.VERTICAL

        val dividerItemDecoration = DividerItemDecoration(
                context,
                layoutManager.orientation
        )
        val separatorDrawable = context.getDrawable(R.drawable.map_line_separator_drawable)
        if (separatorDrawable != null) {
            dividerItemDecoration.setDrawable(separatorDrawable)
        }

        // Checking itemDecorationCount keeps repeated updates from adding another divider each
        // time.
        if (actionsRecyclerView?.itemDecorationCount == 0) {
            actionsRecyclerView?.addItemDecoration(dividerItemDecoration)
        }
        actionsRecyclerView?.isNestedScrollingEnabled = false
        // A new adapter is built from the whole POI and the listener on every update.
        val adapter = MapActionsAdapter(poi, actionListener)
        actionsRecyclerView?.adapter = adapter

        openCloseTextView?.visibility = View.VISIBLE
        // isOpen may itself hide this label when there is no hours data for today, which overrides
        // the visibility set just above.
        if (isOpen(poi?.openingHours)) {
            openCloseTextView?.setTextColor(ContextCompat.getColor(context, R.color.maps_green))
            openCloseTextView?.text = context.getText(R.string.map_poi_open_now)
        } else {
            openCloseTextView?.setTextColor(ContextCompat.getColor(context, R.color.maps_red))
            openCloseTextView?.text = context.getText(R.string.map_poi_closed_now)
        }
    }

    /**
     * Each weekday line ends with a newline, so the text has a trailing line break; null hours
     * give an empty string.
     */
    private fun getWeekDayText(hours: MapPoiHours?): String {
        val builder = StringBuilder()

        val emptyString = listOf<String>()
        for (day in hours?.weekDayText ?: emptyString) {
            builder.append(day).append("\n")
        }

        return builder.toString()
    }

    /**
     * Each non-empty link gets a click listener that wraps its URL in a MapPoiAction of type
     * POI_CUSTOM_WEBLINK and sends it to the listener with the current POI; an empty link hides
     * its button.
     */
    private fun showSocialItem(button: ImageButton?, socialLink: String?) {
        if (socialLink.isNullOrEmpty()) {
            button?.visibility = View.GONE
        } else {
            isSocialLinksAvailable = true
            button?.visibility = View.VISIBLE
            button?.setOnClickListener {
                val action = MapPoiAction()
                action.type = "POI_CUSTOM_WEBLINK"
                action.customUrl = socialLink

                if (mapPoi != null) {
                    actionListener.onAction(mapPoi!!, action)
                }
            }
        }

        if (!isSocialLinksAvailable) {
            socialLayout?.visibility = View.GONE
        }
    }

    private fun isOpen(hours: MapPoiHours?): Boolean {
        val calendar = Calendar.getInstance()
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives a 0-based
        // index with Sunday as 0.
        val day = calendar.get(Calendar.DAY_OF_WEEK) - 1

        // Check if there are any exceptions for today
        val exceptionToday = getOpeningDayIfException(hours?.scheduleExceptions)
        if (exceptionToday != null) {
            // A missing bound falls back to 00:00; with a 22:00 open and a missing close, the end
            // is 00:00, which is before the start, so the overnight branch of isWithin applies.
            val openTime: String = exceptionToday.open ?: "00:00"
            val closeTime: String = exceptionToday.close ?: "00:00"

            val start = getTodayWithPeriodInUtcTime(openTime)
            val end = getTodayWithPeriodInUtcTime(closeTime)

            // Both bounds are exclusive and built on today's date; a close time at or before
            // the open time (past midnight, or both "00:00") runs the hours through midnight.
            return isWithin(calendar, start, end)
        } else if (hours != null && hours.periods.size > day) {
            // Periods are indexed by day of week, starting with Sunday
            val openTime = hours.periods[day]?.open ?: "00:00"
            val closeTime: String = hours.periods[day]?.close ?: "00:00"

            val start = getTodayWithPeriodInUtcTime(openTime)
            val end = getTodayWithPeriodInUtcTime(closeTime)

            return isWithin(calendar, start, end)
        }
        else {
            // With no exception and no period for today the open/closed label is hidden; the
            // next POI shown makes it visible again.
            openCloseTextView?.visibility = View.GONE
        }

        return false
    }

    /**
     * Compares hour and minute only to choose a rule. With 09:00 to 17:00 the time must be after
     * the start and before the end. With 22:00 to 02:00 the end minutes (120) are not above the
     * start minutes (1320), so either condition is enough.
     */
    private fun isWithin(now: Calendar, start: Calendar, end: Calendar): Boolean {
        val startMinutes = start[Calendar.HOUR_OF_DAY] * 60 + start[Calendar.MINUTE]
        val endMinutes = end[Calendar.HOUR_OF_DAY] * 60 + end[Calendar.MINUTE]
        if (endMinutes <= startMinutes) {
            return now.after(start) || now.before(end)
        }
        return now.after(start) && now.before(end)
    }

    /**
     * Turns today's exception into an OpeningDay with its start and end times, so isOpen handles
     * it the same way as a regular period.
     */
    private fun getOpeningDayIfException(exceptions: List<ScheduleException>?): OpeningDay? {
        val todayException = getTodayException(exceptions)
        if (todayException != null) {
            val openingDay = OpeningDay()
            openingDay.open = todayException.startTime
            openingDay.close = todayException.endTime
            return openingDay
        }

        return null
    }

    /**
     * Returns the first exception whose date matches today's day, month and year; entries that are
     * null or have no date are skipped.
     */
    private fun getTodayException(exceptions: List<ScheduleException?>?): ScheduleException? {
        val now = Calendar.getInstance()
        for (e in exceptions ?: emptyList<ScheduleException?>()) {
            val eTimeDate = e?.date

            if (eTimeDate != null) {
                // An unparseable date comes back as the current date, so such an exception counts
                // as today's.
                val eCalendar = getDateInUtc(eTimeDate)

                if (eCalendar[Calendar.DAY_OF_MONTH] == now[Calendar.DAY_OF_MONTH]
                        && eCalendar[Calendar.MONTH] == now[Calendar.MONTH]
                        && eCalendar[Calendar.YEAR] == now[Calendar.YEAR]) {
                    return e
                }
            }
        }

        return null
    }

    /**
     * Parses yyyy-MM-dd in the default locale and time zone; on ParseException it returns the
     * current date and time instead.
     */
    private fun getDateInUtc(time: String): Calendar {
        val calendar = Calendar.getInstance()

        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        try {
            val d = sdf.parse(time)

            calendar.time = d
        } catch (e: ParseException) {
            // keep the current date if parsing fails
        }
        return calendar
    }

    /**
     * Parses HH:mm as UTC and then copies the hour and minute onto today's date in the device's
     * time zone. Date.getHours and getMinutes report in the default zone, so on a device at UTC+2
     * the string 10:00 becomes 12:00 today. Seconds and milliseconds stay those of the current
     * moment.
     */
    private fun getTodayWithPeriodInUtcTime(time: String): Calendar {
        val calendar = Calendar.getInstance()

        val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        val utcTimeZone = TimeZone.getTimeZone("UTC")
        sdf.timeZone = utcTimeZone

        try {
            val d = sdf.parse(time)

            calendar[Calendar.HOUR_OF_DAY] = d.hours
            calendar[Calendar.MINUTE] = d.minutes
        } catch (e: ParseException) {
            // keep the current time if parsing fails
        }
        return calendar
    }
}
