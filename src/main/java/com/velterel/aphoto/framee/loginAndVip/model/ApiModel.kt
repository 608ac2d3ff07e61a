package com.velterel.aphoto.framee.loginAndVip.model

/**
 * The sign-in server's answer: code 200 with the user in obj, or another code with msg.
 */
class ApiModel {
    var code = 0
    var msg: String? = null
    lateinit var obj: User
}
