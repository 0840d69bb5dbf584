/*
 * Plays the story's video URL with ExoPlayer as progressive media over HTTP. The player is built
 * in onCreate and attached to the PlayerView in onViewCreated. It is paused in onPause and onStop
 * and detached from the view in onDestroyView. It is released only in onDestroy, so it outlives a
 * recreated view. The fragment view's bottom padding follows the navigation bar inset.
 */
package com.lanmefen.vzsportsapp.ui.media.videoPlayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.lanmefen.vzsportsapp.utils.base.VstBaseMediaFragment
import com.lanmefen.vzsportsframework.databinding.VstFragmentVideoBinding

class VideoFragment: VstBaseMediaFragment() {

    private lateinit var binding: VstFragmentVideoBinding

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = VstFragmentVideoBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Nullable so that releasePlayer can drop it and setupViews can build a new one if it is
     * missing.
     */
    private var exoPlayer: ExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPlayer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        applyInsets()
    }

    override fun onPause() {
        // Setting playWhenReady to false pauses playback but keeps the player and its position.
        exoPlayer?.playWhenReady = false
        super.onPause()
    }

    override fun onStop() {
        exoPlayer?.playWhenReady = false
        super.onStop()
    }

    override fun onDestroyView() {
        // The view is destroyed before the player, so the view must let go of the player here. The
        // player itself lives until onDestroy.
        binding.playerView.player = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // After release the field is null, so later calls on exoPlayer do nothing.
        releasePlayer()
        super.onDestroy()
    }

    private fun applyInsets() {
        // The bottom padding is set to the navigation bar height and the other sides keep their
        // padding. The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            view?.setPadding(
                view?.paddingLeft?:0,
                view?.paddingTop?:0,
                view?.paddingRight?:0,
                insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            )
            insets
        }
    }
    private fun setupViews() {
        // Any exception while building, attaching or preparing is caught here and goes no further.
        runCatching {
            if (exoPlayer == null) {
                exoPlayer = ExoPlayer.Builder(requireContext()).build()
            }
            binding.playerView.player = exoPlayer
            exoPlayer?.apply {
                val mediaSourceFactory = ProgressiveMediaSource.Factory(
                    DefaultHttpDataSource.Factory(),
                )
                // With no URL the player stays attached but has no media, so nothing plays.
                val videoUrl = viewModel.storyData?.videoUrl ?: return@runCatching
                val mediaSource = mediaSourceFactory.createMediaSource(MediaItem.fromUri(videoUrl))
                setMediaSource(mediaSource)
                // Playback is requested before prepare, so it starts as soon as enough is
                // buffered.
                playWhenReady = true
                prepare()
            }
        }
    }

    private fun releasePlayer() {
        exoPlayer?.release()
        exoPlayer = null
    }

    private fun initPlayer(){
        // The same guard as in setupViews, so whichever method runs first creates the single
        // instance.
        if (exoPlayer == null) {
            exoPlayer = ExoPlayer.Builder(requireContext()).build()
        }
        exoPlayer?.addAnalyticsListener(object : AnalyticsListener {
            override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
            }
        })
    }
}
