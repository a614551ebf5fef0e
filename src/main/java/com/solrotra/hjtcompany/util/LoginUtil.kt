package com.solrotra.hjtcompany.util

import android.content.Context
import com.google.gson.Gson
import com.solrotra.hjtcompany.App
import com.solrotra.hjtcompany.domain.UserInfo

object LoginUtil {
    private const val TOKEN = "TOKEN"
    private const val USER_INFO = "USER_INFO"
    private const val HISTORY_USER_NAME = "HISTORY_USER_NAME"
    private val sp get() = SharedPreXML(App.app)

    fun saveToken(token: String) = sp.setString(TOKEN, token)

    fun getToken(): String? = sp.getString(TOKEN)

    fun getHistoryUserName(): String? = sp.getString(HISTORY_USER_NAME)

    fun saveHistoryUserName(context: Context, name: String) = SharedPreXML(context).setString(HISTORY_USER_NAME, name)

    fun saveUserInfo(userInfo: UserInfo?) = sp.setString(USER_INFO, Gson().toJson(userInfo))

    fun getUserInfo(): UserInfo? = Gson().fromJson(sp.getString(USER_INFO), UserInfo::class.java)

    /** The company of the saved user, empty when there is none. */
    fun getComName(): String = getUserInfo()?.comName ?: ""

    /** Forgets the logged-in user; the history name stays for the login form. */
    fun clearPreUserData() {
        sp.setString(TOKEN, null)
        sp.setString(USER_INFO, null)
    }
}
