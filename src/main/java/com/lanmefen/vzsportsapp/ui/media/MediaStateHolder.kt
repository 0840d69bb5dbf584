/*
 * The media screen's view state, which starts out not loading.
 */
package com.lanmefen.vzsportsapp.ui.media

import com.lanmefen.vzsportsapp.utils.base.VstBaseViewStateHolder

class MediaStateHolder : VstBaseViewStateHolder(
    isLoading = false,
)
