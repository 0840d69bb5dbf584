package com.alnovex.emkitmanager;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.alnovex.emkitmanager.emkit.holder.EmExternalServiceType;
import com.alnovex.emkitmanager.emkit.holder.EmkitSearchNotifier;
import com.alnovex.emkitmanager.emkit.holder.EmkitUserSigninNotifier;
import com.alnovex.emkitmanager.emkit.holder.LogoutNotifier;
import com.alnovex.emkitmanager.utils.EmkitApiService;
import com.alnovex.emkitmanager.utils.EmkitUtility;
import com.alnovex.emkitproximity.holder.VzSightedPlace;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.holder.EmVenueStoryDetailsNotifier;
import com.alnovex.emvenue.holder.EmVenueStoryFeedNotifier;
import com.alnovex.emvenue.holder.EmvenueScheduleInfoNotifier;
import com.alnovex.emvenue.holder.GetAppUserID;
import com.alnovex.emvenue.holder.MenuListNotifier;
import com.alnovex.emvenue.holder.PermissionNotifier;
import com.alnovex.emvenue.model.EmvenueScheduleInformation;
import com.alnovex.emvenue.utils.VenueAPIService;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.core.ApplicationDataListener;
import com.alnovex.initv2.core.DeviceInfoListener;
import com.alnovex.initv2.core.InitCore;
import com.alnovex.initv2.holder.EmkitInternalInitNotifier;
import com.alnovex.initv2.holder.EmkitUpdateUserNotifier;
import com.alnovex.initv2.holder.UserDetailsNotifier;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.initv2.model.MenuJsonData;
import com.alnovex.initv2.model.UpdateUser;
import com.alnovex.initv2.model.UserCurrentPlaces;
import com.alnovex.initv2.model.UserProfile;
import com.alnovex.initv2.new_model.ApplicationData;
import com.alnovex.initv2.new_model.DeviceData;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venueidentity.core.IdentityCore;
import com.alnovex.venueidentity.holder.VzLoginNotifier;
import com.alnovex.venueidentity.model.EmvUserData;
import com.alnovex.venueidentity.model.IdentityClaimsObject;
import com.alnovex.venueidentity.model.IdentitySignUpData;
import com.alnovex.venueidentity.model.IdentitySignUpRequest;
import com.alnovex.venueidentity.model.IdentitySignUpUser;
import com.alnovex.venueidentity.model.ProfileProperty;
import com.alnovex.venueidentity.model.VzUserProfile;
import com.alnovex.venueidentity.utils.IdentityUtility;
import com.alnovex.venuewallet.holder.PrepareWalletNotifier;
import com.lanmefen.utils.analytics.model.UserEvent;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.logs.mparticle.MPArticleLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry point that wires the identity, init and venue modules together. Most calls are
 * asynchronous and report through the notifier passed in. The static context must be set before
 * any method runs, because resources, utilities and services are all built from it.
 */
public class EmkitMaster implements GetAppUserID, EmkitInternalInitNotifier, PermissionNotifier, Serializable {

	public static Context context;

	private IdentityCore identityManager;
	private InitCore initManager;
	private EmvenueMaster emvenueMaster;

	private MenuJsonData geteMVenueMenuParams() {
		MenuJsonData jsonObject = new MenuJsonData();
		ArrayList<UserCurrentPlaces> arrayList = new ArrayList<UserCurrentPlaces>();
		List<VzSightedPlace> listsightedPlaces = getSightedPlaces();

		// With no sighted places, the menu request still goes out with an empty place list.
		if (listsightedPlaces != null) {
			for (int j = 0; j < listsightedPlaces.size(); j++) {
				UserCurrentPlaces data = new UserCurrentPlaces();
				data.setPlaceName(listsightedPlaces.get(j).getName());
				arrayList.add(data);
			}
		}
		String appUserId = emvenueMaster.getAppUserId();
		// A missing or empty app user id is sent as "anonymous" so the menu request always carries
		// a user id.
		if (appUserId == null || appUserId.length() == 0) {
			appUserId = "anonymous";
		}
		jsonObject.setAppUserId(appUserId);
		jsonObject.setUserCurrentPlaces(arrayList);
		return jsonObject;
	}

