/*
 * Retrofit declarations for the identity server: the user-info and Me calls take the signed-in
 * user's Authorization header, while update and search take an admin header instead.
 */
package com.alnovex.venueidentity.retrofit;

import com.alnovex.venueidentity.model.IdentitySearchResult;
import com.alnovex.venueidentity.model.IdentityUserObject;
import com.alnovex.venueidentity.model.UserInfo;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The identity server's OpenID user info and SCIM user calls.
 */
public interface LanmefenIdentityApiService {
    @GET("oauth2/userinfo")
    Call<UserInfo> getUserInfo(@Header("Authorization") String authHeader);

    /**
     * The body is a raw RequestBody, so callers serialize the user themselves.
     */
    @PUT("scim2/Users/{id}")
    Call<String> updateProfile(@Header("Authorization") String adminHeader, @Path("id") String id, @Body RequestBody body);

    /**
     * The filter is sent as given without URL encoding, so callers must escape it themselves.
     */
    @GET("scim2/Users")
    Call<IdentitySearchResult> getSearchUser(@Query(value = "filter", encoded = true) String filter, @Header("Authorization") String adminHeader);

    @GET("scim2/Me")
    Call<IdentityUserObject> loginMeUser(@Header("Authorization") String authHeader);
}
