/*
 * Helps render cards from a bundled XML layout plus card data. parseXML reads the raw resource
 * named mainmenu, cuts two Page elements out of it by id through getParsedXML, converts each to
 * JSON with XmlToJson and then to PageResponse with Gson, and passes both pages with the card to
 * the notifier. getNMValue and handleTextHolder map a layout item's name to card values as string
 * maps, getActualCardProperties turns percentage geometry into pixels for the current screen, and
 * itemAction handles action ids by logging analytics and flipping the card or opening media.
 * Static getters read theme colours from the emkit_info preferences, with defaults.
 */
package com.alnovex.cardsmanager.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.alnovex.cardsmanager.holder.CardDetails;
import com.alnovex.cardsmanager.holder.CardResponse;
import com.alnovex.cardsmanager.holder.Item;
import com.alnovex.cardsmanager.holder.PageResponse;
import com.alnovex.cardsmanager.holder.TextHolder;
import com.alnovex.cardsmanager.notifier.CardXMLNotifier;
import com.alnovex.cardsmanager.notifier.EmcardPageFlipNotifier;
import com.alnovex.initv2.utility.InitV2Utility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.HashMap;

public class EmCardUtility {

    /**
     * Static reference to the instance built last, keeping that instance and its context
     * reachable.
     */
    private static EmCardUtility single_instance = null;
    /**
     * Context passed to this instance's constructor.
     */
    Context context;

    private KeyStore keyStore;

    /**
     * Compared with the parsed actionId in itemAction; only the flip and media ids have cases
     * there, so any other id does nothing.
     */
    private final int ACTIONID_MEDIA = 3;
    private final int ACTIONID_MARKET_LAUNCH = 12;
    private final int ACTIONID_EXTERNAL_BROWSER = 13;
    private final int ACTIONID_SHARE_CARD = 55;
    private final int ACTIONID_PHONE_CALL = 62;
    private final int ACTIONID_FLIP_CARD = 128;
    private final int ACTIONID_DELETE_CARD = 134;
    private final int ACTIONID_CLOSE_CARD = 135;
    private final int ACTIONID_ADBANNER = 136;
    private final int ACTIONID_IMG_GALLERY = 138;
    private final int ACTIONID_QRCODE = 139;
    private final int ACTIONID_REDEEM_SOURCE = 252;
    private final int ACTIONID_ADDTO_CALENDAR = 253;
    private final int ACTIONID_CONTEXT_MENU = 257;
    private final int ACTIONID_ACTIVITY_POINT = 258;

    public EmCardUtility(Context con) {

        context = con;
    }

    // Creates a new instance on every call and keeps it as the current one
    public static EmCardUtility getInstance(Context context) {


        // Each call builds a new instance holding the context passed in.
        single_instance = new EmCardUtility(context);

        return single_instance;
    }

    /**
     * Reading and parsing run synchronously, so the notifier is called before this method returns.
     */
    public void parseXML(CardXMLNotifier notifier, CardResponse cardResponse, String page1ID, String page2ID) {

        // getIdentifier returns 0 when no such raw resource exists, and openRawResource then
        // throws Resources.NotFoundException.
        int resId = context.getResources().getIdentifier("mainmenu", "raw", context.getPackageName());
        InputStream inputStream = context.getResources().openRawResource(resId);
        String data;
        data = readTextFile(inputStream);

        // An empty resource gives failure with an empty trace id; on success either page may still
        // be null if its id is not found or cannot be converted.
        if (data != null && data.length() > 0) {
            PageResponse PageResponse1 = getParsedXML(data, page1ID);
            PageResponse PageResponse2 = getParsedXML(data, page2ID);
            notifier.onCardXMLSuccess(cardResponse, PageResponse1, PageResponse2);
        } else {
            notifier.onTraceMessageId("");
            notifier.onCardXMLFailure();
        }
    }