	public void getSearchResults(String searchString, int offset, int limit, EmkitSearchNotifier searchResultNotifier) {
		// Smart search is always sent as the string "false", while the categories and API key come
		// from resources.
		String usersmartSearch = "false";//default send false
		String smartSearchCategories = context.getString(R.string.emkit_search_categories);
		String apiKey = context.getString(R.string.emkitAPIKey);
		EmkitApiService emkitApiService = new EmkitApiService(context);
		emkitApiService.getSearchResult(smartSearchCategories, usersmartSearch, apiKey, searchString, offset, limit, searchResultNotifier);
	}

	/**
	 * Gets the menu list with its menuId, menuParams and user parameters
	 */
	public void getMenuList(String menuId,String menuParams, MenuListNotifier menuListNotifier) {
		MenuJsonData menuJsonData = geteMVenueMenuParams();
		emvenueMaster.getMenuListById(menuId, menuParams,new Gson().toJson(menuJsonData), menuListNotifier);
	}
	/**
	 * Gets the menu list with its menuId and user parameters
	 */
	public void getMenuList(String menuId, MenuListNotifier menuListNotifier) {
		MenuJsonData jsonObject = geteMVenueMenuParams();
		emvenueMaster.getMenuListById(menuId, new Gson().toJson(jsonObject), menuListNotifier);
	}
	/**
	 * Gets the menu list with user parameters
	 */
	public void getMenuList(MenuListNotifier menuListNotifier) {
		MenuJsonData jsonObject = geteMVenueMenuParams();
		emvenueMaster.getMenuList(new Gson().toJson(jsonObject), menuListNotifier);
	}

	/**
	 * Gets the schedule list
	 */
	public void getScheduleDetails(final EmvenueScheduleInfoNotifier notifier) {
		VenueAPIService service = new VenueAPIService(context);
		// This wrapper only forwards success and failure. The notifier passed in must not be null,
		// because it is called without a check.
		service.getScheduleInformation(new EmvenueScheduleInfoNotifier() {
			@Override
			public void EmvenueScheduleInfoSuccess(ArrayList<EmvenueScheduleInformation> eMVenueScheduleInformation) {
				notifier.EmvenueScheduleInfoSuccess(eMVenueScheduleInformation);
			}

			@Override
			public void EmvenueScheduleInfoFailure() {
				notifier.EmvenueScheduleInfoFailure();
			}
		});
	}

	/**
	 * Gets the Story list
	 * Gets the latest feed, category list, category feed and category feed content
	 */
	public void getStoryFeed(EmVenueStoryFeedNotifier notifier) {
		// The four story requests below share one notifier. Each request reports through it on its
		// own, so the notifier must handle every kind of feed result.
		String apiKey = context.getString(R.string.emkitAPIKey);
		VenueAPIService service = new VenueAPIService(context);
		service.getEmVenueStoryFeed(apiKey, notifier);
		service.getEmVenueStoryCategoryList(apiKey, notifier);
		service.getEmVenueStoryCategory("Featured", apiKey, notifier);
		service.getEmVenueStoryCategoryContent("video", apiKey, notifier);
	}

	/**
	 * Gets the Story details
	 */
	public void getStoryDetails(String storyId, EmVenueStoryDetailsNotifier notifier) {
		String apiKey = context.getString(R.string.emkitAPIKey);
		VenueAPIService service = new VenueAPIService(context);
		service.getEmVenueStoryDetailsById(apiKey, storyId, notifier);
	}


	/**
	 * This method verifies local user identity if the auth profile is not updated it fetches the latest user data
	 *
	 *
	 * @param notify
	 */
	public void autoSignIn(VzLoginNotifier notify) {
		// Same as calling with forceRefresh set to false.
		autoSignIn(false, notify);
	}

