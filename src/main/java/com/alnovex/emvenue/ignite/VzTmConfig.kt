/*
 * Holds process-wide Ticketmaster settings: teams registered by id, the selected team, and options
 * for modules, auth source, sign-out, header text and sessions. Theme palettes and SDK builders
 * are rebuilt on every read from the selected team's colors, consumer key and name. Callers must
 * add a team and select it before reading those builders or headerBackgroundColor, or
 * requireNotNull throws IllegalArgumentException.
 */
package com.alnovex.emvenue.ignite

import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.authenticationsdk.TMXDeploymentEnvironment
import com.dranotix.authenticationsdk.TMXDeploymentRegion
import com.dranotix.tickets.ticketssdk.TicketsColors
import com.dranotix.tickets.ticketssdk.TicketsSDKClient
import android.graphics.Color as AndroidColor

public object VzTmConfig {

    /**
     * Selects the team used for theming and authentication. An unknown id clears the current team,
     * so later access to the team throws an IAE.
     */
    internal fun setCurrentTeam(teamId: String) {
        // A missing key makes the map lookup return null.
        currentTeam = teams[teamId]
    }

    /**
     * Recomputed on each read; an unparseable color string makes parseColor throw
     * IllegalArgumentException.
     */
    internal val headerBackgroundColor: Int
        get() = AndroidColor.parseColor(team.colors.primary)


    internal var currentTeam: VzIgniteTeam? = null
    private val team: VzIgniteTeam get() = requireNotNull(currentTeam) { "One or more teams most be defined" }

    // Blank or null values are ignored and keep the previous key
    @JvmStatic
    public var retailApiKey: String? = null
        set(value) {
            field = if (value != null && value.isNotBlank()) value else field
        }

    /**
     * Keyed by teamId, so adding a second team with the same id replaces the first.
     */
    private val teams = mutableMapOf<String, VzIgniteTeam>()
    internal var tmModules: List<TmModule> = listOf()
    internal var authSource: AuthSource = AuthSource.ARCHTICS
    internal var signOutLabel: String? = null
    internal var signOutAllowed: Boolean = true
    internal var forceNewSession: Boolean = true
    internal var ticketsHeaderLabel: String? = null

    /**
     * Rebuilt on each access; the primary string feeds both primary and primaryVariant.
     */
    private val colors get() = lightColors(
        primary = Color(AndroidColor.parseColor(team.colors.primary)),
        primaryVariant = Color(AndroidColor.parseColor(team.colors.primary)),
        secondary = Color(AndroidColor.parseColor(team.colors.secondary)),
        error = Color(AndroidColor.parseColor(team.colors.tertiary)),
    )

    /**
     * The same palette is passed for both arguments.
     */
    private val authenticationTheme get() = TMAuthentication.ColorTheme(this.colors, this.colors)
    private val ticketsTheme get() = TicketsColors(this.colors, this.colors)

    public val ticketsSDKClientBuilder get() = TicketsSDKClient.Builder().colors(this.ticketsTheme)

    /**
     * Key and client name follow the current team, while region and environment are fixed.
     */
    public val tmAuthenticationBuilder  get() = TMAuthentication.Builder()
        .apiKey(this.team.consumerKey)
        .clientName(this.team.teamName)
        .colors(this.authenticationTheme)
        .region(TMXDeploymentRegion.US)
        .environment(TMXDeploymentEnvironment.Production)

    @JvmStatic
    public fun addTeam(team: VzIgniteTeam): VzTmConfig {
        this.teams[team.teamId] = team
        return this
    }

    /**
     * Sets the list of modules to enable.
     */
    @JvmStatic
    public fun enableModules(modules: List<TmModule>) {
        // Replaces the earlier list rather than appending.
        tmModules = modules
    }


    @JvmStatic
    public fun forceHostAuthorization() {
        authSource = AuthSource.HOST
    }

    @JvmStatic
    public fun allowSignOut(allow: Boolean): VzTmConfig {
        // A call with one argument resolves to this overload, so the stored label stays unchanged.
        signOutAllowed = allow
        return this
    }

    // A null or blank label keeps the previous sign out label
    @JvmStatic
    public fun allowSignOut(allow: Boolean, label: String? = null): VzTmConfig {
        signOutAllowed = allow
        if (!label.isNullOrBlank()) {
            signOutLabel = label
        }
        return this
    }

    @JvmStatic
    public fun ticketsHeaderText(text: String): VzTmConfig {
        // Unlike the sign-out label, blank text is stored as is.
        this.ticketsHeaderLabel = text
        return this
    }

    @JvmStatic
    public fun forceNewSession(forceNewSession: Boolean): VzTmConfig {
        this.forceNewSession = forceNewSession
        return this
    }




}
