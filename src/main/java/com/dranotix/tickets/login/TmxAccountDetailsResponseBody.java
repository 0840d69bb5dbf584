/*
 * Maps the account-details JSON onto Java objects with Gson and turns them back into JSON. The
 * response holds two member records, one under "archticsMember" and one under "hostMember", and
 * each record has its own nested country type. fromJson and toJson build a default Gson on every
 * call and pass it through the New Relic GsonInstrumentation wrapper. Fields without
 * @SerializedName, such as the HMAC ids, are filled only through their package-private setters.
 * Default Gson still writes those fields out under their Java field names.
 */
package com.dranotix.tickets.login;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Both member fields start as empty instances, so a JSON body that lacks either key still leaves a
 * non-null record for the getters to return.
 */
public final class TmxAccountDetailsResponseBody {
	private static final String TAG = "TmxAccountDetailsResponseBody";
	/**
	 * Bound to the JSON key "archticsMember"; the Java field name plays no part in parsing.
	 */
	@SerializedName("archticsMember")
	private TmxArchticsMemberInfo mArchticsGetMemberInfo = new TmxArchticsMemberInfo();

	@SerializedName("hostMember")
	private TmxHostMemberInfo mHostGetMemberInfo = new TmxHostMemberInfo();

	/**
	 * Gson can call this no-arg constructor, so the field initializers run before the JSON values
	 * are applied.
	 */
	TmxAccountDetailsResponseBody() {
	}

	/**
	 * Sets the ArchticsGetMemberInfo.
	 *
	 * @param archticsGetMemberInfo the archtics get member info
	 */
	void setArchticsGetMemberInfo(TmxArchticsMemberInfo archticsGetMemberInfo) {
		// Replaces the parsed or default record outright; passing null makes getArchticsMemberInfo
		// return null.
		mArchticsGetMemberInfo = archticsGetMemberInfo;
	}

	/**
	 * Sets the HostGetMemberInfo.
	 *
	 * @param hostGetMemberInfo the host get member info
	 */
	void setHostGetMemberInfo(TmxHostMemberInfo hostGetMemberInfo) {
		mHostGetMemberInfo = hostGetMemberInfo;
	}



	/**
	 * Deserialize str to an account details object from json string.
	 *
	 * @param str the json string of the account details
	 * @return the account details instance
	 */
	static TmxAccountDetailsResponseBody fromJson(String str) {
		// A fresh default Gson on every call means no custom type adapters or naming policies
		// apply, so only the @SerializedName keys and field names decide the mapping.
		Gson gson = new GsonBuilder().create();
		return GsonInstrumentation.fromJson(gson, str, TmxAccountDetailsResponseBody.class);
	}

	/**
	 * Serialize the account details to json string.
	 *
	 * @param tmAuth the account details
	 * @return the json string of the account details
	 */
	static String toJson(TmxAccountDetailsResponseBody tmAuth) {
		// Writes every non-transient field, including the setter-only HMAC ids, which have no
		// @SerializedName and so appear under their Java names.
		Gson gson = new GsonBuilder().create();
		return GsonInstrumentation.toJson(gson, tmAuth);
	}

	/**
	 * Gets the ArchticsMemberInfo.
	 *
	 * @return the archtics member info
	 */
	TmxArchticsMemberInfo getArchticsMemberInfo() {
		return mArchticsGetMemberInfo;
	}

	/**
	 * Gets the HostMemberInfo.
	 *
	 * @return the host member info
	 */
	TmxHostMemberInfo getHostMemberInfo() {
		return mHostGetMemberInfo;
	}

	/**
	 * Flat mirror of the "archticsMember" object, with snake_case keys mapped to public fields.
	 */
	public static final class TmxArchticsMemberInfo implements Serializable {
		private static final String TAG = "TmxArchticsMemberInfo";
		private static final long serialVersionUID = -642851492884003467L;
		@SerializedName("global_user_id")
		public String mArchticsGlobalId;
		@SerializedName("member_id")
		public String mArchticsLocalId;
		@SerializedName("last_name")
		public String mLastName;
		@SerializedName("first_name")
		public String mFirstName;
		@SerializedName("middle_name")
		public String mMiddleName;
		@SerializedName("phone")
		public String mPhone;
		@SerializedName("email")
		public String mEmail;
		@SerializedName("birth_date")
		public String mBirthDate;
		@SerializedName("gender")
		public String mGender;
		@SerializedName("terms_of_use")
		public String mTermsOfUse;
		@SerializedName("terms_of_use_version")
		public String mTermsOfUseVersion;
		/**
		 * Starts empty, so callers can iterate it when the key is absent from the JSON.
		 */
		@SerializedName("member_related_accounts")
		public List<MemberRelatedAccount> mMemberRelatedAccounts = new ArrayList<>();
		/**
		 * Stays null when "country" is missing, because this record gives it no default.
		 */
		@SerializedName("country")
		public Country mCountry;
		@SerializedName("postal_code")
		public String mPostalCode;
		@SerializedName("member_type")
		public String mMemberType;
		@SerializedName("company_name")
		public String mCompanyName;
		/**
		 * Each boolean flag reads as false when its key is absent, so a missing permission is
		 * treated the same as a denied one.
		 */
		@SerializedName("has_inventory")
		public boolean mHasInventory;
		@SerializedName("can_edit")
		public boolean mCanEdit;
		@SerializedName("can_render")
		public boolean mCanRender;
		@SerializedName("can_transfer")
		public boolean mCanTransfer;
		@SerializedName("can_edit_password")
		public boolean mCanEditPassword;
		@SerializedName("can_resale")
		public  boolean mCanResale;
		@SerializedName("can_sit_with_friends_in_venue")
		public boolean mCanSitWithFriendsInVenue;
		@SerializedName("can_return_ticket_in_venue")
		public boolean mCanReturnTicketInVenue;
		@SerializedName("can_upgrade_in_venue")
		public boolean mCanUpgradeInVenue;
		@SerializedName("is_terms_of_use_acceptance_required")
		public boolean mIsTouAcceptanceRequired;
		@SerializedName("is_using_temporary_password")
		public boolean mIsUsingTemporaryPassword;
		/**
		 * This key is camelCase, unlike the snake_case keys around it, and it matches the key on
		 * the host record.
		 */
		@SerializedName("doNotSell")
		public boolean mDoNotSell;

