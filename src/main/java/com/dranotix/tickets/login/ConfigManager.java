package com.dranotix.tickets.login;

import android.content.Context;

import com.dranotix.tickets.eventlist.EventSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The tickets SDK's settings: the consumer key, the market (a country code) and the feature
 * switches. TicketsSDKClient fills it when it is built.
 */
public final class ConfigManager {

    private static volatile ConfigManager sInstance;

    public boolean mIsAnalyticsEnabled = false;

    private String mConsumerApiKey = "";
    private String mMarket = Locale.getDefault().getCountry();
    private boolean mUKEnvironment = false;
    private boolean mAssignFlowEnabled = false;
    private final Set<EventSource> mMfaSources = new HashSet<>();
    private boolean mSafetixDeviceBindingEnabled = false;
    private boolean mForceHostWebTransfer = false;
    private boolean mForceArchticsWebTransfer = false;
    private String mSellManageListingsOverrideURL = null;
    private List<VenueSuppressionRule> mVenueSuppressionRule = new ArrayList<>();
    private String mVenueUnsuppressRuleIdentifier = null;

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

    public String getConsumerApiKey() { return mConsumerApiKey; }
    public void setConsumerApiKey(String key) { mConsumerApiKey = key == null ? "" : key; }

    /** The market as an ISO country code, e.g. "US". */
    public void setMarket(String countryIso) { mMarket = countryIso == null ? "" : countryIso.toUpperCase(Locale.ROOT); }
    public void setUKEnvironment(boolean uk) { mUKEnvironment = uk; }

    public boolean isUS() { return "US".equals(mMarket); }
    public boolean isCanada() { return "CA".equals(mMarket); }
    public boolean isUK() { return "GB".equals(mMarket) || "UK".equals(mMarket); }
    public boolean isIE() { return "IE".equals(mMarket); }
    public boolean isAustralia() { return "AU".equals(mMarket); }
    public boolean isNewZealand() { return "NZ".equals(mMarket); }
    public boolean isMx() { return "MX".equals(mMarket); }
    public boolean isSweden() { return "SE".equals(mMarket); }
    public boolean isUKEnvironment() { return mUKEnvironment; }

    /** The market's locale: the device language in the market's country. */
    public Locale getLocale() { return new Locale(Locale.getDefault().getLanguage(), mMarket); }

    public boolean isAssignFlowEnabled() { return mAssignFlowEnabled; }
    public void setAssignFlowEnabled(boolean enabled) { mAssignFlowEnabled = enabled; }

    public boolean isMfaEnabled() { return !mMfaSources.isEmpty(); }
    public boolean isMfaEnabledForSource(EventSource source) { return source != null && mMfaSources.contains(source); }
    public void setMfaEnabledForSources(Set<EventSource> sources) {
        mMfaSources.clear();
        if (sources != null) mMfaSources.addAll(sources);
    }

    public boolean isSafetixDeviceBindingEnabled() { return mSafetixDeviceBindingEnabled; }
    public boolean isForceHostWebTransfer() { return mForceHostWebTransfer; }
    public boolean isForceArchticsWebTransfer() { return mForceArchticsWebTransfer; }

    public String getSellManageListingsOverrideURL() { return mSellManageListingsOverrideURL; }

    public List<VenueSuppressionRule> getVenueSuppressionRule() { return Collections.unmodifiableList(mVenueSuppressionRule); }
    public void setVenueSuppressionRule(List<VenueSuppressionRule> rules) { mVenueSuppressionRule = rules == null ? new ArrayList<>() : new ArrayList<>(rules); }
    public String getVenueUnsuppressRuleIdentifier() { return mVenueUnsuppressRuleIdentifier; }

    /** A venue whose tickets are shown in a promoter's own app instead. */
    public static final class VenueSuppressionRule {
        public final String ruleIdentifier;
        public final List<String> venueDiscoveryIds;
        public final String appName;
        public final String appUrl;

        public VenueSuppressionRule(String ruleIdentifier, List<String> venueDiscoveryIds, String appName, String appUrl) {
            this.ruleIdentifier = ruleIdentifier;
            this.venueDiscoveryIds = venueDiscoveryIds;
            this.appName = appName;
            this.appUrl = appUrl;
        }

        public String getRuleIdentifier() { return ruleIdentifier; }
        public List<String> getVenueDiscoveryIds() { return venueDiscoveryIds; }
        public String getAppName() { return appName; }
        public String getAppUrl() { return appUrl; }
    }
}