    /**
     * To parse the XML into the BO
     * @param xmlString String of XML corresponding ids
     * @param pageId id of the page to extract
     */
    public PageResponse getParsedXML(String xmlString, String pageId) {

        // The match is literal: pageId "2" finds <Page id="2"> but not <Page id='2'> or a tag with
        // extra attributes or spacing.
        int indexOfPage = xmlString.indexOf("<Page id=\"" + pageId + "\">");

        if (indexOfPage != -1) {

            String requiredString = xmlString.substring(indexOfPage, xmlString.length());
            // Uses the first closing tag after the start, so the slice ends at the first </Page>
            // met.
            int endindexOfPage = requiredString.indexOf("</Page>");
            // Adding 7, the length of "</Page>", keeps the closing tag so the slice is a complete
            // element.
            String current = requiredString.substring(0, endindexOfPage + 7);
            try {
                // XML goes to JSON text and then through Gson, so PageResponse fields must match
                // the names the converter produces from elements and attributes.
                XmlToJson xmlToJson = new XmlToJson.Builder(current).build();
                Gson gson = new Gson();
                return gson.fromJson(xmlToJson.toString(), PageResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
                // Conversion errors are printed and reported as null, like a missing page.
                return null;
            }
        } else
            return null;
    }

    /**
     * Read whole text file to a String object
     */
    public String readTextFile(InputStream inputStream) {
        // Copies in 1024-byte chunks until read returns -1; on IOException the bytes read so far
        // are still returned.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte buf[] = new byte[1024];
        int len;
        try {
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Decodes the bytes with the platform default charset.
        return outputStream.toString();
    }

    /**
     * To calculate the actual height and width of view on the current screen.
     *
     * @param cardProperties current card properties
     * @return actual width and height of view.
     */
    public String[] getActualCardProperties(String cardProperties) {

        DisplayMetrics dm = new DisplayMetrics();
        // Pixel size of the current display from the resources, so the result follows the current
        // orientation.
        dm = context.getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // Entries are separated by '|'; the first four are percentages and anything after them is
        // kept unchanged.
        String[] splitedProperties = cardProperties.split("\\|");
        String value;
        for (int i = 0; i < splitedProperties.length; i++) {

            String actualString = splitedProperties[i];
            int actualInt = 0;
            if (i < 4) {
                // The last character is dropped before parsing, so "50%" gives 50; a value that is
                // not an integer after that throws NumberFormatException.
                actualInt = Integer.parseInt(actualString.substring(0, actualString.length() - 1));
            }

            // Even entries scale the width, odd ones the height: on 1080x1920, "10%|20%|80%|50%|x"
            // becomes "108.0", "384.0", "864.0", "960.0", "x".
            if (i == 0 || i == 2) {
                float newWidth = width * (actualInt / 100f);
                value = "" + newWidth;

            } else if (i == 1 || i == 3) {
                float newHeight = height * (actualInt / 100f);
                value = "" + newHeight;

            } else {
                value = actualString;
            }
            splitedProperties[i] = value;
        }

        return splitedProperties;
    }

    /**
     * To get the values for the particular NM
     *
     * @param cardResponse current card details
     * @param item         - item containing NM, value
     * @return value corresponding to the NM
     */
    public HashMap<String, String> getNMValue(CardResponse cardResponse, Item item) {
        String nm;
        HashMap<String, String> objMap = new HashMap<>();
        // A null or empty name gives an empty map.
        if (item.getNm() != null && item.getNm().length() > 0) {
            nm = item.getNm();
        } else {
            return objMap;
        }

        // Names match case-insensitively and unknown names give an empty map; image names put one
        // string under "value", while text names return handleTextHolder's map.
        if (nm.equalsIgnoreCase("bgImage")) {
            objMap.put("value", cardResponse.getDetails().getBgImage().getValue());
        } else if (nm.equalsIgnoreCase("logoImageUrl")) {
            objMap.put("value", cardResponse.getDetails().getLogoImageUrl().getGcdurl());
        } else if (nm.equalsIgnoreCase("bgImageUrl")) {
            objMap.put("value", cardResponse.getDetails().getBgImageUrl().getGcdurl());
        } else if (nm.equalsIgnoreCase("imageUrl")) {
            objMap.put("value", cardResponse.getDetails().getImageUrl().getGcdurl());
        } else if (nm.equalsIgnoreCase("description")) {
            // handleTextHolder returns null for a null holder, so this method can return null as
            // well as an empty map.
            objMap = handleTextHolder(cardResponse.getDetails().getDescription());
        } else if (nm.equalsIgnoreCase("arrivalText")) {
            objMap = handleTextHolder(cardResponse.getDetails().getArrivalText());
        } else if (nm.equalsIgnoreCase("arrivalText1")) {
            objMap = handleTextHolder(cardResponse.getDetails().getArrivalText1());
        } else if (nm.equalsIgnoreCase("arrivalText2")) {
            objMap = handleTextHolder(cardResponse.getDetails().getArrivalText2());
        } else if (nm.equalsIgnoreCase("arrivalText3")) {
            objMap = handleTextHolder(cardResponse.getDetails().getArrivalText3());
        } else if (nm.equalsIgnoreCase("arrivalText4")) {
            objMap = handleTextHolder(cardResponse.getDetails().getArrivalText4());
        } else if (nm.equalsIgnoreCase("title")) {
            objMap = handleTextHolder(cardResponse.getDetails().getTitle());
        } else if (nm.equalsIgnoreCase("date")) {
            objMap = handleTextHolder(cardResponse.getDetails().getDate());
        } else if (nm.equalsIgnoreCase("shareTextMessage")) {
            objMap.put("value", cardResponse.getDetails().getShareTextMessage().getValue());
        } else if (nm.equalsIgnoreCase("html5URL")) {
            objMap.put("value", cardResponse.getDetails().getHtml5URL().getValue());
        }

        return objMap;
    }

    /**
     * To get the value, color, action id from the textholder
     *
     * @param cardDetails object containing details of each card
     * @return map containing value, actionId, uniqueid, color
     */
    public HashMap<String, String> getTextHolder(CardResponse cardDetails) {

        // Reads only the description holder; each field becomes a key only when non-empty.
        HashMap<String, String> objDescriptionMap = new HashMap<>();
        if (cardDetails.getDetails().getDescription().getValue() != null && cardDetails.getDetails().getDescription().getValue().length() > 0) {
            objDescriptionMap.put("value", cardDetails.getDetails().getDescription().getValue());
        }
        if (cardDetails.getDetails().getDescription().getAction_id() != null && cardDetails.getDetails().getDescription().getAction_id().length() > 0) {
            objDescriptionMap.put("action_id", cardDetails.getDetails().getDescription().getAction_id());
        }
        if (cardDetails.getDetails().getDescription().getActivity_id() != null && cardDetails.getDetails().getDescription().getActivity_id().length() > 0) {
            objDescriptionMap.put("activity_id", cardDetails.getDetails().getDescription().getActivity_id());
        }
        if (cardDetails.getDetails().getDescription().getColor() != null && cardDetails.getDetails().getDescription().getColor().length() > 0) {
            objDescriptionMap.put("color", cardDetails.getDetails().getDescription().getColor());
        }
        if (cardDetails.getDetails().getDescription().getColor() != null && cardDetails.getDetails().getDescription().getColor().length() > 0) {
            objDescriptionMap.put("color", cardDetails.getDetails().getDescription().getColor());
        }

        return objDescriptionMap;
    }

    /**
     * To get the value, color, action id from the textholder
     *
     * @param object containing details of each card
     * @return map containing value, actionId, uniqueid, color
     */
    public HashMap<String, String> handleTextHolder(TextHolder object) {

        // A null holder gives null, not an empty map, so callers must handle both results.
        if (object == null) {
            return null;
        }
        HashMap<String, String> objDescriptionMap = new HashMap<>();

        // Only non-empty fields become keys, so a holder with value "Hi" and an empty colour
        // yields {value=Hi}.
        if (object.getValue() != null && object.getValue().length() > 0) {
            objDescriptionMap.put("value", object.getValue());
        }
        if (object.getAction_id() != null && object.getAction_id().length() > 0) {
            objDescriptionMap.put("action_id", object.getAction_id());
        }
        if (object.getActivity_id() != null && object.getActivity_id().length() > 0) {
            objDescriptionMap.put("activity_id", object.getActivity_id());
        }
        if (object.getColor() != null && object.getColor().length() > 0) {
            objDescriptionMap.put("color", object.getColor());
        }
        if (object.getColor() != null && object.getColor().length() > 0) {
            objDescriptionMap.put("color", object.getColor());
        }

        return objDescriptionMap;
    }


    /**
     * Do action for particular action id
     *
     * @param cardDetails - object containing details of card
     * @param actionId    - id json URL
     */
    public void itemAction(CardDetails cardDetails, String actionId) {

        // actionId must be a decimal integer string; null or other text makes parseInt throw
        // NumberFormatException.
        int actionIdNumber = Integer.parseInt(actionId);
        switch (actionIdNumber) {
            // The flip path needs the stored context to implement EmcardPageFlipNotifier,
            // otherwise the cast throws ClassCastException.
            case ACTIONID_FLIP_CARD:
                logEvent("Emcard", "EMCard Action", "Flip Action");

                ((EmcardPageFlipNotifier) context).onPageFlip();
                break;
            case ACTIONID_MEDIA:
                logEvent("Emcard", "EMCard", "Card Media");
                if (cardDetails != null && cardDetails.getMediaPropertyURL() != null && cardDetails.getMediaPropertyURL().getValue() != null && cardDetails.getMediaPropertyURL().getValue().length() > 0) {


                    int index = cardDetails.getMediaPropertyURL().getValue().indexOf("https://");
                    if (index != -1) {
                        String newimageURL = cardDetails.getMediaPropertyURL().getValue().substring(index);
                        try {
                            // If no activity can handle the view intent, the exception is printed
                            // and the action ends quietly.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newimageURL));
                            context.startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    private void logEvent(String evntType, String evntCategory, String evntValue) {
        LogEvent logEvent = new LogEvent();
        // The user id comes from InitV2Utility; screen reference and session id are sent empty.
        logEvent.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
        logEvent.setEventCategory(evntCategory);
        logEvent.setEventType(evntType);
        logEvent.setEventValue(evntValue);
        logEvent.setScreenReference("");
        logEvent.setSessionId("");
        VzAnalyticsManager.logEventFwk(logEvent);
    }

    public static String getPrimaryColor(Context context) {
        // The stored string is returned, or the hard-coded default when the key is absent; the
        // other three getters work the same way with their own keys.
        SharedPreferences prefs = context.getSharedPreferences(
                "emkit_info", Context.MODE_PRIVATE);
        return prefs.getString("config_nav_color", "#083f77");
    }

    public static String getPrimaryTextColor(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "emkit_info", Context.MODE_PRIVATE);
        return prefs.getString("config_nav_text_color", "#ffffff");
    }

    public static String getConfigTintColor(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "emkit_info", Context.MODE_PRIVATE);
        return prefs.getString("config_tint_color", "#083f77");
    }

    public static String getConfigTintTextColor(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "emkit_info", Context.MODE_PRIVATE);
        return prefs.getString("config_tint_text_color", "#ffffff");
    }

}
