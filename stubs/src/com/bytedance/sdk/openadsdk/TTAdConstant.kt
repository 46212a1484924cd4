// Stands in for the Pangle ad SDK's TTAdConstant.
package com.bytedance.sdk.openadsdk

object TTAdConstant {
    const val VERTICAL = 1

    enum class RitScenes { CUSTOMIZE_SCENES }
}
