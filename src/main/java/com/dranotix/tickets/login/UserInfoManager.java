/*
 * Stores each back end's MemberInfo as Gson JSON in a private preferences file under the back
 * end's enum name, through one process-wide instance. Member id and global user id come from the
 * first stored member in the order Host, Archtics, Microflex, while the terms of use come only
 * from the Archtics member. clear removes every back end's member at once.
 */
package com.dranotix.tickets.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The signed-in member of each sign-in back end, kept in the SDK's preferences as JSON.
 */
public final class UserInfoManager {

    private static final String PREFS = "tickets_member_info";
    private static volatile UserInfoManager sInstance;

    private final SharedPreferences mPrefs;
    private final Gson mGson = new Gson();

    private UserInfoManager(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static UserInfoManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (UserInfoManager.class) {
                if (sInstance == null) sInstance = new UserInfoManager(context);
            }
        }
        return sInstance;
    }

    /**
     * The account number of an Archtics member id: ids of the form "team.account" give the part
     * after the last dot, an id without a dot is the account itself; blank gives null.
     */
    public static String getArchticsAccountId(String memberId) {
        // Leading and trailing spaces are dropped first: " 12.345 " gives "345", "345" gives
        // "345", and "12." leaves nothing after the dot, so it gives null.
        if (memberId == null || memberId.trim().isEmpty()) return null;
        String id = memberId.trim();
        // lastIndexOf means only the last part counts, so "a.b.c" gives "c".
        int dot = id.lastIndexOf('.');
        String account = dot >= 0 ? id.substring(dot + 1) : id;
        return account.isEmpty() ? null : account;
    }

    public MemberInfo getMemberInfoFromStorage(TMLoginApi.BackendName backendName) {
        String json = mPrefs.getString(backendName.name(), null);
        // Null when nothing is stored for that back end; stored JSON that fails to parse throws
        // from Gson.
        return json == null ? null : mGson.fromJson(json, MemberInfo.class);
    }

    public void storeMemberInfo(TMLoginApi.BackendName backendName, MemberInfo memberInfo) {
        if (memberInfo == null) {
            // A null member deletes the key, so the next read gives null.
            mPrefs.edit().remove(backendName.name()).apply();
        } else {
            mPrefs.edit().putString(backendName.name(), mGson.toJson(memberInfo)).apply();
        }
    }

    /** The member of the first back end with one stored: Host, then Archtics, then Microflex. */
    private MemberInfo getCurrentMember() {
        // Order matters: with both Host and Archtics members stored, the Host member's ids are
        // returned.
        for (TMLoginApi.BackendName name : new TMLoginApi.BackendName[]{
                TMLoginApi.BackendName.HOST, TMLoginApi.BackendName.ARCHTICS, TMLoginApi.BackendName.MICROFLEX}) {
            MemberInfo info = getMemberInfoFromStorage(name);
            if (info != null) return info;
        }
        return null;
    }

    /** The signed-in member's id, or "". */
    public String getMemberId() {
        MemberInfo info = getCurrentMember();
        // A member with no id also gives the empty string, so callers cannot tell that case from
        // no member at all.
        return info == null || info.memberId == null ? "" : info.memberId;
    }

    /** The signed-in member's global user id, or "". */
    public String getGlobalUserId() {
        MemberInfo info = getCurrentMember();
        return info == null || info.globalUserId == null ? "" : info.globalUserId;
    }

    public String getTermsOfUse() {
        MemberInfo info = getMemberInfoFromStorage(TMLoginApi.BackendName.ARCHTICS);
        return info == null ? null : info.termsOfUse;
    }

    public String getTermsOfUseVersion() {
        MemberInfo info = getMemberInfoFromStorage(TMLoginApi.BackendName.ARCHTICS);
        return info == null ? null : info.termsOfUseVersion;
    }

    public void clear() {
        mPrefs.edit().clear().apply();
    }

    /**
     * Gson writes these fields under their Java names, so renaming one stops older stored JSON
     * from filling it.
     */
    public static final class MemberInfo implements Serializable {
        public String memberId;
        public String globalUserId;
        public String firstName;
        public String lastName;
        public String email;
        public String termsOfUse;
        public String termsOfUseVersion;
        public TmxAccountDetailsResponseBody.TmxHostMemberInfo.Country hostCountry;
        public TmxAccountDetailsResponseBody.TmxArchticsMemberInfo.Country archticsCountry;

        public String getMemberId() { return memberId; }
        public String getGlobalUserId() { return globalUserId; }
        public String getFirstName() { return firstName; }
        public String getLastName() { return lastName; }
        public String getEmail() { return email; }
        public TmxAccountDetailsResponseBody.TmxHostMemberInfo.Country getHostCountry() { return hostCountry; }
        public TmxAccountDetailsResponseBody.TmxArchticsMemberInfo.Country getArchticsCountry() { return archticsCountry; }
    }
}
