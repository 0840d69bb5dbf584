package com.alnovex.emvenue.ignite

/**
 * Branding colors used to theme the Ticketmaster authentication and tickets screens.
 */
public data class VzBrandingColors(
    public val primary: String, // primary and primary variant color, also the header background
    public val secondary: String, // secondary color
    public val tertiary: String, // used as the error color of the theme
)
