package com.t4a.guitartuner.viewmodel

import com.t4a.guitartuner.utils.Constants
import kotlin.math.abs

fun getPlayButtonBias(
    selectedString: Int = 0,
    instrumentName: String = "guitar6",
    leftHandedMode: Boolean = false
): Float {
    /*
    This function calculates the position of the play button when it appears.
    There are 3 configurations of the play button's horizontal location:
        - straight behind the string when no offset from center
        - on the left of the play button when string is on the right side
        - similar but on the right when string is on the left side
    A negative string index means no string is selected, and the bias is 0.
     */
    if (selectedString < 0) return 0f
    // The `!!` throws for an instrument with no entry, and an index past the list throws too.
    // Example: a coordinate of 0.8 gives a bias of 0.3.
    val stringCenterBias = Constants.STRING_COORDINATES[instrumentName]!![selectedString]-0.5f // -0.5f to 0.5f range
    // A bias of exactly 0 counts as not right. Its offset is 0, so the result is 0.5 on either
    // side.
    val stringCenterEdge = 0<stringCenterBias // is the string displayed on the right of the center?

    /*
    if the string is a centered it es easy  calculate the bias.
    Otherwise, if the string is on the right then we add the offset to center,
    And if the string is on the left then we subtract the offset to center.
    0.85 is purely explained by the fact that we want the circle to take up about 70%
    of the width.
     */
    val playOffset = abs(stringCenterBias)*0.85f // when 0.3 offset to center, this is about 0.25 d'écart
    // Left-handed mode flips the side. Example: a bias of 0.3 gives an offset of 0.255, so 0.755
    // normally and 0.245 when left-handed.
    return if ( stringCenterEdge xor leftHandedMode ) {
        0.5f + playOffset
    } else {
        0.5f - playOffset
    }
    // the weird combination handles both right and left handed persons
    // aka if the string is displayed on the right and it's a left handed person then move to the right again
}
