/*
 * Holds two base server addresses as constants: one plain HTTP with an explicit port, one HTTPS.
 */
package com.dravivan.baselibrary.common

class HttpUrl {
    companion object {
        const val HTTP_SERVER2_URL = "http://203.0.113.10:4003"
        const val HTTPS_SERVER_URL = "https://lottery.example"
    }
}
