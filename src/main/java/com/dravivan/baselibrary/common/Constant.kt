/*
 * Gathers the string key names used across the library, plus a few mutable values, into one
 * companion object so every caller uses the same spelling. The keys are compile-time constants,
 * while channelId, ip and mac are plain vars that any code may overwrite at runtime.
 */
package com.dravivan.baselibrary.common

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.NetworkUtils

class Constant {
    /**
     * The ip and mac initializers run once, when this companion is first touched, so they keep the
     * values from that moment. A later network change shows up only if code assigns them again.
     * getIPAddress(true) asks for an IPv4 address.
     */
    companion object {
        //三方推广渠道ID
        var channelId = "20004"

        //用户登录信息
        const val IS_LOGIN = "isLogin"
        const val IS_SWITCH_ACCOUNT = "isSwitchAccount"
        const val AUTO_LOGIN = "auto_login"
        const val USERINFO = "userInfo"
        const val TOKEN = "token"
        const val ACCOUNT = "account"
        const val PWD = "password"
        const val LOGIN_TYPE = "loginType"
        const val LOGOUT = "logout"

        const val MEMBER_ID = "memberId"
        const val MEMBER_DEVICEID = "memberDeviceId"

        //获取本机的ip地址
        var ip: String = NetworkUtils.getIPAddress(true)

        // 获取设备的mac地址
        var mac: String = DeviceUtils.getMacAddress()

        // 获取接口中对应的productId
        const val PRODUCT_ID = "productId"
        const val SKU_ID = "skuId"

        // 是否是优惠券下过来的参数
        const val COUPON_CODE = "couponCode"
        const val USE_COUPON = "useCoupon"
        const val DISCOUNT_TYPE_TITLE = "discountTypeTitle"

        // 通过id和bean实体
        const val BEAN = "bean"
        const val ID = "id"

        // SDK相关参数
        const val SDK_APP_ID = "YOUR_SDK_APP_ID"
        const val SDK_APP_KEY = "YOUR_SDK_APP_KEY"

        // 设备ID
        const val DEVICE_ID = "deviceId"

        const val APP_ID = "appId"
        /**
         * Has the same text as the private key UuidUtils stores its generated identifier under, so
         * both name one entry wherever the same store is read.
         */
        const val UUID = "uuid"
        const val SCREENSHOT = "screenshot"
        const val IS_GROUP_ADMIN = "isGroupAdmin"
        const val ROOM = "room"

        //聊天室信息
        const val CHAT_INFO = "chatInfo"
        const val GROUP_OWNER_ACCOUNT = "groupOwnerAccount"

        // 下单信息相关参数
        const val ORDER_NO = "orderNo"
        const val PRODUCT_NAME = "productName"
        const val ORDER_NAME = "orderName"
        const val TOTAL_PAY_AMOUNT = "totalPayAmount"
        const val ORDER_START_TIME = "orderStartTime"
        const val ORDER_END_TIME = "orderEndTime"
        const val PAY_RESULT = "payResult"
        const val ORDER_ID = "orderId"

        // 设备是否开启了预览
        const val DEVICE_IS_OPEN_PREVIEW = "deviceIsOpenPreview"

        // 打开调试
        const val SHOW_DEBUG = "showDebug"

        const val NICKNAME = "nickName"

        //用户信息相关
        const val HORIZONTAL_LAYOUT_SELECT_POSITION = "horizontalLayoutSelectPosition"
        const val USERNAME = "userName"
        const val USER_INTRO = "userIntro"
        const val SEX = "sex"
        const val USER_BIRTHDAY = "userBirthday"
        const val USER_ADDRESS = "userAddress"

        /**
         * Unlike most keys here, these use snake_case text, so lookups must match that exact form
         * rather than camelCase.
         */
        const val ICON_URL = "icon_url"
        const val IS_GO_TO_GUIDE_PAGE = "is_go_to_guide_page"

        const val IS_AUTO_INSTALL = "is_auto_install"
        const val IS_UPLOAD = "is_upload"

        // 地区定位信息
        const val PROVINCE = "province"
        const val CITY = "city"
        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"

        // 第三方分享平台的信息
        const val SHARE_INFO = "share_Info"

        // 头像
        const val AVATAR = "avatar"

        const val UID = "uid"

        const val INDEX = "index"
    }
}
