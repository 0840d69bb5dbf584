/*
 * Loads one story by id and shows it with the fragment that fits its kind. onCreate reads "id" and
 * "type" from the intent extras, uses the type only to choose a background colour, locks the
 * screen to portrait and attaches the observers before calling viewModel.getMedia(id). Loading
 * results come back through mediaDetailsFlow: an error hides the progress view and shows a dialog,
 * and a success hides it and puts one fragment, chosen by the loaded story's storyType, into the
 * container. One-off actions come through effectFlow, and any emission of the shared
 * NavigatorUtils.clearRestActivitiesFlow closes this screen.
 */
package com.lanmefen.vzsportsapp.ui.media

import android.app.AlertDialog
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanmefen.vzsportsapp.extensions.applyCloseHorizontalSlideAnimation
import com.lanmefen.vzsportsapp.extensions.applyEnterHorizontalSlideAnimation
import com.lanmefen.vzsportsapp.extensions.finishSafe
import com.lanmefen.vzsportsapp.extensions.openExternalBrowser
import com.lanmefen.vzsportsapp.extensions.openGalleryPagerScreen
import com.lanmefen.vzsportsapp.extensions.shareContent
import com.lanmefen.vzsportsapp.extensions.showSystemUI
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel
import com.lanmefen.vzsportsapp.models.enums.StoryType
import com.lanmefen.vzsportsapp.models.enums.toStoryType
import com.lanmefen.vzsportsapp.ui.media.browser.VstMediaBrowserFragment
import com.lanmefen.vzsportsapp.ui.media.gallery.grid.GridGalleryFragment
import com.lanmefen.vzsportsapp.ui.media.storyDetails.StoryDetailsFragment
import com.lanmefen.vzsportsapp.ui.media.videoPlayer.VideoFragment
import com.lanmefen.vzsportsapp.ui.media.ytPlayer.YtVideoFragment
import com.lanmefen.vzsportsapp.utils.getMediaViewModelFactory
import com.lanmefen.vzsportsapp.utils.base.VstBaseActivity
import com.lanmefen.vzsportsapp.utils.deeplink.NavigatorUtils
import com.lanmefen.vzsportsframework.R
import com.lanmefen.vzsportsframework.databinding.VstActivityMediaBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class MediaActivity : VstBaseActivity() {

    private lateinit var binding: VstActivityMediaBinding

    /**
     * Created on first access, which happens inside setupDataObservers during onCreate, using the
     * factory from getMediaViewModelFactory and scoped to this activity.
     */
    private val viewModel: MediaViewModel by lazy {
        ViewModelProvider(
            owner = this,
            factory = getMediaViewModelFactory(),
        )[MediaViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyEnterHorizontalSlideAnimation()
        Timber.tag("#MediaActivity").d("OnCreate $savedInstanceState")
        // A null extras bundle or a missing key both end as "", and that value is still passed to
        // getMedia.
        val id = intent.extras?.getString("id", "").orEmpty()
        // Only a null extras bundle reaches the Article fallback; when just the key is missing, ""
        // is handed to toStoryType.
        val type: StoryType = intent.extras
            ?.getString("type", "")
            ?.let { it.toStoryType() }
            ?: StoryType.Article
        binding = VstActivityMediaBinding.inflate(LayoutInflater.from(this))
        // The background follows the intent's type, while the fragment later follows the loaded
        // story's storyType; the two are never compared.
        if (type == StoryType.Video) {
            binding.root.setBackgroundColor(Color.Black.toArgb())
        } else {
            binding.root.setBackgroundColor(VstAppManager.colorConfigValue.backgroundColor.toArgb())
        }
        // Stays in force for every kind except video, where loadVideoFragment sets it back to
        // UNSPECIFIED.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        showSystemUI()
        setContentView(binding.root)
        setupDataObservers()
        viewModel.getMedia(id)
    }

    /**
     * Runs on every finish() call, so the close slide follows each exit from this screen.
     */
    override fun finish() {
        super.finish()
        applyCloseHorizontalSlideAnimation()
    }

    private fun setupDataObservers() {

        // flowWithLifecycle collects only while the activity is at least STARTED and starts
        // collecting again each time it returns to that state.
        viewModel.mediaDetailsFlow
            .flowWithLifecycle(lifecycle)
            .onEach { state ->
                when (state) {
                    is MediaViewState.Error -> {
                        hideProgress()
                        showErrorDialog(state.message)
                    }

                    is MediaViewState.Success -> {
                        hideProgress()
                        // The container is replaced, not added to, so a second Success swaps out
                        // the fragment already shown.
                        loadMediaFragment(state.story)
                    }
                }
            }
            .launchIn(lifecycleScope)

        viewModel.effectFlow
            .flowWithLifecycle(lifecycle)
            .onEach { effect ->
                when (effect) {
                    is MediaEffect.ShareStory -> shareContent(effect.story.url)
                    // Going through the dispatcher lets any registered back callbacks run before
                    // the default behaviour.
                    MediaEffect.GoBack -> onBackPressedDispatcher.onBackPressed()
                    is MediaEffect.ShowPagerGalleryScreen -> openGalleryPagerScreen(
                        this,
                        effect.photos,
                        effect.index,
                    )

                    is MediaEffect.OpenBrowser -> {
                        openExternalBrowser(effect.url)
                    }

                    is MediaEffect.ProgressChange -> {
                        // Shows or hides the same view that hideProgress hides when a loading
                        // result arrives.
                        binding.progressView.root.visibility =
                            if (effect.show) View.VISIBLE else View.GONE
                    }
                }
            }
            .launchIn(lifecycleScope)

        // The emitted value is ignored; any emission finishes this activity.
        NavigatorUtils.clearRestActivitiesFlow
            .flowWithLifecycle(lifecycle)
            .onEach {
                this.finishSafe()
            }
            .launchIn(lifecycleScope)
    }

    private fun loadMediaFragment(story: StoryDataModel) {
        // The when covers every StoryType; Weblink and WeblinkVideo both end in the browser
        // fragment.
        when (story.storyType) {
            StoryType.Article -> loadArticleFragment()
            StoryType.Gallery -> loadGalleryFragment()
            StoryType.Video -> loadVideoFragment(story.isYtVideo)
            StoryType.Weblink -> loadWeblinkContent()

            StoryType.WeblinkVideo -> {
                loadWeblinkContent()
            }
        }
    }

    private fun loadWeblinkContent() {
        addFirstFragment(VstMediaBrowserFragment())
    }

    private fun setFullScreenFlag() {
        WindowInsetsControllerCompat(this.window, this.window.decorView)
            .hide(WindowInsetsCompat.Type.statusBars())
    }

    /**
     * Drops the portrait lock and hides the status bar before adding the player; none of the
     * fragments here are given arguments.
     */
    private fun loadVideoFragment(isIsYtVideo: Boolean) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        setFullScreenFlag()
        addFirstFragment(
            if (isIsYtVideo) {
                YtVideoFragment()
            } else {
                VideoFragment()
            },
        )
    }

    private fun loadArticleFragment() {
        addFirstFragment(StoryDetailsFragment())
    }

    private fun loadGalleryFragment() {
        addFirstFragment(GridGalleryFragment())
    }

    private fun hideProgress() {
        binding.progressView.root.visibility = View.GONE
    }

    /**
     * The dialog's title is the activity's title. Its only button closes the dialog and leaves the
     * activity open.
     */
    private fun showErrorDialog(message: String) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(R.string.vst_ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * commit() only schedules the transaction, so the fragment is attached on a later main-thread
     * pass, not by the time this returns.
     */
    private fun addFirstFragment(fragment: Fragment) {
        val tx = supportFragmentManager.beginTransaction()
        tx.replace(binding.container.id, fragment)
        tx.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
        tx.commit()
    }
}