	/**
	 * This method verifies local user identity if the auth profile is not updated it fetches the latest user data
	 *
	 * @param forceRefresh
	 * @param notifier
	 */
	public void autoSignIn(boolean forceRefresh, final VzLoginNotifier notifier) {
		// Auto sign-in uses the locally stored emp2 user id. On success it refreshes the app and
		// device data and then prepares the wallet.
		Logger.t("Auto Login", "Auto Login started");
		InitV2Utility initV2Utility = InitV2Utility.getInstance(context);
		String emp2Users = initV2Utility.getEmp2UserId();
		identityManager.autoSignIn(forceRefresh,emp2Users, new VzLoginNotifier() {
			@Override
			public void onSuccess(VzUserProfile user) {
				Logger.t("Auto Login success", "Auto Login user: " + (user == null ? "null profile" : user.getUsername()));

				// Application data, the app version update and device info are sent without
				// waiting, and their results are ignored. They do not delay or change the sign-in
				// result.
				getApplicationData();
				updateUserInfoAppVersion();
				initManager.sendDeviceInfo(new DeviceInfoListener() {
					@Override
					public void onFailure(String errorString) {

					}

					@Override
					public void onSuccess(DeviceData deviceData) {

					}
				});

				// The wallet is prepared only after the caller has been told of success, and only
				// when a notifier was supplied.
				if (notifier != null) {
					notifier.onSuccess(user);
					callWalletAPI();
				}
			}

			@Override
			public void onFailure(final int responseCode, final String traceMsgId, final String msg) {
				Logger.t("Auto Login failure", "Auto Login auth failed");

				// a 503 response keeps the local session, any other failure logs the user out
				if (responseCode!=503) {
					// Any failure other than 503 clears the local session before the caller hears
					// about it. The caller is told only after logout completes.
					logoutFromSDK(new LogoutNotifier() {
						@Override
						public void onSuccess(String success) {
							if (notifier != null) {
								notifier.onFailure(responseCode, traceMsgId, msg);
							}
						}

						@Override
						public void onFailure(int responseCode, String traceMsgId, String msg) {
							if (notifier != null) {
								notifier.onFailure(responseCode, traceMsgId, msg);
							}
						}
					});
				}
				else{
					if (notifier != null) {
						notifier.onFailure(responseCode, traceMsgId, msg);
					}
				}
			}
		});
	}
	private void updateUserInfoAppVersion(){
		String appVersion  = EmkitUtility.getInstance(context).getAppVersion();
		final String newAppVersion = getAppVersion();
		// The profile is updated only when the current version differs from the stored one,
		// ignoring case. A null current version skips the update.
		if(newAppVersion!=null && !newAppVersion.equalsIgnoreCase(appVersion)){
			Map<String, String> profileMap = new HashMap<String, String>();
			profileMap.put("CurrentAppVersion",newAppVersion);
			updateUserInfo(profileMap, new EmkitUpdateUserNotifier() {
				@Override
				public void onUpdateUserSuccess(String traceId) {
					// The new version is saved only after the server accepts it. A failed update
					// therefore retries on the next successful auto sign-in.
					EmkitUtility.getInstance(context).saveAppVersion(newAppVersion);
				}

				@Override
				public void onUpdateUserError() {

				}
			});
		}
	}



	private void getApplicationData(){
		initManager.getApplicationInfo(new ApplicationDataListener() {

			@Override
			public void onSuccess(ApplicationData applicationData) {
			}

			@Override
			public void onFailure(String jsonErrorResponse) {

			}
		});

	}

