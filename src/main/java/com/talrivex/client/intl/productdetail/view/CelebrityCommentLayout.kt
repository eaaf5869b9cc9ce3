/*
 * Vertical LinearLayout with no behaviour of its own; init fixes the orientation so children stack
 * top to bottom.
 */
package com.talrivex.client.intl.productdetail.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class CelebrityCommentLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs, 0) {

    init {
        this.orientation = VERTICAL
    }

}
