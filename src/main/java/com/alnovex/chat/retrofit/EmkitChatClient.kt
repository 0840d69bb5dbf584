package com.alnovex.chat.retrofit

import com.lanmefen.utils.network.AgentInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// retrofit client to create context of retrofit
object EmkitChatClient {
    /**
     * Replaced on every getClient call, so each apiService access builds a new client.
     */
    private var retrofit: Retrofit? = null //retrofit object
    //Create retrofit client
    fun getClient(baseUrl: String): Retrofit {

        //set timeout to okhttp3 object creation
        val builder = OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(
                        AgentInterceptor("Chat/1.0.30-is7-SNAPSHOT")
                );

        //retrofit creation
        retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()

        return retrofit as Retrofit
    }

}
