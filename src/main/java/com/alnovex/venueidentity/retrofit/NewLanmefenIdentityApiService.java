/*
 * Retrofit declarations for the gateway: register and authenticate send a prebuilt RequestBody,
 * register answers with a raw string, and authenticate and the admin reset both answer with an
 * AuthorizeToken.
 */
package com.alnovex.venueidentity.retrofit;

import com.alnovex.venueidentity.model.AdminResetPasswordData;
import com.alnovex.venueidentity.model.AuthorizeToken;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The identity gateway's register, authenticate and admin password reset calls.
 */
public interface NewLanmefenIdentityApiService {
    @POST("users/register")
    Call<String> newRegisterUser(@Body RequestBody body);

    @POST("users/authenticate")
    Call<AuthorizeToken> authenticateUser(@Body RequestBody body);

    @POST("users/password/reset")
    Call<AuthorizeToken> adminResetPassword(@Body AdminResetPasswordData body);
}
