package com.alnovex.chat.retrofit

// Class is calling Base URL with retrofit
object EmkitChatApiUtils {

    /**
     * Every access to apiService reads this var, so changing it affects later calls only.
     */
    var BASE_URL = "https://satisfi2.com/"

    // Class to call Bale URL for getting retrofitClient
    val apiService: EmkitChatApiInterface
        get() = EmkitChatClient.getClient(BASE_URL)
                .create(EmkitChatApiInterface::class.java)
}
