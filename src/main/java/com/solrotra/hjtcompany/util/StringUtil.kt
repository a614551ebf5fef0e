package com.solrotra.hjtcompany.util

import java.security.MessageDigest

object StringUtil {
    fun isEmpty(text: String?): Boolean = text == null || text.isEmpty()

    fun isNotEmpty(text: String?): Boolean = !isEmpty(text)

    /** An 11-digit mainland mobile number. */
    fun isPhone(text: String): Boolean = text.matches(Regex("1\\d{10}"))

    /** Letters and digits only, with at least one of each. */
    fun checkPWD(password: String): Boolean =
            password.matches(Regex("(?=.*\\d)(?=.*[A-Za-z])[\\dA-Za-z]+"))

    fun md5ToHex(text: String): String =
            MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    /** Hides the middle four digits of a mobile number: 13812345678 -> 138****5678. */
    fun phoneFormat(mobile: String?): String =
            if (mobile != null && mobile.length == 11) mobile.replaceRange(3, 7, "****") else mobile ?: ""
}
