/*
 * Embeds a YouTube player for the story's video. When the story has a non-blank videoListId, the
 * player is set up with playlist options and controls; otherwise it uses the library defaults.
 * Once the player is ready, it loads the video ID from the start, or just calls play when the ID
 * is blank. Player errors become an error event on the view model. The player view observes the
 * fragment lifecycle from setup until onDestroyView, where it is unregistered and released. Its
 * bottom margin follows the navigation bar inset.
 */
package com.lanmefen.vzsportsapp.ui.media.ytPlayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.lanmefen.vzsportsapp.extensions.disableWebViewsBackground
import com.lanmefen.vzsportsapp.utils.base.VstBaseMediaFragment
import com.lanmefen.vzsportsframework.R
import com.lanmefen.vzsportsframework.databinding.VstFragmentYtVideoBinding

class YtVideoFragment: VstBaseMediaFragment() {

    private lateinit var binding: VstFragmentYtVideoBinding

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VstFragmentYtVideoBinding.inflate(inflater).apply {
            // Applied to the player view right after inflation, before it is initialised.
            youtubePlayer.disableWebViewsBackground()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        applyWindowInsets()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observer is registered on the fragment's lifecycle, which outlasts the view.
        // Removing it before release stops lifecycle events from reaching a released player.
        lifecycle.removeObserver(binding.youtubePlayer)
        binding.youtubePlayer.release()
    }

    private fun setupViews() {
        val playerListener = object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                super.onReady(youTubePlayer)
                // A null ID means neither load nor play is called.
                viewModel.storyData?.ytVideoId?.let {
                    if (it.isNotBlank()) {
                        // The video starts at 0 seconds.
                        youTubePlayer.loadVideo(it, 0f)
                    }else{
                        // A blank ID starts whatever the options already queued, for example the
                        // playlist.
                        youTubePlayer.play()
                    }
                }
            }

            override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
                // Every error code produces the same localized message.
                viewModel.sendErrorEvent(getString(R.string.vst_yt_player_error_occurred))
            }
        }
        // For example, a videoListId of "abc" gives controls set to 1 and a playlist list of
        // "abc". A null or blank ID selects IFramePlayerOptions.default.
        val options = if(viewModel.storyData?.videoListId.isNullOrBlank().not()) IFramePlayerOptions.Builder()
            .controls(1)
            .listType("playlist")
            .list(viewModel.storyData?.videoListId ?: "")
            .build() else IFramePlayerOptions.default

        binding.youtubePlayer.initialize(playerListener,true,options)
        // The observer is added after initialize, so lifecycle events act on a player that is
        // already set up.
        lifecycle.addObserver(binding.youtubePlayer)
    }

    private fun applyWindowInsets(){
        ViewCompat.setOnApplyWindowInsetsListener(binding.root){ _, insets ->
            (binding.youtubePlayer.layoutParams as? LinearLayout.LayoutParams)?.bottomMargin = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            insets
        }
    }
}
