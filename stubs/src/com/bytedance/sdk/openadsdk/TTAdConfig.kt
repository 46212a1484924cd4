// Stands in for the Pangle ad SDK's TTAdConfig. The stand-in shows no ads, so none of these
// settings changes anything.
package com.bytedance.sdk.openadsdk

class TTAdConfig private constructor() {
    class Builder {
        fun appId(appId: String) = this
        fun useTextureView(useTextureView: Boolean) = this
        fun appName(appName: String) = this
        fun titleBarTheme(theme: Int) = this
        fun allowShowNotify(allow: Boolean) = this
        fun debug(debug: Boolean) = this
        fun directDownloadNetworkType(vararg networkTypes: Int) = this
        fun supportMultiProcess(support: Boolean) = this
        fun needClearTaskReset(vararg activities: String) = this
        fun build() = TTAdConfig()
    }
}
