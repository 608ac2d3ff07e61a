package com.velterel.aphoto.framee.loginAndVip

import java.security.MessageDigest

object MD5Util {
    /**
     * The MD5 of the UTF-8 bytes, as lower-case hex.
     */
    @JvmStatic
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
