/*
 * Turns events posted on the default EventBus into actions on the EmkitMaster singleton, such as
 * wallet processing from a TM web token, SDK logout, deep link handling and the post-sign-in init
 * flow. Handlers run only while this instance is registered, and with the default posting thread
 * mode they run on the thread that posts the event. Every handler reaches EmkitMaster through the
 * static context stored by the most recent getInstance call, so registration through getInstance
 * always sets a context before any handler can run.
 */
package com.alnovex.emkitmanager.utils;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alnovex.emkitmanager.EmkitMaster;
import com.alnovex.emkitmanager.emkit.holder.LogoutNotifier;
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.venuewallet.mobileordering.model.EmVenueTMLogOut;
import com.alnovex.venuewallet.mobileordering.model.EmvenueTMWeb;
import com.alnovex.venuewallet.mobileordering.model.OrderingDeepLink;
import com.alnovex.venuewallet.tickets.paciolan.EmvenueExternalTicketMaster;
import com.alnovex.venuewallet.tickets.paciolan.holder.EmVenueTpPostSignIn;
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueBuyTicketsPayLoad;
import com.alnovex.venuewallet.tickets.paciolan.holder.PaciolanUnAuthorized;
import com.lanmefen.utils.logs.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EcomEventBusManager {
    public static String CHANNEL_ID = "";
    public static final String CHANNEL_NAME = "Message channel";
    final String TAG = EcomEventBusManager.class.getName();
    static EcomEventBusManager emkitEventBusManager;
    static Context context;

    /**
     * Creates the shared instance only once but overwrites the static context on every call, so
     * handlers use the context from the latest caller even after the instance exists.
     */
    public static EcomEventBusManager getInstance(Context applicationContext) {
        context = applicationContext;
        if (emkitEventBusManager == null) {
            emkitEventBusManager = new EcomEventBusManager();
        }
        return emkitEventBusManager;
    }

    /**
     * The isRegistered check makes repeated calls harmless, because EventBus throws when the same
     * subscriber is registered twice.
     */
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }
    }

    public void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);

    }

    /**
     * this is for TM Web Wallet Deeplink
     */
    @Subscribe
    public void onEvent(EmvenueTMWeb emvenueTMWeb) {
        // Passes the access token and redirect URI from the event straight through; neither is
        // checked here.
        EmkitMaster.getInstance(context).processWalletFromTmWeb(emvenueTMWeb.getTmAccessToken(), emvenueTMWeb.getTmRedirectURI());
    }

    /**
     * Logs out of the SDK on a TM Web logout event.
     */
    @Subscribe
    public void onEvent(EmVenueTMLogOut emVenueTMLogOut) {
        // Both logout callbacks have empty bodies, so the outcome of this logout is neither acted
        // on nor reported.
        EmkitMaster.getInstance(context).logoutFromSDK(new LogoutNotifier() {
            @Override
            public void onSuccess(String msg) {

            }

            @Override
            public void onFailure(int errorCode, String errorMessage, String emkitRef) {

            }

        });
    }

    /**
     * Wallet Module
     * <p>
     * Handles an ordering deep link.
     */
    @Subscribe
    public void onEvent(OrderingDeepLink orderingDeepLink) {
        // Only the trace callback does anything, and it logs only non-empty ids; success and
        // failure results are dropped.
        EmkitMaster.getInstance(context).handleDeepLink(orderingDeepLink.getDeeplinkUrl(), new EmkitDeeplinkNotifier() {

            @Override
            public void onSuccess(String message, Fragment fragment) {

            }

            @Override
            public void onFailure(EmkitErrorCode errorCode) {

            }

            @Override
            public void onTraceMessageId(String traceMsgId) {
                if (traceMsgId != null && !traceMsgId.isEmpty()) {
                    Logger.i("Trace", traceMsgId);
                }
            }
        });
    }

    @Subscribe
    public void onEvent(EmVenueTpPostSignIn emVenueTPPostSignIn) {
        // The flag is set only after postInitFlow returns, so anything postInitFlow does
        // synchronously still sees the previous value of isPaciolanSignin.
        EmkitMaster.getInstance(context).postInitFlow();
        EmkitMaster.getInstance(context).isPaciolanSignin = true;
    }

    @Subscribe
    public void onEvent(PaciolanUnAuthorized msg) {
        // Runs in a fixed order: clear the external ticket login flag, request the SDK logout,
        // then open the external ticket module. The module is opened right after logout is
        // requested, without waiting for the empty logout callbacks.
        EmvenueExternalTicketMaster.getInstance(context).setAppLoginFlag(false);
        EmkitMaster.getInstance(context).logoutFromSDK(new LogoutNotifier() {
            @Override
            public void onSuccess(String msg) {

            }

            @Override
            public void onFailure(int errorCode, String errorMessage, String emkitRef) {

            }

        });
        EmkitMaster.getInstance(context).openExternalTicketModule();
    }

    @Subscribe
    public void onEvent(EmvenueBuyTicketsPayLoad msg) {
    }
}
