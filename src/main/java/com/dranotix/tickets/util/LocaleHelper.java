/*
 * Supplies locale values for requests and the UI: an Accept-Language JSON array built from the
 * device locale list, a forced locale stored under PREF_LOCALE in the default shared preferences,
 * and a localized Context. A stored forced locale takes precedence in
 * getLocalizedContextIfAvailable. When no forced value applies, a device locale in Australia is
 * mapped to en_US.
 */
package com.dranotix.tickets.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.preference.PreferenceManager;

import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.dranotix.tickets.util.locale.LocaleDependencies;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class LocaleHelper {

    private final static String PREF_LOCALE = "presence_sdk_pref_locale";
    public static final String LOCALE_IE = "en-IE";
    public static final String LOCALE_UK = "en-GB";
    public static final String LOCALE_SE = "sv-SE";
    public static final String LOCALE_MEXICO = "es-MX";
    public static final String LOCALE_AUSTRALIA = "en-AU";
    public static final String LOCALE_NEW_ZEALAND = "en-NZ";
    private static final String TMX_HEADER_ACCEPT_LANGUAGE_VALUE = "en-us";
    private static final String TAG = "Locale Helper";

    /**
     * Device locales such as en_US become hyphenated tags in list order, for example
     * ["en-US","sv-SE"], and an empty list yields ["en-us"]. The JSON text comes from the
     * instrumentation wrapper's toString.
     */
    public static String getAcceptLanguageHeader() {
        LocaleList localeList = LocaleList.getDefault();
        List<String> locales = new ArrayList<>();
        if (!localeList.isEmpty()){
            for (int i = 0; i < localeList.size(); i++) {
                String locale = localeList.get(i).toString();
                String modifiedLocale = locale.replace("_", "-");
                locales.add(modifiedLocale);
            }
        } else {
        //fall back - just in case there is nothing found
            locales.add(TMX_HEADER_ACCEPT_LANGUAGE_VALUE);
        }

        return JSONArrayInstrumentation.toString(new JSONArray(locales));
    }

    /**
     * apply() writes asynchronously; the stored value is read back by getForcedLocale and the
     * methods below.
     */
    public static void saveForcedLocale(Context context, String locale) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(PREF_LOCALE, locale)
                .apply();
    }

    public static String getForcedLocale(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_LOCALE, null);
    }

    /**
     * A forced value is returned only when it contains "AU", and any other forced value is ignored
     * here. Next, an Australian device locale maps to "en_US". Otherwise the device locale string,
     * such as "sv_SE", is returned.
     */
    public static String getLocale(Context context) {
        String forcedLocale = getForcedLocale(context);
        if (forcedLocale != null && forcedLocale.contains("AU")){
            return forcedLocale;
        } else if (Locale.getDefault() != null && "AU".equals(Locale.getDefault().getCountry())) {
            return Locale.US.toString();
        }
        if (Locale.getDefault() != null) {
            return Locale.getDefault().toString();
        }
        return "";
    }

    public static String getCountryISO() {
        return Locale.getDefault().getCountry();
    }

    public static Context getLocalizedContextIfAvailable(Context context) {
        String forcedLocale = getForcedLocale(context);
        if (forcedLocale != null) {
            // Both "en-US" and "en_US" match once the hyphen is replaced. Such a value is logged
            // and the unchanged context is returned, so the device locale stays in effect.
            if (Locale.US.toString().equals(forcedLocale.replace("-", "_"))) {
                Log.e(TAG, "apigee forced 'en_US' locale - do not do that! This prevents user to switch locale on device");
            } else {
                Log.d(TAG, "LOCALE is FORCED:" + forcedLocale);
                return getLocalizedContext(context, forcedLocale);
            }
        } else if (Locale.getDefault() != null && "AU".equals(Locale.getDefault().getCountry())) {
            return getLocalizedContext(context, Locale.US.toString());
        }
        return context;
    }

    /**
     * Splits on "-" only: "en-GB" becomes language en with country GB, and a value without a
     * hyphen becomes a language-only Locale. The Configuration is copied so the existing resources
     * keep theirs, and a new context is returned.
     */
    private static Context getLocalizedContext(Context context, String localeValue) {
        String[] splittedLocaleValue = localeValue.split("-");
        Locale locale = splittedLocaleValue.length > 1
                ? new Locale(splittedLocaleValue[0], splittedLocaleValue[1])
                : new Locale(splittedLocaleValue[0]);

        Resources res  = context.getResources();
        Configuration conf = new Configuration(res.getConfiguration());
        conf.setLocale(locale);
        return context.createConfigurationContext(conf);
    }

    /**
     * Lowercases and hyphenates the locale chosen by LocaleDependencies, so en_GB becomes "en-gb".
     */
    public static String getLocaleForWeb(Context context) {
        return new LocaleDependencies(context).getGetLocale().determineValidLocale().toString().toLowerCase().replace("_", "-");
    }
}