	private void getEmIdsAccount(final VzUserProfile user, final VzLoginNotifier notifier) {
		Logger.t("Getting App data", "App initialization");
		EmkitInitMaster.getInstance(context).getUserDetails(new UserDetailsNotifier() {
			@Override
			public void onTraceMessageId(String traceId) {
				if (traceId != null) {
					Logger.i("Trace Message ", traceId);
				}
			}

			@Override
			public void onUserDetailsSuccess(String jsonUserDetails) {
				// Gson may return null for empty input. In that case the property list stays empty
				// instead of throwing.
				UpdateUser updateUser = new Gson().fromJson(jsonUserDetails, UpdateUser.class);

				List<ProfileProperty> profileList = new ArrayList<>();
				if(updateUser != null && updateUser.getUserProfile() != null){
					for (UserProfile profile : updateUser.getUserProfile()) {
						ProfileProperty property = new ProfileProperty(profile.getPropertyName(), profile.getPropertyValue());
						profileList.add(property);
					}
				}

				// The profile is rebuilt from only the uuid, the user id and the fetched
				// properties. Other fields of the incoming profile are not carried over.
				VzUserProfile profile = new VzUserProfile(user.getUuid(), user.getVzUserId(), profileList);
				notifier.onSuccess(profile);
			}

			@Override
			public void onUserDetailsFailure() {
				Logger.t("Getting App data", "Failed getting the App data");
				// Failing to load user details still counts as success, and the caller receives
				// the profile it passed in, unchanged.
				notifier.onSuccess(user);
			}
		});
	}

	/**
	 * This method verifies if there is a valid user session
	 */
	public boolean isUserSignedIn() {
		return identityManager.isUserSignedIn();
	}

	/**
	 * This method verifies if an identity GUID is stored locally
	 */
	public boolean isUserRegistered() {
		IdentityUtility identityUtility = IdentityUtility.getInstance(context);
		// This only checks that a GUID is stored locally. It says nothing about whether a session
		// is still valid; use isUserSignedIn for that.
		return identityUtility.getIdentityGUID() != null;
	}

	/**
	 * This method sign-in user with his existing user credentials
	 *
	 * @param data
	 * @param notifier
	 */
	public void loginUser(EmvUserData data, final VzLoginNotifier notifier) {
		// A null data object is allowed here. It signs in with null credentials and is logged as a
		// third-party login.
		final String loginType = data == null ? "Third Party Login" : "Identity Login";
		final String username = data == null ? null : data.getUserName();
		final String password = data == null ? null : data.getPassword();

		identityManager.signInUser(username, password, new VzLoginNotifier() {
			@Override
			public void onSuccess(final VzUserProfile response) {

				UserEvent userEvent = new UserEvent();
				userEvent.setVzUserId(response.getVzUserId());
				userEvent.setFirstName(response.getFirstName());
				userEvent.setLastName(response.getLastName());
				userEvent.setEmail(response.getEmail());
				// When the martech flag is on and a non-empty identity GUID is stored, the GUID
				// replaces the user id in the analytics event.
				if (context.getResources().getBoolean(R.bool.martech_identityguid)) {
					if (IdentityUtility.getInstance(context).getIdentityGUID() != null && !IdentityUtility.getInstance(context).getIdentityGUID().isEmpty()) {
						userEvent.setVzUserId(IdentityUtility.getInstance(context).getIdentityGUID());
					}
				}
				Logger.t(loginType + " Successful", "Account username: " + response.getUsername());
				com.lanmefen.utils.logs.mparticle.MPArticleLogger.logIdentityLogin(userEvent);

				EmkitMaster.this.logSignInEvent(EmExternalServiceType.VENUETIZESERVICE,response, new EmkitUserSigninNotifier() {
					@Override
					public void onSuccess(String success) {
						// The outcome of preparing the wallet does not affect login. All three
						// wallet callbacks report the same sign-in success to the caller.
						if(EmkitUtility.getInstance(context).isWalletModuleAvailable()){

							callWalletAPI(new com.alnovex.venuewallet.holder.PrepareWalletNotifier() {

								@Override
								public void onWalletPrepareSuccess() {
									if (notifier != null) {
										notifier.onSuccess(response);
									}
								}

								@Override
								public void onWalletPrepareError() {
									if (notifier != null) {
										notifier.onSuccess(response);
									}
								}

								@Override
								public void onWalletPrepareError(EmkitErrorCode code) {
									if (notifier != null) {
										notifier.onSuccess(response);
									}
								}
							});
						}else {

							if (notifier != null) {
								notifier.onSuccess(response);
							}
						}

					}
					@Override
					public void onFailure(int errorCode, String traceMsgId, String msg) {
						if (notifier != null) {
							notifier.onFailure(errorCode, traceMsgId, msg);
						}

					}
				});
			}

			@Override
			public void onFailure(int responseCode, String traceMsgId, String msg) {
				Logger.t(loginType + " Auth failed", msg);
				if (notifier != null) {
					notifier.onFailure(responseCode, traceMsgId, msg);
				}
			}
		});
	}

