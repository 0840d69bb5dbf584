/*
 * Builds the fragment's content view as a Compose container that renders GridGalleryContent with
 * the viewModel inherited from VstBaseMediaFragment; onCreateContentView is the only member this
 * class overrides.
 */
package com.lanmefen.vzsportsapp.ui.media.gallery.grid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanmefen.vzsportsapp.extensions.createComposeContainerView
import com.lanmefen.vzsportsapp.utils.base.VstBaseMediaFragment

class GridGalleryFragment : VstBaseMediaFragment() {

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createComposeContainerView(container = container) {
            GridGalleryContent(viewModel)
        }
    }

}
