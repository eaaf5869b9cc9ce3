/*
 * Serializable preview page layout grouping optional top, product and bottom area configurations.
 */
package com.talrivex.client.intl.preview.bean

import java.io.Serializable

class PreviewContentConfig : Serializable {
    var topAreaConfig: TopAreaConfig? = null
    var productAreaConfig: ProductAreaConfig? = null
    var bottomArea: BottomArea? = null
}
