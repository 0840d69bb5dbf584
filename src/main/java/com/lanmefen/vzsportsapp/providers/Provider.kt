/*
 * Acts as the app's dependency container. initProviders builds the service, third-party,
 * repository, manager, use-case and menu providers in dependency order and stores them in fields.
 * Until it has run, the public getters throw ProviderException, and reading useCaseProvider throws
 * because it is lateinit. Calling it again replaces every provider with a new set, while the
 * coroutine scope stays the same.
 */
package com.lanmefen.vzsportsapp.providers

import android.content.Context
import com.lanmefen.vzsportsapp.network.menu.VstVzMenuProvider
import com.lanmefen.vzsportsapp.network.menu.VstVzMenuProviderImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object Provider {
    //Nullable, cause don't know when will be initialised
    private var _thirdPartyProvider: ThirdPartyProvider? = null
    private var services: ServicesProvider? = null
    private var managerProviderInner: ManagerProvider? = null
    private var menuProviderInner: VstVzMenuProvider? = null
    private var repositoryProvider: RepositoryProvider? = null
    lateinit var useCaseProvider: UseCaseProvider
    /**
     * This scope is shared with ManagerProvider. SupervisorJob keeps one failing child coroutine
     * from cancelling its siblings, and Dispatchers.Default runs the work off the main thread.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    val menuProvider: VstVzMenuProvider get() = menuProviderInner ?: throw ProviderException
    val thirdPartyProvider: ThirdPartyProvider get() = _thirdPartyProvider ?: throw ProviderException
    val managerProvider: ManagerProvider get() = managerProviderInner ?: throw ProviderException

    fun initProviders(context: Context) {
        services = ServicesProvider(context)
        _thirdPartyProvider = ThirdPartyProvider(context = context)
        // Repositories depend on both services and third-party clients, so those two are built
        // first. The elvis throw turns the nullable field into a non-null argument.
        repositoryProvider = RepositoryProvider(
            servicesProvider = services ?: throw ProviderException,
            thirdPartyProvider = thirdPartyProvider
        )

        managerProviderInner = ManagerProvider(
            context,
            coroutineScope = coroutineScope,
        )

        useCaseProvider = UseCaseProvider(
            context,
            repositoryProvider = repositoryProvider ?: throw ProviderException,
            thirdPartyProvider = thirdPartyProvider,
            managerProvider = managerProvider,
        )
        // The menu provider is built last because it needs a use case from useCaseProvider, which
        // in turn depends on every provider above.
        menuProviderInner = VstVzMenuProviderImpl(useCaseProvider.getGetMenuUseCase())
    }

    /**
     * The same object, with a fixed message, is thrown for every provider that has not been
     * initialised.
     */
    internal object ProviderException : RuntimeException() {
        override val message: String = "Provider members initialize error"
    }
}
