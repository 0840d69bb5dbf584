/*
 * Extends TabLayout so each tab shows a centered text view restyled on selection, and client
 * listeners hear of selections 300 ms late. setOnTabSelectionListener stores the client listener,
 * and each selectTab copies it into the active slot, or leaves that slot null after
 * selectTabSilent, which also zeroes the indicator animation by reflection for 100 ms. Without a
 * pager the view tracks and styles the selected tab itself; once a pager is set, styles resync
 * whenever the pager goes idle.
 */
package com.lanmefen.vzsportsapp.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsframework.R

/**
 * Helper function to set and return a private property of the receiver's superclass.
 * Returns null if the field does not exist.
 **/
private fun <T : Any> T.setAndReturnPrivateProperty(variableName: String, data: Any?) = kotlin.runCatching {
    // The lookup uses the superclass of the runtime class, so here it reaches TabLayout's fields;
    // a missing name throws inside runCatching, yields null, and nothing is set.
    this::class.java.superclass
        .getDeclaredField(variableName)
}.getOrNull()?.let { field ->
    field.isAccessible = true
    field.set(this, data)
    field.get(this)
}

class CustomTabLayout : TabLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    /**
     * Tab styled by the pager-less branch of selectTab, used by clearSelection and
     * selectLastActiveTab; it is not updated once a pager is attached.
     */
    private var _selectedTab: TabLayout.Tab? = null

    /**
     * Listener the delayed callback invokes; selectTab refills it from _listenersCopy, or leaves
     * it null for a silent selection.
     */
    private var _listener: OnTabSelectedListener? = null
    private var _listenersCopy: OnTabSelectedListener? = null
    /**
     * Lets the pager branch of selectTab restyle only the first selection; later ones are restyled
     * by the pager idle callback.
     */
    private var _initSelectDone = false
    private var _silentUpdate = false

    private var isPagerAttached = false

    var pager: ViewPager2? = null
        set(value) {
            field = value
            // The flag turns true even for a null pager, switching selectTab to the superclass
            // path for good.
            isPagerAttached = true
            value?.registerOnPageChangeCallback(_pagerOnTabSelectedListener)
        }

    private val _pagerOnTabSelectedListener by lazy {
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Restyling waits for the idle state, when each tab's isSelected matches the page
                // the pager settled on.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // Handle proxy to not falling for pager state incorrectly
                    updateTabs()
                }
            }
        }
    }

    private val _selectedFont =
        ResourcesCompat.getFont(context, R.font.montserrat_medium)
    private val _unselectedFont =
        ResourcesCompat.getFont(context, R.font.montserrat_medium)

    private var _selectedTextColor = VstAppManager.colorConfigValue.mainTextColor.toArgb()
    private var _unselectedTextColor = VstAppManager.colorConfigValue.mainTextColor.toArgb()

    private var _indicatorColor = VstAppManager.colorConfigValue.clientPrimaryColor.toArgb()

    private fun set_indicatorColor(value: Int) {
        this._indicatorColor = value
        this.setSelectedTabIndicatorColor(value)
    }

    /**
     * Milliseconds used both as the listener delay and as the restored indicator animation
     * duration.
     */
    private val _slideAnimationDuration = 300

    private var _tabSelectedListener: OnTabSelectedListener = object : OnTabSelectedListener {

        override fun onTabSelected(tab: Tab?) {
            postDelayed({
                // _listener is read when the delayed block runs, so a selectTab within those 300
                // ms decides whether this call reaches the client.
                _listener?.onTabSelected(tab)
            }, _slideAnimationDuration.toLong())
        }

        override fun onTabUnselected(tab: Tab?) {

        }

        override fun onTabReselected(tab: Tab?) {}
    }

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below
     * _tabSelectedListener and _indicatorColor, which init() reads.
     */
    init {
        init()
    }

    private fun init() {
        this.setBackgroundColor(VstAppManager.colorConfigValue.toolbarColor.toArgb())
        addOnTabSelectedListener(_tabSelectedListener)
        this.setSelectedTabIndicatorColor(this._indicatorColor)
        this.tabRippleColor = null
        this._silentUpdate = false
    }

    fun updateIndicatorColor(color: Int) {
        set_indicatorColor(color)
    }

    fun selectTabSilent(tab: Tab?){
        _silentUpdate = true
        // A zero duration makes the indicator jump; it is set back to 300 after 100 ms.
        this.setAndReturnPrivateProperty("tabIndicatorAnimationDuration", 0)
        selectTab(tab, true)
        postDelayed({
            this.setAndReturnPrivateProperty("tabIndicatorAnimationDuration", _slideAnimationDuration)
        }, 100)
    }

    fun setOnTabSelectionListener(listener: OnTabSelectedListener) {
        _listenersCopy = listener
    }

    override fun selectTab(tab: Tab?, updateIndicator: Boolean) {

        _listener = if (_silentUpdate) null else _listenersCopy

        _silentUpdate = false

        if (!isPagerAttached) {
            _selectedTab?.let {
                unselectTextView(it.customView as? TextView)
            }
            _selectedTab = tab?.apply {
                selectTextView(customView as? TextView)
            }

            // If tab is null or has no custom view, the superclass selection is skipped, so
            // TabLayout keeps its previous tab.
            _selectedTab?.customView?.post { super.selectTab(tab, updateIndicator) }
        } else {
            super.selectTab(tab, updateIndicator)
            if (!_initSelectDone) {
                updateTab(tab, false)
                _initSelectDone = true
            }
        }
    }

    private fun updateTabs() {
        if ((tabCount - 1) >= 0) {
            for (i in 0..(tabCount - 1)) {
                getTabAt(i)?.let { updateTab(it, false) }
            }
        }
    }

    private fun updateTab(tab: Tab?, forceUnselectedState: Boolean = false) {
        tab?.let {
            if (it.isSelected && !forceUnselectedState) {
                selectTextView(it.customView as? TextView)
            } else {
                unselectTextView(it.customView as? TextView)
            }
        }
    }

    override fun addTab(tab: Tab) {
        tab.customView =
            createCustomFontTextViewForTab(tab.text?.toString() ?: "")
        // New tabs start in the unselected style; selectTab or the pager callback applies the
        // selected one.
        updateTab(tab, true)
        super.addTab(tab)
    }

    override fun addTab(tab: Tab, setSelected: Boolean) {
        if (tab.customView == null) {
            tab.customView = createCustomFontTextViewForTab(tab.text?.toString() ?: "")
            updateTab(tab, true)
        }
        super.addTab(tab, setSelected)
    }

    /**
     * Hides the indicator and unstyles the tracked tab without changing TabLayout's selection;
     * only updateIndicatorColor shows the indicator again.
     */
    fun clearSelection() {
        this.setSelectedTabIndicatorColor(
            ContextCompat.getColor(context, android.R.color.transparent)
        )
        _selectedTab?.let {
            // This cast is unchecked, so the tracked tab's custom view must be a TextView here.
            unselectTextView(it.customView as TextView)
        }

    }

    fun selectLastActiveTab() {
        _selectedTab?.let {
            selectTextView(it.customView as TextView)
        }
    }

    private fun createCustomFontTextViewForTab(text: String): AppCompatTextView {
        return AppCompatTextView(context).apply {
            gravity = Gravity.CENTER
            this.text = text
            textSize = 12f
        }
    }

    private fun selectTextView(textView: TextView?) {
        textView?.typeface = _selectedFont
        textView?.setTextColor(this._selectedTextColor)
    }

    private fun unselectTextView(textView: TextView?) {
        textView?.typeface = _unselectedFont
        textView?.setTextColor(this._unselectedTextColor)
    }
}
