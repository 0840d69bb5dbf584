package com.alnovex.emkitmanager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import com.google.gson.Gson;
import com.alnovex.emkitmanager.emkit.EmkitAboutActivity;
import com.alnovex.emkitmanager.emkit.holder.EmViewType;
import com.alnovex.emkitmanager.emkit.holder.EmkitTransportConfigNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmviewDisplayNotifier;
import com.alnovex.emkitmanager.utils.EmkitApiService;
import com.alnovex.emkitmanager.utils.EmkitUtility;
import com.alnovex.emvenue.holder.GetAppUserID;
import com.alnovex.emvenue.holder.PermissionNotifier;
import com.alnovex.emvenue.tickets.EmVenue;
import com.alnovex.emvenue.tickets.EmVenueViewType;
import com.alnovex.emvenue.tickets.EmvenueTicketEvents;
import com.alnovex.initv2.EmWebViewFragment;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.holder.EmkitInternalInitNotifier;
import com.alnovex.initv2.holder.UserSignInNotifier;
import com.alnovex.initv2.model.EmkitAppearanceConfig;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.venueidentity.LanmefenIdentityManager;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venueidentity.holder.UserInfoNotifier;
import com.alnovex.venueidentity.model.IdentityUserObject;
import com.alnovex.venueidentity.model.UpdateUserObject;
import com.alnovex.venueidentity.model.UserInfo;
import com.alnovex.venueidentity.utils.IdentityAPIService;
import com.alnovex.venuewallet.VenueWalletManager;
import com.lanmefen.utils.logs.Logger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmkitMaster implements GetAppUserID, EmkitInternalInitNotifier, PermissionNotifier, Serializable {

    public static Context context;


    public void getTransportConfig(final EmkitTransportConfigNotifier emkitTransportConfigNotifier) {

        EmkitApiService emkitApiService = new EmkitApiService(context);
        emkitApiService.getTransportConfig(emkitTransportConfigNotifier);
    }


    public void updateProfileData(UpdateUserObject userObj) {
        IdentityAPIService identityAPIService = new IdentityAPIService(context);
        identityAPIService.updateProfiledata(userObj);
    }

    public UpdateUserObject manipulateIdentityUserObject(IdentityUserObject identityUserObject) {
        UpdateUserObject updateUserObject = new UpdateUserObject();
        if (identityUserObject.getGroups() != null && identityUserObject.getGroups().size() > 0)
            updateUserObject.setGroups(identityUserObject.getGroups().get(0));
        updateUserObject.setMeta(identityUserObject.getMeta());
        updateUserObject.setId(identityUserObject.getId());
        updateUserObject.setName(identityUserObject.getName());
        updateUserObject.setUserName(identityUserObject.getUsername());
        if (identityUserObject.getSchemas() != null)
            updateUserObject.setSchemas(identityUserObject.getSchemas().toString());

        return updateUserObject;
    }


    public void openWebview(String deepLink, EmkitDeeplinkNotifier deeplinkNotifier) {
        Uri uri = Uri.parse(deepLink);
        String urldata = uri.getQueryParameter("url");
        EmWebViewFragment mEmWebViewFragment = EmWebViewFragment.Companion.getInstance(context, urldata);
        deeplinkNotifier.onSuccess(deepLink, mEmWebViewFragment);
    }


    public void openOicWebview(String deeplink, EmkitDeeplinkNotifier deeplinkNotifier) {
        if (isCustomTabsSupported(context)) {
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().setShowTitle(true).build();
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            customTabsIntent.launchUrl(context, Uri.parse(deeplink));
            deeplinkNotifier.onSuccess(deeplink, null);
        } else {
            EmWebViewFragment mEmWebViewFragment = EmWebViewFragment.Companion.getInstance(context, deeplink);
            deeplinkNotifier.onSuccess(deeplink, mEmWebViewFragment);
        }

    }

    public boolean isCustomTabsSupported(Context context) {
        Intent builder = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com"));
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(builder, PackageManager.MATCH_DEFAULT_ONLY);

        boolean isCustomTabsPresent = false;
        for (ResolveInfo info : resolvedActivityList) {
            if (info.activityInfo.packageName.contains("chrome")) {
                isCustomTabsPresent = true;
                break;
            }
        }
        return isCustomTabsPresent;
    }


    public void openNativeLoginSsoWebview(String deeplink, EmkitDeeplinkNotifier deeplinkNotifier) {

        //Generate the query params of the deeplink and append the jwt params
        final HashMap<String, String> nativeHashmap = new HashMap<>();
        nativeHashmap.put("content_type", context.getString(R.string.content_type));

        if (isUserSignedIn()) {
            LanmefenIdentityManager.getInstance(context).getJwtToken(new IdentityTokenNotifier() {
                @Override
                public void onSuccess(String id_token) {
                    if (id_token != null && !id_token.isEmpty())
                        nativeHashmap.put("id_token", id_token);
                    else
                        nativeHashmap.put("id_token", context.getString(R.string.id_token));
                }

                @Override
                public void onFailure(int i, String s, String s1) {
                    nativeHashmap.put("id_token", context.getString(R.string.id_token));
                }
            });

        } else {
            nativeHashmap.put("id_token", context.getString(R.string.id_token));
        }


        EmWebViewFragment mEmWebViewFragment = EmWebViewFragment.Companion.getInstance(context, deeplink, new Gson().toJson(nativeHashmap));
        deeplinkNotifier.onSuccess(deeplink, mEmWebViewFragment);
    }

    public void openAbout() {
        Intent aboutIntent = new Intent(context, EmkitAboutActivity.class);
        aboutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(aboutIntent);
    }

    public void GetUserInfo() {

        IdentityAPIService identityAPIService = new IdentityAPIService(context);
        identityAPIService.GetUserInfo(new UserInfoNotifier() {
            @Override
            public void onUserInfoSuccess(UserInfo info) {
            }

            @Override
            public void onUserInfoFailure() {
            }
        });

    }

    private EmvenueTicketEvents lanmefenEvent = null;

    public void openEmView() {


        HashMap<String, String> propMap = new HashMap<String, String>();
        propMap.put("eMExternalEventID", "r470");
        propMap.put("eMShopCategory", "tickets");

        //Colors parameter.
        HashMap<String, String> colorsMapProps = new HashMap<String, String>();
        colorsMapProps.put("primaryColor","#dd0000");
        colorsMapProps.put("primaryTextColor","#ffffff");
        colorsMapProps.put("secondaryColor","#083f77");
        colorsMapProps.put("secondaryTextColor","#ffffff");

        propMap.putAll(colorsMapProps);

        EmVenue.getInstance(context).displayeMVenueView(EmVenueViewType.EMVENUEVIEW_SHOP,propMap);

    }

    /**
     * Method to display VenueView - Wallet/ViewBAř/Itinerary/ Help.
     *
     * @param type
     * @param UserDataMapProps
     */
    public void displayEmView(final EmViewType type, final HashMap<String, String> UserDataMapProps, final EmviewDisplayNotifier notifier) {

        lanmefenEvent = null;
        if (UserDataMapProps != null && UserDataMapProps.size() > 0){
            String primary_color = "";
            String primary_text_color = "";
            String secondary_color = "";
            String secondary_text_color = "";
            String event_category = "";
            String _event_id = "-1";

            /**
             * Happy path for LanmefenSDK - Pass eventID - eMExternalEventID in Map and get Wallet config and colors
             */
            for(Map.Entry fromAppp:UserDataMapProps.entrySet()){
                if(fromAppp.getKey().toString().equalsIgnoreCase("eMShopCategory")) {
                    //Shop Category
                    if (fromAppp.getValue() != null) {
                        event_category = fromAppp.getValue().toString();
                    }
                }
                if(fromAppp.getKey().toString().equalsIgnoreCase("eMExternalEventID")){
                    //Event ID
                    if (fromAppp.getValue() != null) {
                        _event_id = fromAppp.getValue().toString();
                    }
                } else if(fromAppp.getKey().toString().equalsIgnoreCase("eMServiceType")){
                    //eMTickets/eMCheckin/eMConcierge
                    if (fromAppp.getValue() != null) {
                        fromAppp.getValue().toString();
                    }
                }

                if(fromAppp.getKey().toString().equalsIgnoreCase("primaryColor")){
                    //Primary color
                    if (fromAppp.getValue() != null && !fromAppp.getValue().equals("")) {
                        primary_color = fromAppp.getValue().toString();
                    }else{
                        primary_color = context.getResources().getString(R.string.default_primary_color);
                    }
                }
                if(fromAppp.getKey().toString().equalsIgnoreCase("primaryTextColor")){
                    //Primary Text color
                    if (fromAppp.getValue() != null && !fromAppp.getValue().equals("")) {
                        primary_text_color = fromAppp.getValue().toString();
                    }else{
                        primary_text_color = context.getResources().getString(R.string.default_primarytext_color);
                    }
                }
                if(fromAppp.getKey().toString().equalsIgnoreCase("secondaryColor")){
                    //Secondary Color
                    if (fromAppp.getValue() != null && !fromAppp.getValue().equals("")) {
                        secondary_color = fromAppp.getValue().toString();
                    }else{
                        secondary_color = context.getResources().getString(R.string.default_secondary_color);
                    }
                }
                if(fromAppp.getKey().toString().equalsIgnoreCase("secondaryTextColor")){
                    //Secondary Text Color
                    if (fromAppp.getValue() != null && !fromAppp.getValue().equals("")) {
                        secondary_text_color = fromAppp.getValue().toString();
                    }else{
                        secondary_text_color = context.getResources().getString(R.string.default_secondarytext_color);
                    }
                }
            }

            /**
             * Fallback path for LanmefenSDK.
             */
            String discount_card_type="";
            String discount_percentage="";
            String copy_text ="";

            if (isEmVenueEvent(_event_id) && lanmefenEvent!= null) {
                discount_card_type = lanmefenEvent.getWalletConfig().getDiscount_card_type();
                if (discount_card_type!= null && !discount_card_type.trim().equals("") && discount_card_type.equalsIgnoreCase("mc")){
                    //Map the legacy "mc" card type to "2"
                    discount_card_type="2";
                }
                discount_percentage = lanmefenEvent.getWalletConfig().getDiscount_percentage();
                copy_text = lanmefenEvent.getWalletConfig().getCopy_text();
            }

            //Set the theme color and promo card discount
            EmkitAppearanceConfig appearanceConfig = new EmkitAppearanceConfig();
            appearanceConfig.setPrimaryColor(primary_color);
            appearanceConfig.setPrimaryTextColor(primary_text_color);
            appearanceConfig.setSecondaryColor(secondary_color);
            appearanceConfig.setSecondaryTextColor(secondary_text_color);
            appearanceConfig.setDisplayCCPromoText(false);
            appearanceConfig.setPromoCardType(discount_card_type);
            appearanceConfig.setPromoCardDiscountPercentage(discount_percentage);
            appearanceConfig.setWalletConfigDescription(copy_text);

            getEmkitMaster().setAppearenceConfig(appearanceConfig);

            new Gson().toJson(appearanceConfig);

            switch (type) {
                case EMVIEW_WALLET:
                    if (isUserSignedIn()) {
                        //checking user is already logged in this will by pass the Identity screen
                        if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                            VenueWalletManager.getInstance(context).openWallet(context);
                        }

                    } else {
                        ///not logged in so get the user to sign in
                        EmkitInitMaster.getInstance(context).setUserSignInNotifier(new UserSignInNotifier() {
                            @Override
                            public void onTraceMessageId(String tmId) {
                                if(tmId!=null)
                                    Logger.i("Trace",tmId);
                            }

                            @Override
                            public void signInSuccess() {
                                if (EmkitUtility.getInstance(context).isWalletModuleAvailable()) {
                                    VenueWalletManager.getInstance(context).openWallet(context);
                                }
                                EmkitInitMaster.getInstance(context).setUserSignInNotifier(null);
                            }

                            @Override
                            public void signInFailure(EmkitErrorCode error_type) {
                                notifier.failure(EmkitErrorCode.Unauthorized);
                                notifier.onTraceMessageId("");
                                EmkitInitMaster.getInstance(context).setUserSignInNotifier(null);
                            }
                        });

                        displayGettingScreen(false);
                    }
                    break;

                default:
                    notifier.failure(EmkitErrorCode.NOT_SUPPORTED);
                    notifier.onTraceMessageId("");
                    break;

            }
        }

    }

}
