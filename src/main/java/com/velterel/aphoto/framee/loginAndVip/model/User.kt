package com.velterel.aphoto.framee.loginAndVip.model

import java.io.Serializable

/**
 * The signed-in user as the sign-in server sends it; loginType "1" is an account login.
 */
class User : Serializable {
    var username: String? = null
    var password: String? = null
    var nickName: String? = null
    var loginType: String? = null
    var isVip: Int = 0
}
