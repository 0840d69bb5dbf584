/*
 * Gives every screen fragment a common lifecycle. onCreate builds the view model, subclasses
 * supply only the content view, and onViewCreated starts collecting base effects. onResume
 * repaints the window and launches the pending deeplink work. handleBaseEffect maps each
 * VstBaseEffect to a dialog, navigation, the browser, logout or delegated activity work, and
 * subclasses may extend it.
 */
package com.lanmefen.vzsportsapp.utils.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanmefen.vzsportsapp.extensions.openExternalBrowser
import com.lanmefen.vzsportsapp.extensions.showNotImplementedMessage
import com.lanmefen.vzsportsapp.managers.VstAnalyticsManager
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.providers.Provider
import com.lanmefen.vzsportsapp.ui.mainActivity.VstMainActivity
import com.lanmefen.vzsportsapp.utils.deeplink.NavigatorUtils
import com.lanmefen.vzsportsapp.utils.deeplink.VstDeeplinkRoutes
import com.lanmefen.vzsportsapp.utils.deeplink.handleRootDeepLink
import com.lanmefen.vzsportsframework.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Base of the app's screens: builds the screen's view model from [viewModelFactory] (also the
 * fragment's default factory, so view models shared through a parent are built the same way),
 * paints the window for the screen and handles the [VstBaseEffect]s every view model can send.
 */
abstract class VstBaseFragment<VM : VstBaseViewModel>(
    private val viewModelClass: Class<VM>
) : Fragment() {

    /**
     * The default factory builds only view models with a no-argument constructor. Screens whose
     * view model takes dependencies override this with one of the factories.
     */
    open val viewModelFactory: ViewModelProvider.Factory = ViewModelProvider.NewInstanceFactory()

    /**
     * Filled in onCreate, so reading it before then throws UninitializedPropertyAccessException.
     * The private setter means only createViewModel's result fills it.
     */
    lateinit var viewModel: VM
        private set

    /** A menu item that needs a signed-in user; it is opened on resume once the profile exists. */
    var gatedDelayedMenuItemToHandle: VzMenuItem? = null

    /**
     * Read on every onResume, so an override or a colour config change takes effect the next time
     * the screen resumes.
     */
    open val useLightStatusBar: Boolean
        get() = VstAppManager.colorConfigValue.useLightTheme

    open val activityBackgroundColor: Color
        get() = VstAppManager.colorConfigValue.backgroundColor

    /**
     * getString needs an attached context, so read this only while the fragment is attached.
     */
    open val alertDialogRetryButtonText: String
        get() = getString(R.string.vst_retry)

    /** The alert dialog theme matching the current app's light or dark theme. */
    val materialAlertDialogStyle: Int
        get() = if (VstAppManager.colorConfigValue.useLightTheme) R.style.AlertDialogThemeLight else R.style.AlertDialogThemeDark

    /**
     * Used whenever a view model is requested from this fragment without an explicit factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory

    /**
     * Scoped to this fragment's ViewModelStore, so the same instance survives configuration
     * changes.
     */
    open fun createViewModel(): VM = ViewModelProvider(this, viewModelFactory)[viewModelClass]

    abstract fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built before any view exists, so onCreateContentView and all later callbacks can rely on
        // viewModel.
        viewModel = createViewModel()
    }

    /**
     * Final, so subclasses provide their views only through onCreateContentView.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = onCreateContentView(inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is tied to the view's lifecycle: it runs while the view is at least STARTED
        // and ends when the view is destroyed. A new view starts a new collection.
        viewModel.baseEffectFlow
            .onEach { handleBaseEffect(it) }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onResume() {
        super.onResume()
        // The activity is null once detached. All fragments share one window, so each screen
        // repaints its background and sets the status bar icon contrast whenever it resumes.
        activity?.window?.let { window ->
            window.decorView.setBackgroundColor(activityBackgroundColor.toArgb())
            WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = useLightStatusBar
        }
        // Launched in the view's scope, so the deeplink work is cancelled along with the view.
        viewLifecycleOwner.lifecycleScope.launch { runOnResumeDeepLink() }
    }

    /**
     * While the shared flag is set, every transition returns a VstBaseFragmentOnCreateAnimation1
     * and nextAnim is ignored.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? =
        if (NavigatorUtils.disableFragmentAnimations.get()) VstBaseFragmentOnCreateAnimation1()
        else super.onCreateAnimation(transit, enter, nextAnim)

    protected open fun handleBaseEffect(effect: VstBaseEffect) {
        // Error effects show an untitled dialog with the retry label. A trace id goes on a second
        // line, so message 'Failed' with trace 'abc' shows 'Failed', then 'abc'.
        when (effect) {
            // Going through the dispatcher lets registered back callbacks run before the default
            // back action.
            VstBaseEffect.GoBack -> activity?.onBackPressedDispatcher?.onBackPressed()
            is VstBaseEffect.ShowError -> showAlertDialog("", effect.message, alertDialogRetryButtonText)
            is VstBaseEffect.ShowErrorWithTraceId ->
                showAlertDialog("", "${effect.message}\n${effect.traceId}", alertDialogRetryButtonText)
            is VstBaseEffect.ShowInfo -> showAlertDialog(effect.title, effect.message, getString(R.string.vst_ok))
            is VstBaseEffect.HandleMenuItemAction -> handleRootDeepLink(effect.item, VstAppManager.currentAppValue)
            VstBaseEffect.NotImplemented -> showNotImplementedMessage()
            VstBaseEffect.OpenNoInternetDialog ->
                showAlertDialog("", getString(R.string.vst_no_internet_message), getString(R.string.vst_ok))
            // Works only inside VstMainActivity; in any other host the cast yields null and
            // nothing happens.
            VstBaseEffect.TryOpenLinkingTicketsDialogAfterAuthorization ->
                (activity as? VstMainActivity)?.showLinkedDialogAfterAuthorization()
            // Runs in the activity's lifecycleScope, so the logout is not cancelled when this
            // fragment's view goes away.
            VstBaseEffect.TmLogout -> activity?.let { activity ->
                activity.lifecycleScope.launch { Provider.useCaseProvider.getLogoutUseCase()(activity) }
            }
            is VstBaseEffect.NavigateToDeeplink -> handleRootDeepLink(effect.deeplinkUri)
            is VstBaseEffect.OpenBrowser ->
                if (effect.openInExternalBrowser) activity?.openExternalBrowser(effect.url)
                else handleRootDeepLink(VstDeeplinkRoutes.getBrowserScreenRoute(url = effect.url))
            is VstBaseEffect.DelegateWork -> activity?.let { effect.work(it) }
        }
    }

    fun logMParticleEvent(event: VstMParticleManager.AnalyticsEvent) = VstMParticleManager.logEvent(event)

    fun logAnalytics(event: VstAnalyticsManager.VstAnalyticsEvent) = VstAnalyticsManager.logAnalytics(event)

    fun tryGetCurrentSportApp() = VstAppManager.currentAppValue?.tryTakeAsSport()

    /** A dialog with one or two buttons; a button without its own action just closes it. */
    fun showAlertDialog(
        title: String,
        message: String,
        positiveButtonText: String,
        negativeButtonText: String? = null,
        onPositive: ((DialogInterface) -> Unit)? = null,
        onNegative: ((DialogInterface) -> Unit)? = null
    ): AlertDialog? {
        // Returns null without showing anything when the fragment has no context.
        val context = context ?: return null
        return AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonText) { dialog, _ -> onPositive?.invoke(dialog) ?: dialog.dismiss() }
            .apply {
                // Without a negative label the dialog has only the positive button.
                if (negativeButtonText != null) {
                    setNegativeButton(negativeButtonText) { dialog, _ -> onNegative?.invoke(dialog) ?: dialog.dismiss() }
                }
            }
            .show()
    }
}
