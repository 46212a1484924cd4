/*
 * Adapts glide-transformations' rounded corners to the app's own corner types.
 */
package com.fenritor.lottery.utils.glide

import jp.wasabeef.glide.transformations.RoundedCornersTransformation as WasabeefRoundedCorners

/** glide-transformations' rounded corners, under the name and corner types this app uses. */
class RoundedCornersTransformation(radius: Int, cornerType: CornerType) :
    WasabeefRoundedCorners(radius, 0, WasabeefRoundedCorners.CornerType.valueOf(cornerType.name)) {

    /**
     * valueOf maps by name, so each constant here must also exist in the library's CornerType.
     */
    enum class CornerType { ALL, TOP }
}
