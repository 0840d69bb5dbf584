/*
 * Builds a wallet payment request from a ticket cart and routes it either to payment or to member
 * sign-in. One shared instance holds the cart details, the cart response and the app custom data.
 * Its static context is replaced on every getInstance call, so later callbacks use whichever
 * context was passed last. checkingTM runs first: from the user's profile or stored member info it
 * either calls ticketPay directly or shows the access page through displayAccessPage, whose
 * sign-in callback later calls ticketPay. ticketPay turns a TicketBody into summary lines and
 * order items, then posts sign-up events on the EventBus, opens the wallet, or starts member
 * sign-in.
 */
package com.alnovex.emvenue.pwa.tickets;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.holder.EmkitTMMemberNotifier;
import com.alnovex.emvenue.model.EmkitTMSignUpEvent;
import com.alnovex.emvenue.model.TicketmasterMemberInfo;
import com.alnovex.emvenue.pwa.tickets.model.CloseCart;
import com.alnovex.emvenue.pwa.tickets.model.CloseSignIn;
import com.alnovex.emvenue.pwa.tickets.model.TicketBody;
import com.alnovex.emvenue.pwa.tickets.model.TicketCartResponse;
import com.alnovex.emvenue.pwa.tickets.model.TicketSeats;
import com.alnovex.emvenue.utils.EmvenueUtility;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.holder.UserDetailsNotifier;
import com.alnovex.initv2.holder.UserSignInNotifier;
import com.alnovex.initv2.model.AppUserId;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.initv2.model.UserProfile;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venueidentity.core.IdentityConfig;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.mobileordering.utils.VZAccessPageHandler;
import com.alnovex.venuewallet.model.AppCustomData;
import com.alnovex.venuewallet.model.EmvOrderDetails;
import com.alnovex.venuewallet.model.EmvOrderItem;
import com.alnovex.venuewallet.model.EmvPaymentItem;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.model.EmvPaymentSummary;
import com.alnovex.venuewallet.model.eMVOrderType;
import com.alnovex.venuewallet.model.eMVPaymentItemType;
import com.alnovex.venuewallet.model.ordering.PayCheckoutResponse;
import com.alnovex.venuewallet.model.ordering.PayError;
import com.alnovex.venuewallet.notifiers.EcommerceWalletPayNotifier;
import com.lanmefen.utils.logs.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class EmVenueTicketMaster {

    /**
     * Created lazily on the first getInstance call and shared after that; no shown code sets it
     * back to null.
     */
    public static EmVenueTicketMaster emVenueTicketMaster = null;
    /**
     * Overwritten on every getInstance call, including calls that return the existing instance, so
     * callbacks that run later read the most recently passed context, not the one current when
     * they were registered.
     */
    public static Context context;
    private String ticketDetails = null;
    private TicketCartResponse ticketCartResponse = null;
    /**
     * Used by ticketPay as the base for the request's custom data; when it is null, or its event
     * id is null, ticketPay fills the event id from preferences.
     */
    private AppCustomData appCustomData;

    public static EmVenueTicketMaster getInstance(Context cntx) {
        context = cntx;
        if (emVenueTicketMaster == null) {
            emVenueTicketMaster = new EmVenueTicketMaster();
        }

        return emVenueTicketMaster;
    }

    public String getTicketDetails() {
        return ticketDetails;
    }

    public void setTicketDetails(String ticket) {
        this.ticketDetails = ticket;
    }

    public TicketCartResponse getTicketCartResponse() {
        return ticketCartResponse;
    }

    public void setTicketCartResponse(TicketCartResponse ticketcartresp) {
        this.ticketCartResponse = ticketcartresp;
    }

    public AppCustomData getAppCustomData() {
        return appCustomData;
    }

    public void setAppCustomData(AppCustomData appCustomData) {
        this.appCustomData = appCustomData;
    }


    /**
     * Does nothing unless the wallet module is available. Prices are read as strings from
     * getOrderInfo, and the per-seat lists are read by a shared index, so a missing order-info key
     * or a shorter selected list throws before any request is sent.
     */
    public void ticketPay(final TicketBody ticketBody) {

        if (EmvenueUtility.getInstance(context).isWalletModuleAvailable()) {
            List<EmvPaymentItem> list_item_summary = new ArrayList<EmvPaymentItem>();
            HashMap<String, String> orderElements = ticketBody.getOrderInfo();

            EmvPaymentItem item = null;
            // Each pass adds one summary line in a fixed order: subtotal, tax, service charge,
            // order total, discount; the loop index alone picks which key is read.
            for (int i = 0; i < 5; i++) {

                item = new EmvPaymentItem();
                switch (i) {
                    case 0:
                        item.setItemTitle(context.getResources().getString(R.string.venue_wallet_sub_total_line_item));
                        // substring(1) drops the first character, such as a leading "$". The casts
                        // apply to the rounded long, so the division by 100 is done in double:
                        // "$12.346" gives round(1234.6) = 1235, then 12.35.
                        item.setAmount(((double) (int) Math.round(Double.parseDouble(orderElements.get("sub_total").substring(1)) * 100) / 100));
                        item.setItemType(eMVPaymentItemType.CUSTOM.getValue());
                        list_item_summary.add(item);
                        break;

                    case 1:
                        item.setItemTitle(context.getResources().getString(R.string.venue_wallet_tax_line_item));
                        item.setAmount((((double) (int) Math.round(Double.parseDouble(orderElements.get("tax").substring(1)) * 100) / 100)));
                        item.setItemType(eMVPaymentItemType.SALES_TAX.getValue());
                        list_item_summary.add(item);
                        break;

                    case 2:
                        item.setItemTitle(context.getResources().getString(R.string.venue_wallet_service_charge_line_item));
                        // Unlike the other lines, the processing fee is used as parsed, with no
                        // two-decimal rounding.
                        item.setAmount(Double.parseDouble(orderElements.get("processing_fee").substring(1)));
                        item.setItemType(eMVPaymentItemType.SERVICE_CHARGE.getValue());
                        list_item_summary.add(item);
                        break;

                    case 3:
                        item.setItemTitle(context.getResources().getString(R.string.venue_wallet_order_total_line_item));
                        item.setAmount(((double) (int) Math.round(Double.parseDouble(orderElements.get("order_total").substring(1)) * 100) / 100));
                        item.setItemType(eMVPaymentItemType.ORDERTOTAL.getValue());
                        list_item_summary.add(item);

                        break;

                    case 4:
                        item.setItemTitle(context.getResources().getString(R.string.venue_wallet_master_card_line_item));
                        // The discount value keeps its first character, so it must be a bare
                        // number such as "5.00"; this line alone is flagged negative.
                        item.setAmount(((double) (int) Math.round(Double.parseDouble(orderElements.get("discountprice")) * 100) / 100));
                        item.setItemType(eMVPaymentItemType.PROMODISCOUNT.getValue());
                        item.setNegative(true);
                        list_item_summary.add(item);

                        break;
                }

            }
            EmvPaymentSummary paymentSummary = new EmvPaymentSummary(list_item_summary);
            List<EmvOrderItem> order_item_List = new ArrayList<EmvOrderItem>();
            EmvOrderItem orderItem = null;
            // Builds one order item per seat group. getSelectedSeats, getSelectedPrice and
            // getSelectedDiscounts are read at the same index as getSeats, so each must be at
            // least as long. Item ids count up from "1".
            for (int a = 0; a < ticketBody.getSeats().size(); a++) {
                orderItem = new EmvOrderItem();
                orderItem.setId("" + (a + 1));
                orderItem.setName(ticketBody.getSelectedSeats().get(a));
                orderItem.setQty(ticketBody.getSeats().get(a).getNumSeats());
                String price = ticketBody.getSelectedPrice().get(a);
                // Only a "$" in the first position is stripped; a price without one is parsed as
                // it stands.
                if (price.indexOf("$") == 0) {
                    price = price.substring(1);
                }
                // The line price is unit price times seat count, rounded to two decimals through
                // a US-locale format, e.g. 12.50 x 3 gives "37.50", which parseDouble reads back
                // whatever the device's locale.
                String result = String.format(Locale.US, "%.2f", (Double.parseDouble(price) * ticketBody.getSeats().get(a).getNumSeats()));
                orderItem.setPrice(Double.parseDouble(result));
                orderItem.setDiscountApplicable(ticketBody.getSelectedDiscounts().get(a));
                order_item_List.add(orderItem);
            }

            // The total is read again without rounding for the order details, so it can keep more
            // decimals than the rounded order-total summary line.
            String totalOrder = ticketBody.getOrderInfo().get("order_total");
            if (totalOrder != null) {
                if (totalOrder.indexOf("$") == 0) {
                    totalOrder = totalOrder.substring(1);
                }
            }

            // The string literal and the zero are passed as they stand. The total is parsed as a
            // float, so a null or non-numeric order_total throws here.
            EmvOrderDetails order_details = new EmvOrderDetails(ticketBody.getOrderId(), "", "popeyes01797", 0, Float.parseFloat(totalOrder), order_item_List, eMVOrderType.TICKET_ORDER.getValue());

            // The event id comes from the stored custom data when set; otherwise it comes from the
            // "buytickets_tid" preference, which defaults to an empty string. A newly built
            // AppCustomData serves only this request and is not saved back to the field, so the
            // next call reads the preference again.
            AppCustomData appCustomData_new = this.getAppCustomData();
            if (appCustomData_new == null) {
                appCustomData_new = new AppCustomData();
                SharedPreferences prefs = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                appCustomData_new.setEventID(prefs.getString("buytickets_tid", ""));
            } else {
                if (null == appCustomData_new.getEventID()) {
                    SharedPreferences prefs = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                    appCustomData_new.setEventID(prefs.getString("buytickets_tid", ""));
                }
            }

            EmvPaymentRequest paymentRequest = null;
            if (null != appCustomData_new) {
                paymentRequest = new EmvPaymentRequest(order_details, paymentSummary, null, appCustomData_new);
            } else {
                paymentRequest = new EmvPaymentRequest(order_details, paymentSummary, null);
            }

            if (ticketBody.getDiscountDescription() != null) {
                paymentRequest.setDiscountDescription(ticketBody.getDiscountDescription());
            }

            // Three routes follow: member info already on the body, a signed-in user, or neither.
            if (ticketBody.getTmMemberInfo() != null) {
                // A HOST account goes through the member flow again before the request is passed
                // on. Its success callback replaces the body's member info with the result, saves
                // it as JSON, posts the sign-up event carrying this request, and then posts a
                // CloseSignIn set to true. Its failure callback does nothing, so no event is
                // posted.
                if (ticketBody.getTmMemberInfo() != null && ticketBody.getTmMemberInfo().getTmAccountType() != null && ticketBody.getTmMemberInfo().getTmAccountType().equalsIgnoreCase("HOST")) {
                    // Copied into a final local because paymentRequest is reassigned above, and
                    // the anonymous notifier can only capture an effectively final variable.
                    final EmvPaymentRequest emvPayRequest = paymentRequest;
                    EmvenueMaster.getInstance(context).invokeTicketMaster(context, false, null, new EmkitTMMemberNotifier() {
                        @Override
                        public void onMemberUpdateSuccess(TicketmasterMemberInfo tmMemberInfo) {
                            ticketBody.setTmMemberInfo(tmMemberInfo);
                            EmkitInitMaster.getInstance(context).saveTMMemberInfo(new Gson().toJson(ticketBody.getTmMemberInfo()));
                            EmkitTMSignUpEvent emkitTMSignUpEvent = new EmkitTMSignUpEvent();
                            emkitTMSignUpEvent.setTmMemberInfo(ticketBody.getTmMemberInfo());
                            emkitTMSignUpEvent.setEmvPaymentRequest(emvPayRequest);
                            EventBus.getDefault().post(emkitTMSignUpEvent);

                            CloseSignIn closeSignIn = new CloseSignIn();
                            closeSignIn.setCloseSignIn(true);
                            EventBus.getDefault().post(closeSignIn);
                        }

                        @Override
                        public void onMemberUpdateFailure(String errorMessage) {

                        }

                    }, null, true, null);
                } else {

                    // Any other account type skips the member flow: the info is saved and the same
                    // two events are posted at once.
                    EmkitInitMaster.getInstance(context).saveTMMemberInfo(new Gson().toJson(ticketBody.getTmMemberInfo()));
                    EmkitTMSignUpEvent emkitTMSignUpEvent = new EmkitTMSignUpEvent();
                    emkitTMSignUpEvent.setTmMemberInfo(ticketBody.getTmMemberInfo());
                    emkitTMSignUpEvent.setEmvPaymentRequest(paymentRequest);
                    EventBus.getDefault().post(emkitTMSignUpEvent);

                    CloseSignIn closeSignIn = new CloseSignIn();
                    closeSignIn.setCloseSignIn(true);
                    EventBus.getDefault().post(closeSignIn);
                }
            } else if (isUserSignedIn() && EmvenueUtility.getInstance(context).isWalletModuleAvailable()) {
                // The progress indicator is hidden before the wallet is opened.
                InitV2Utility.getInstance(context).hideProgress();
                EmvPaymentRequest finalPaymentRequest = paymentRequest;
                VenueWalletManager.getInstance(context).payWithWallet(context, finalPaymentRequest, new EcommerceWalletPayNotifier() {
                    @Override
                    public void onWalletClosed(int i) {

                    }

                    @Override
                    public void onPayFailure() {

                    }

                    @Override
                    public void onPaySuccess(PayCheckoutResponse body) {
                        // Only a successful payment posts anything here, a CloseCart set to true;
                        // the close, failure and authorization-error callbacks are empty.
                        CloseCart closeCart = new CloseCart();
                        closeCart.setCloseCart(true);
                        EventBus.getDefault().post(closeCart);
                    }

                    @Override
                    public void onAuthorizeError(PayError payError) {

                    }


                });
            } else {
                // A signed-out user without member info goes through member sign-in, passing false
                // where the HOST route above passes true.
                InitV2Utility.getInstance(context).hideProgress();
                final EmvPaymentRequest emvPayRequest = paymentRequest;
                EmvenueMaster.getInstance(context).invokeTicketMaster(context,  false, null, new EmkitTMMemberNotifier() {
                    @Override
                    public void onMemberUpdateSuccess(TicketmasterMemberInfo tmMemberInfo) {
                        // After sign-in, a HOST account gets a CloseSignIn set to false and no
                        // sign-up event, so this payment request is not passed on. Any other
                        // account gets the event with this request, followed by CloseSignIn set to
                        // true.
                        if (tmMemberInfo.getTmAccountType() != null && tmMemberInfo.getTmAccountType().equalsIgnoreCase("HOST")) {
                            InitV2Utility.getInstance(context).hideProgress();
                            CloseSignIn closeSignIn = new CloseSignIn();
                            closeSignIn.setCloseSignIn(false);
                            EventBus.getDefault().post(closeSignIn);
                        } else {
                            EmkitTMSignUpEvent emkitTMSignUpEvent = new EmkitTMSignUpEvent();
                            emkitTMSignUpEvent.setTmMemberInfo(tmMemberInfo);
                            emkitTMSignUpEvent.setEmvPaymentRequest(emvPayRequest);
                            EventBus.getDefault().post(emkitTMSignUpEvent);

                            CloseSignIn closeSignIn = new CloseSignIn();
                            closeSignIn.setCloseSignIn(true);
                            EventBus.getDefault().post(closeSignIn);
                        }

                        // The returned member info is saved for both account types, after the
                        // events are posted.
                        EmkitInitMaster.getInstance(context).saveTMMemberInfo(new Gson().toJson(tmMemberInfo));

                    }

                    @Override
                    public void onMemberUpdateFailure(String errorMessage) {
                    }
                }, null, false, null);

            }

        }
    }


    /**
     * Asks a freshly built identity core each time, using the current static context; the result
     * is not cached.
     */
    public boolean isUserSignedIn() {
        return IdentityConfig.buildIdentityCore(context).isUserSignedIn();
    }

    /**
     * Signed-in users get their profile fetched; the first property whose name contains the ticket
     * account id key decides the path: a value that is not empty and not "0" goes to payment,
     * otherwise, or with no such property, to the access page. Signed-out users always end at the
     * access page. The button is re-enabled only on the paths that do not pay directly.
     */
    public void checkingTM(Context context, final View buyTicketsBtn, FragmentTransaction fragmentTransaction, TicketBody ticketBody) {

        // The progress dialog shown here is hidden on the success and failure callbacks, and every
        // success path hides it before acting.
        if (IdentityConfig.buildIdentityCore(context).isUserSignedIn()) {
            EmvenueUtility.showProgressDlg(context, null);
            EmkitInitMaster.getInstance(context).getUserDetails(new UserDetailsNotifier() {
                @Override
                public void onUserDetailsSuccess(String userResponse) {
                    // A null or empty response falls through to the access page below, as does a
                    // profile list with no ticket account property.
                    if (userResponse != null && userResponse.length() > 0) {
                        Gson gson = new Gson();
                        AppUserId appUserId = gson.fromJson(userResponse, AppUserId.class);
                        if (appUserId.getUserProfile() != null && appUserId.getUserProfile().size() > 0) {
                            List<UserProfile> list = appUserId.getUserProfile();
                            for (UserProfile profile : list) {
                                // the first ticket account property decides between paying and showing the access page
                                if (profile.getPropertyName().contains("TicketAccountID") ||
                                        profile.getPropertyName().contains("TicketAccountId")) {
                                    EmvenueUtility.hideProgressDlg();
                                    String propertyValue = profile.getPropertyValue();
                                    if (propertyValue != null && !propertyValue.equals("") && !propertyValue.equals("0")) {
                                        ticketBody.setTmAccountID(propertyValue);
                                        // getInstance here also sets the static context to this
                                        // method's context parameter, which ticketPay then uses
                                        // for resources, preferences and the wallet.
                                        EmVenueTicketMaster.getInstance(context).ticketPay(ticketBody);
                                        return;
                                    } else {
                                        if(buyTicketsBtn != null)
                                            buyTicketsBtn.setEnabled(true);
                                        displayAccessPage(ticketBody);
                                        return;
                                    }
                                }

                            }

                        }
                    }
                    EmvenueUtility.hideProgressDlg();
                    if(buyTicketsBtn != null)
                        buyTicketsBtn.setEnabled(true);
                    displayAccessPage(ticketBody);
                }

                @Override
                public void onUserDetailsFailure() {
                    EmvenueUtility.hideProgressDlg();
                    if(buyTicketsBtn != null)
                        buyTicketsBtn.setEnabled(true);
                }

                @Override
                public void onTraceMessageId(String traceId) {
                    if (traceId != null && !traceId.isEmpty()) {
                        Logger.i("Trace", traceId);
                    }
                }
            });
        } else {
            // For a signed-out user, member info stored earlier as JSON decides the path by its
            // account type.
            if (EmkitInitMaster.getInstance(context).getTMMemberInfo() != null && EmkitInitMaster.getInstance(context).getTMMemberInfo().length() > 0) {
                Gson gson = new Gson();
                TicketmasterMemberInfo tmMember = gson.fromJson(EmkitInitMaster.getInstance(context).getTMMemberInfo(), TicketmasterMemberInfo.class);
                if (tmMember != null) {
                    // HOST re-enables the button before the access page. Any other type shows the
                    // page and leaves the button as it was. If parsing yields null, nothing
                    // happens and the button also stays as it was.
                    if (tmMember.getTmAccountType() != null && tmMember.getTmAccountType().equalsIgnoreCase("HOST")) {
                        if(buyTicketsBtn != null)
                            buyTicketsBtn.setEnabled(true);
                         displayAccessPage(ticketBody);
                    } else {
                        displayAccessPage(ticketBody);
                    }
                }
            } else {
                if(buyTicketsBtn != null)
                    buyTicketsBtn.setEnabled(true);
                displayAccessPage(ticketBody);

            }
        }

    }
    /**
     * Registers a sign-in notifier on the shared init master that clears itself: success runs
     * ticketPay with this body and then removes the notifier, and failure just removes it. The
     * notifier is registered even when the wallet module is missing, in which case no access page
     * is created here.
     */
    public void displayAccessPage(final TicketBody ticketBody) {
        EmkitInitMaster.getInstance(context).setUserSignInNotifier(new UserSignInNotifier() {
            @Override
            public void onTraceMessageId(String traceId) {
                if (traceId != null) {
                    Logger.i("Trace", traceId);
                }
            }

            @Override
            public void signInSuccess() {
                // ticketPay runs before the notifier is cleared and uses the static context held
                // at that moment.
                EmVenueTicketMaster.getInstance(context).ticketPay(ticketBody);
                EmkitInitMaster.getInstance(context).setUserSignInNotifier(null);
            }

            @Override
            public void signInFailure(EmkitErrorCode errorCode) {
                EmkitInitMaster.getInstance(context).setUserSignInNotifier(null);
            }
        });
        if (EmvenueUtility.getInstance(context).isWalletModuleAvailable())
            new VZAccessPageHandler(context);
    }
}
