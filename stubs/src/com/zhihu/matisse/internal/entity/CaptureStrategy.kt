// Stands in for Matisse's CaptureStrategy: where a photo taken in the picker would be stored.
package com.zhihu.matisse.internal.entity

/**
 * The arguments are not kept, unlike Matisse's.
 */
class CaptureStrategy(isPublic: Boolean, authority: String, directory: String)
