package com.solrotra.hjtcompany.network

import com.solrotra.hjtcompany.util.Constants
import com.solrotra.hjtcompany.util.LoginUtil
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object NetWorkUtil {
    /** One HTTP client for all calls; the saved login token goes with each request. */
    private val client by lazy {
        OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
            LoginUtil.getToken()?.let { request.header("token", it) }
            chain.proceed(request.build())
        }.build()
    }

    /** The API client on the configured server. */
    fun create(): ApiManage {
        return Retrofit.Builder()
                .baseUrl(Constants.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiManage::class.java)
    }
}
