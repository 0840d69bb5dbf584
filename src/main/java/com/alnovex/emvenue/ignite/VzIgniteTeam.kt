package com.alnovex.emvenue.ignite

/**
 * One of these is required for each Team that you wish to enable tickets for and is the only way to
 * construct the object.
 */
public class VzIgniteTeam private constructor() {
    public var teamId: String = ""
    public var teamName: String = ""
    public var consumerKey: String = ""
    /**
     * Left uninitialized unless withBrandingColors is called, and reading it then throws
     * UninitializedPropertyAccessException.
     */
    public lateinit var colors: VzBrandingColors

    public class Builder {
        private val team = VzIgniteTeam()
        public fun withTeamId(teamId: String): Builder = apply { team.teamId = teamId }
        public fun withTeamName(teamName: String): Builder = apply { team.teamName = teamName }
        public fun withConsumerKey(consumerKey: String): Builder = apply { team.consumerKey = consumerKey }
        public fun withBrandingColors(colors: VzBrandingColors): Builder = apply { team.colors = colors }
        /**
         * Returns the same instance the builder has been mutating, so calling a with method after
         * build still changes the built team.
         */
        public fun build(): VzIgniteTeam = team
    }

    public companion object {
        @JvmStatic
        public fun create(): Builder = Builder()
    }


}
