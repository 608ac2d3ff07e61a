/*
 * Holds the customer-service QQ contact string shown by the about page.
 */
package com.velterel.aphoto.framee.loginAndVip

object LoginConfig {
    const val ServiceQQ = "YOUR_SERVICE_QQ"
}
