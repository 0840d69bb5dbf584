/*
 * Answers the SDK's market and feature questions by reading, on every call, the authentication
 * client that TicketsSDKSingleton currently holds and that client's configuration. Nothing is
 * cached, so a changed client is seen at once. Market checks all go through getMarket, and feature
 * checks give false whenever the client or configuration is missing.
 */
package com.dranotix.tickets.login;

import android.content.Context;

import com.dranotix.authenticationsdk.ModernAccounts;
import com.dranotix.authenticationsdk.TMApigeeConfig;
import com.dranotix.authenticationsdk.TMAuthentication;
import com.dranotix.authenticationsdk.TMXDeploymentRegion;
import com.dranotix.authenticationsdk.VenueSuppressionRule;
import com.dranotix.tickets.eventlist.EventSource;
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The tickets SDK's settings: the consumer key, the market (the country of the configuration's
 * locale) and the feature switches, read from the sign-in client of the tickets client the host
 * app set (TicketsSDKSingleton) and its remote configuration. Without either the switches are off.
 */
public final class ConfigManager {

    /**
     * Volatile so the double-checked lock in getInstance publishes the built instance to other
     * threads.
     */
    private static volatile ConfigManager sInstance;

    public boolean mIsAnalyticsEnabled = false;

    private ConfigManager() {
    }

    public static ConfigManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ConfigManager.class) {
                if (sInstance == null) sInstance = new ConfigManager();
            }
        }
        return sInstance;
    }

    private static TMAuthentication authentication() {
        return TicketsSDKSingleton.INSTANCE.getTMAuthentication();
    }

    private static TMApigeeConfig configuration() {
        TMAuthentication authentication = authentication();
        // Null whenever no client is set, which every caller below checks first.
        return authentication == null ? null : authentication.getConfiguration();
    }

    public String getConsumerApiKey() {
        TMAuthentication authentication = authentication();
        // With no client the key is empty, and TmxNetworkRequest still sends it as the X-API-Key
        // header.
        return authentication == null ? "" : authentication.getApiKey();
    }

    /** The market as an ISO country code, e.g. "US": the configuration's locale, else the device's. */
    private String getMarket() {
        TMApigeeConfig config = configuration();
        String locale = config == null ? null : config.getBase().getLocaleString();
        // A configuration locale of "en-CA" gives "CA". A tag without a region, such as "en",
        // gives an empty country, and the market falls back to the device's country.
        String country = locale == null ? "" : Locale.forLanguageTag(locale).getCountry();
        return country.isEmpty() ? Locale.getDefault().getCountry() : country.toUpperCase(Locale.ROOT);
    }

    public boolean isUS() { return "US".equals(getMarket()); }
    public boolean isCanada() { return "CA".equals(getMarket()); }
    /**
     * Both codes count, since a tag such as "en-UK" yields "UK" rather than "GB".
     */
    public boolean isUK() { return "GB".equals(getMarket()) || "UK".equals(getMarket()); }
    public boolean isIE() { return "IE".equals(getMarket()); }
    public boolean isAustralia() { return "AU".equals(getMarket()); }
    public boolean isNewZealand() { return "NZ".equals(getMarket()); }
    public boolean isMx() { return "MX".equals(getMarket()); }
    public boolean isSweden() { return "SE".equals(getMarket()); }

    /**
     * Reports the client's deployment region, which can differ from the market above.
     */
    public boolean isUKEnvironment() {
        TMAuthentication authentication = authentication();
        return authentication != null && authentication.getRegion() == TMXDeploymentRegion.UK;
    }

    /** The market's locale: the device language in the market's country. */
    public Locale getLocale() { return new Locale(Locale.getDefault().getLanguage(), getMarket()); }

    public boolean isAssignFlowEnabled() {
        TMApigeeConfig config = configuration();
        // Boolean.TRUE.equals treats a null flag as off.
        return config != null && Boolean.TRUE.equals(config.getAssignFlowEnabled());
    }

    public boolean isMfaEnabled() {
        TMApigeeConfig config = configuration();
        return config != null && config.getMfaConfiguration() != null && config.getMfaConfiguration().getEnabled();
    }

    /** MFA is asked for the back ends that the configuration signs in to with Modern Accounts. */
    public boolean isMfaEnabledForSource(EventSource source) {
        if (!isMfaEnabled() || source == null) return false;
        ModernAccounts accounts = configuration().getModernAccounts();
        if (accounts == null) return false;
        // For example, with MFA on and Modern Accounts listing only Archtics, ARCHTICS gives true
        // and HOST gives false. MICROFLEX is matched by the accounts' Mfx entry.
        switch (source) {
            case HOST: return accounts.getHost() != null;
            case ARCHTICS: return accounts.getArchtics() != null;
            case MICROFLEX: return accounts.getMfx() != null;
            default: return false;
        }
    }

    public boolean isSafetixDeviceBindingEnabled() {
        TMApigeeConfig config = configuration();
        return config != null && Boolean.TRUE.equals(config.isSafetixDeviceBindingEnabled());
    }

    public boolean isForceHostWebTransfer() {
        TMApigeeConfig config = configuration();
        return config != null && config.getForceHostWebTransfer();
    }

    public boolean isForceArchticsWebTransfer() {
        TMApigeeConfig config = configuration();
        return config != null && config.getForceArchticsWebTransfer();
    }

    public String getSellManageListingsOverrideURL() {
        TMApigeeConfig config = configuration();
        // Null when there is no configuration or no override.
        return config == null ? null : config.getSellManageListingsOverrideURL();
    }

    /** Venues whose tickets are shown in a promoter's own app instead. */
    public List<VenueSuppressionRule> getVenueSuppressionRule() {
        TMApigeeConfig config = configuration();
        // Never null: a missing configuration or a missing rule list gives an empty list.
        return config == null || config.getVenueSuppressionRule() == null
                ? Collections.emptyList() : config.getVenueSuppressionRule();
    }

    public String getVenueUnsuppressRuleIdentifier() {
        TMApigeeConfig config = configuration();
        return config == null ? null : config.getVenueUnsuppressRuleIdentifier();
    }
}