	/**
	 * This follows the same success path as loginUser, using the IS7 sign-in instead of a username
	 * and password. It does not write the login-success log line.
	 */
	public void callSignInIS7(final VzLoginNotifier notifier) {
        identityManager.signInWithIS7(context, new VzLoginNotifier() {
			@Override
			public void onSuccess(final VzUserProfile response) {
				UserEvent userEvent = new UserEvent();
				userEvent.setVzUserId(response.getVzUserId());
				userEvent.setFirstName(response.getFirstName());
				userEvent.setLastName(response.getLastName());
				userEvent.setEmail(response.getEmail());
				if (context.getResources().getBoolean(R.bool.martech_identityguid)) {
					if (IdentityUtility.getInstance(context).getIdentityGUID() != null && !IdentityUtility.getInstance(context).getIdentityGUID().isEmpty()) {
						userEvent.setVzUserId(IdentityUtility.getInstance(context).getIdentityGUID());
					}
				}
				com.lanmefen.utils.logs.mparticle.MPArticleLogger.logIdentityLogin(userEvent);
				EmkitMaster.this.logSignInEvent(EmExternalServiceType.VENUETIZESERVICE,response, new EmkitUserSigninNotifier() {
					@Override
					public void onSuccess(String success) {
						if(EmkitUtility.getInstance(context).isWalletModuleAvailable()){

							callWalletAPI(new com.alnovex.venuewallet.holder.PrepareWalletNotifier() {

								@Override
								public void onWalletPrepareSuccess() {
									if (notifier != null) {
										notifier.onSuccess(response);
									}
								}

								@Override
								public void onWalletPrepareError() {
									if (notifier != null) {
										notifier.onSuccess(response);
									}
								}

								@Override
								public void onWalletPrepareError(EmkitErrorCode code) {
									if (notifier != null) {
										notifier.onSuccess(response);
									}
								}
							});
						}else {

							if (notifier != null) {
								notifier.onSuccess(response);
							}
						}

					}
					@Override
					public void onFailure(int errorCode, String traceMsgId, String msg) {
						if (notifier != null) {
							notifier.onFailure(errorCode, traceMsgId, msg);
						}

					}
				});


			}

			@Override
			public void onFailure(int responseCode, String traceMsgId, String msg) {
				if (notifier != null) {
					notifier.onFailure(responseCode, traceMsgId, msg);
				}
			}
		});
	}


	/*
	 * Logs the sign-in event, then loads the user details before preparing the wallet
	 */
	private void callLogSigninEvent(final VzUserProfile response, final VzLoginNotifier notifier) {
		// The sign-in event must succeed before user details are loaded. The wallet is prepared
		// only after the caller has the merged profile.
		EmkitMaster.this.logSignInEvent(EmExternalServiceType.VENUETIZESERVICE,response, new EmkitUserSigninNotifier() {
			@Override
			public void onSuccess(String success) {
				getEmIdsAccount(response, new VzLoginNotifier() {

					@Override
					public void onSuccess(VzUserProfile user) {
						if (notifier != null) {
							notifier.onSuccess(user);
							callWalletAPI();
						}

					}

					@Override
					public void onFailure(int responseCode, String traceMsgId, String msg) {
						if (notifier != null) {
							notifier.onFailure(responseCode, traceMsgId, msg);
						}

					}
				});
			}
			@Override
			public void onFailure(int errorCode, String traceMsgId, String msg) {
				if (notifier != null) {
					notifier.onFailure(errorCode, traceMsgId, msg);
				}

			}
		});
	}

