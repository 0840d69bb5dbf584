/*
 * Shows photos in a horizontal RecyclerView that snaps one page at a time, with dots following the
 * settled page. getIntent packs the photos and start index as extras; onCreate hands them to
 * GalleryPagerViewModel once, and each mediaFlow emission resets adapter, dots and scroll
 * position. The view model's currentIndex carries the page across recreation: the scroll listener
 * writes it and the flow collector reads it.
 */
package com.lanmefen.vzsportsapp.ui.media.gallery.pager

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.lanmefen.vzsportsapp.extensions.finishSafe
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.models.dataModels.story.PhotoDataModel
import com.lanmefen.vzsportsapp.ui.media.gallery.pager.list.GalleryPagerAdapter
import com.lanmefen.vzsportsapp.utils.base.VstBaseActivity
import com.lanmefen.vzsportsframework.R
import com.lanmefen.vzsportsframework.databinding.VstActivityGalleryPagerBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * A story's photos one per page, swiped sideways, with dots for the page and a back button. The
 * page shown survives rotation; landscape shows the landscape image.
 */
class GalleryPagerActivity : VstBaseActivity() {

    private lateinit var binding: VstActivityGalleryPagerBinding

    /**
     * Scoped to this activity through ViewModelProvider, so it outlives configuration changes
     * while the activity instance does not.
     */
    private val viewModel: GalleryPagerViewModel by lazy { ViewModelProvider(this)[GalleryPagerViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VstActivityGalleryPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.setBackgroundColor(VstAppManager.colorConfigValue.backgroundColor.toArgb())
        // Extras are copied only on the first creation; copying them again after rotation would
        // reset the page to the start index.
        if (!viewModel.firstInitDone) {
            viewModel.currentIndex = intent.getIntExtra(EXTRA_INDEX, 0)
            viewModel.setData(photosExtra())
            viewModel.firstInitDone = true
        }
        viewModel.screenConfiguration = resources.configuration.orientation
        // The adapter is built for this creation's orientation, so a rotation gets a new adapter
        // with landscape images switched on or off.
        val adapter = GalleryPagerAdapter(viewModel.screenConfiguration == Configuration.ORIENTATION_LANDSCAPE)
        binding.pager.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.pager.adapter = adapter
        val snapHelper = PagerSnapHelper().apply { attachToRecyclerView(binding.pager) }
        binding.pager.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only a settled scroll updates the page; mid-swipe states would report pages
                // passing by.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val page = snapHelper.findSnapView(recyclerView.layoutManager)
                    ?.let { recyclerView.getChildAdapterPosition(it) } ?: return
                // A snapped view no longer bound to an adapter position reports NO_POSITION and is
                // ignored.
                if (page == RecyclerView.NO_POSITION) return
                viewModel.currentIndex = page
                binding.dots.goToPosition(page)
            }
        })
        binding.backButton.setImageResource(R.drawable.vst_ic_back_rounded)
        binding.backButton.setOnClickListener { finishSafe() }
        viewModel.mediaFlow
            .flowWithLifecycle(lifecycle)
            .onEach { photos ->
                adapter.data = photos
                // Clamps the stored page to the list: with 4 photos a stored 7 becomes 3, and an
                // empty list gives 0.
                val index = viewModel.currentIndex.coerceIn(0, (photos.size - 1).coerceAtLeast(0))
                binding.dots.configure(
                    defColor = VstAppManager.colorConfigValue.mainTextColor.toArgb(),
                    maxDotToShow = 5,
                    theSameSize = false,
                    blockScrolling = false,
                    dotsCount = photos.size,
                    initPosition = index
                )
                binding.pager.scrollToPosition(index)
            }
            .launchIn(lifecycleScope)
    }

    /**
     * A missing extra yields an empty list; from API 33 the typed getter is used, below it the
     * deprecated untyped one.
     */
    private fun photosExtra(): List<PhotoDataModel> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra(EXTRA_PHOTOS, PhotoDataModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra(EXTRA_PHOTOS)
        }.orEmpty()

    companion object {
        private const val EXTRA_PHOTOS = "photos"
        private const val EXTRA_INDEX = "index"

        // The list is copied into an ArrayList because the extra takes one; index is not checked
        // here but clamped once the photos arrive.
        fun getIntent(context: Context, photos: List<PhotoDataModel>, index: Int): Intent =
            Intent(context, GalleryPagerActivity::class.java)
                .putParcelableArrayListExtra(EXTRA_PHOTOS, ArrayList(photos))
                .putExtra(EXTRA_INDEX, index)
    }
}
