package com.lanmefen.vzsportsapp.ui.personalizedAppView

sealed interface PersonalizedAppViewEffect {
    /**
     * One-off effects; GoBack, the only case, makes the fragment navigate back.
     */
    data object GoBack : PersonalizedAppViewEffect
}