	/**
	 * This method creates a user credential and automatically registers and logins a unique user
	 *
	 * @param data
	 * @param notifier
	 */
	public void registerUser(EmvUserData data, final VzLoginNotifier notifier) {
		Logger.t("Identity Registration", "Registering a new user account");

		if (data != null) {

			IdentitySignUpData signUpData = new IdentitySignUpData();
			IdentitySignUpUser user = new IdentitySignUpUser();
			List<IdentityClaimsObject> claims = new ArrayList<>();

			// Only non-empty fields become claims, so a blank given name, phone and so on is left
			// out of the request rather than sent empty.
			if(!TextUtils.isEmpty(data.getGivenName())) {
				IdentityClaimsObject claim = new IdentityClaimsObject();
				claim.setUri(context.getString(R.string.wso2_claim_given_name));
				claim.setValue(data.getGivenName());
				claims.add(claim);
			}

			if(!TextUtils.isEmpty(data.getEmailAddress())) {
				IdentityClaimsObject claim = new IdentityClaimsObject();
				claim.setUri(context.getString(R.string.wso2_claim_email));
				claim.setValue(data.getEmailAddress());
				claims.add(claim);
			}

			if(!TextUtils.isEmpty(data.getLastName())) {
				IdentityClaimsObject claim = new IdentityClaimsObject();
				claim.setUri(context.getString(R.string.wso2_claim_last_name));
				claim.setValue(data.getLastName());
				claims.add(claim);
			}


			if(!TextUtils.isEmpty(data.getPostalCode())) {
				IdentityClaimsObject claim = new IdentityClaimsObject();
				claim.setUri(context.getString(R.string.wso2_claim_url_postal_code));
				claim.setValue(data.getPostalCode());
				claims.add(claim);
			}


			if(!TextUtils.isEmpty(data.getDob())) {
				IdentityClaimsObject claim = new IdentityClaimsObject();
				claim.setUri(context.getString(R.string.wso2_claim_dob));
				claim.setValue(data.getDob());
				claims.add(claim);
			}


			if(!TextUtils.isEmpty(data.getTelephone())) {
				IdentityClaimsObject claim = new IdentityClaimsObject();
				claim.setUri(context.getString(R.string.wso2_claim_telephone));
				claim.setValue(data.getTelephone());
				claims.add(claim);
			}

			if(!TextUtils.isEmpty(data.getExternalId())) {
				IdentityClaimsObject claim = new IdentityClaimsObject();
				claim.setUri(context.getString(R.string.wso2_claim_external_id));
				claim.setValue(data.getExternalId());
				claims.add(claim);
			}


			user.setClaims(claims);
			user.setPassword(data.getPassword());
			user.setRealm("PRIMARY");
			user.setTenantDomain(IdentityUtility.getInstance(context).getIdentityTenant());
			// The email address doubles as the username. A registration without an email therefore
			// sends a null username.
			user.setUsername(data.getEmailAddress());

			// An empty properties list is sent, not null.
			ArrayList<String> properties = new ArrayList<>();

			signUpData.setUser(user);
			signUpData.setProperties(properties);

			IdentitySignUpRequest request = new IdentitySignUpRequest();
			request.setUserRequest(signUpData);

            identityManager.signUpUser(request, new VzLoginNotifier() {
                @Override
                public void onSuccess(VzUserProfile user) {
                    // Signs in right after registering by passing null data. Username and password
                    // then go to signInUser as null, and the login is logged as "Third Party
                    // Login" rather than "Identity Login".
                    loginUser(null, notifier);
                }

                @Override
                public void onFailure(int responseCode, String traceMsgId, String msg) {
                    Logger.t("Identity Registration Failed", msg);

                    if (notifier != null) {
                        notifier.onFailure(responseCode, traceMsgId, msg);
                    }
                }
            });

		} else {
			if (notifier != null) {
				// A null data object fails at once with 400 and "INVALID DATA", and no sign-up
				// request is sent.
				notifier.onFailure(400, "INVALID DATA", "");
			}
		}
	}
}