		void setDoNotSell(boolean doNotSell) {
			mDoNotSell = doNotSell;
		}

		String mArchticsHmacId;

		void setArchticsHmacId(String archticsHmacId) {
			mArchticsHmacId = archticsHmacId;
		}

		public TmxArchticsMemberInfo() {
		}

		/**
		 * The country shape here is two strings, name and country_id, unlike the numeric id and
		 * standard on the host record's Country.
		 */
		public static final class Country implements Serializable {
			private static final String TAG = "Country";
			@SerializedName("name")
			public String mName;
			@SerializedName("country_id")
			public String mCountryId;

			/**
			 * The arguments come in the order id, then name, which is the reverse of the field
			 * declarations.
			 */
			public Country(String country_id, String name) {
				this.mCountryId = country_id;
				this.mName = name;
			}
		}

		public static final class MemberRelatedAccount implements Serializable {
			private static final String TAG = "MemberRelatedAccount";
			private static final long serialVersionUID = -534861324884003467L;
			@SerializedName("name")
			public String  mName;
			@SerializedName("member_id")
			public String  mMemberId;
			@SerializedName("is_default")
			public boolean mIsDefault;
			@SerializedName("is_current")
			public boolean mIsCurrent;

			public MemberRelatedAccount() {
			}

			/**
			 * The arguments come in the order memberId, name, isCurrent, isDefault, which differs
			 * from the field declaration order, so positional calls must follow this signature.
			 */
			public MemberRelatedAccount(String memberId, String name, boolean isCurrent, boolean isDefault) {
				mMemberId = memberId;
				mName = name;
				mIsCurrent = isCurrent;
				mIsDefault = isDefault;
			}
		}

		/**
		 * Deserialize str to an archtics member info object from json string.
		 *
		 * @param str the json string of the archtics member info
		 * @return the archtics member info instance
		 */
		static TmxArchticsMemberInfo fromJson(String str) {
			// Parses a standalone archtics member object with the same default Gson setup as the
			// outer fromJson.
			Gson gson = new GsonBuilder().create();
			return GsonInstrumentation.fromJson(gson, str, TmxArchticsMemberInfo.class);
		}
	}

	/**
	 * Holds only a nested Country type with string name and country_id, the same shape as the
	 * archtics record's Country.
	 */
	public static final class TmxMfxMemberInfo implements Serializable {
		public static final class Country implements Serializable {
			@SerializedName("name")
			public String mName;
			@SerializedName("country_id")
			public String mCountryId;

			public Country(String country_id, String name) {
				this.mCountryId = country_id;
				this.mName = name;
			}
		}
	}

	/**
	 * Mirror of the "hostMember" object; it shares several key names with the archtics record but
	 * maps them to separate fields.
	 */
	public static final class TmxHostMemberInfo implements Serializable {
		private static final String TAG = "TmxHostMemberInfo";

		@SerializedName("global_user_id")
		public String mHostGlobalId;

		@SerializedName("member_id")
		public String mHostLocalId;

		String mHmacId;

		void setHmacId(String hmacId) {
			mHmacId = hmacId;
		}

		@SerializedName("last_name")
		public String mLastName;

		@SerializedName("first_name")
		public String mFirstName;

		@SerializedName("email")
		public String mEmail;

		/**
		 * Defaults to an empty Country, so mCountry is non-null when the key is absent, with mId 0
		 * and mStandard null.
		 */
		@SerializedName("country")
		public Country mCountry=new Country();

		@SerializedName("market")
		public String mMarket;

		@SerializedName("postal_code")
		public String mPostalCode;

		@SerializedName("preferred_lang")
		public String mPreferredLang;

		@SerializedName("doNotSell")
		public boolean mDoNotSell;

		void setDoNotSell(boolean doNotSell) {
			mDoNotSell = doNotSell;
		}

		public TmxHostMemberInfo() {
		}


		/**
		 * The country is keyed by an integer "id" plus a "standard" string, rather than by name.
		 */
		public static final class Country implements Serializable {
			private static final String TAG = "Country";
			private static final long serialVersionUID = -642921492884000607L;
			@SerializedName("id")
			public int mId;
			@SerializedName("standard")
			public String mStandard;

			public Country(){

			}
			public Country(int id, String standard) {
				this.mId = id;
				this.mStandard = standard;
			}
		}
	}

}
