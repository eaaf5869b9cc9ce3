/*
 * Resolves a font family, weight, style and synthesis value to an Android Typeface and memoizes
 * each result in a shared cache keyed by all four. Device family names, default families and null
 * all go through createTypeface. Below API 28 that method falls back to the four style constants;
 * from API 28 it applies the exact numeric weight. A fontStyle of 1 means italic throughout.
 */
package app.typeface

import android.graphics.Typeface
import android.os.Build
import caching.MemoryCache
import font.DefaultFontFamily
import font.DeviceFontFamilyName
import font.FontFamily
import font.FontListFamily
import font.FontResourceSet
import font.FontStyle
import font.FontSynthesis
import font.FontWeight
import font.LoadedFontFamily
import fontmatch.FontMatcher

class TypefaceLoader(val resourceLoader: FontResourceSet.ResourceLoader) {

    val fontMatcher = FontMatcher()

    fun getTypeface(
        fontFamily: FontFamily?,
        fontWeight: FontWeight,
        fontStyle: Int,
        fontSynthesis: Int
    ): Typeface {
        // fontSynthesis only separates cache entries; createTypeface does not take it as a
        // parameter.
        val key = CacheKey(fontFamily, fontWeight, fontStyle, fontSynthesis)
        // The cache lives in the companion object, so every TypefaceLoader instance shares hits.
        val cached = cache.get(key)
        if (cached != null) return cached

        val result = when (fontFamily) {
            is LoadedFontFamily -> {
                throw NullPointerException()
            }

            is DeviceFontFamilyName -> {
                createTypeface(fontFamily.name, fontWeight, fontStyle)
            }

            is FontListFamily -> throw NullPointerException()
            is DefaultFontFamily, null -> {
                createTypeface(null, fontWeight, fontStyle)
            }
        }

        cache.put(key, result)
        return result
    }

    fun createTypeface(name: String?, fontWeight: FontWeight, fontStyle: Int): Typeface {
        // Shortcut: an upright, normal-weight request with no name returns Typeface.DEFAULT
        // without calling a factory.
        if (fontStyle == 0) {
            // Check for shortcuts
            if (fontWeight == FontWeight.NORMAL && (name == null || name.isEmpty())) {
                return Typeface.DEFAULT
            }
        }
        // Below API 28 the weight collapses to bold or not bold. For example, a weight under
        // FontWeight.BOLD with style 1 resolves to ITALIC.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            val style = synthesisResolver.resolveSynthesis(fontWeight, fontStyle)
            // Here an empty name is treated like null. On the API 28 branch only null maps to
            // DEFAULT, and "" goes to Typeface.create.
            if (name == null || name.isEmpty()) {
                Typeface.defaultFromStyle(style)
            } else {
                Typeface.create(name, style)
            }
        } else {
            val base = if (name == null) {
                Typeface.DEFAULT
            } else {
                Typeface.create(name, Typeface.NORMAL)
            }
            // The numeric weight is passed through, so intermediate weights are preserved on API
            // 28 and above.
            TypefaceCreator.applyWeight(
                base,
                fontWeight.weight,
                fontStyle == 1
            )
        }
    }

    /**
     * equals compares the FontWeight objects, while hashCode folds in their numeric weight. Both
     * cover the same four fields.
     */
    class CacheKey(
        val fontFamily: FontFamily?,
        val fontWeight: FontWeight,
        val fontStyle: Int,
        val fontSynthesis: Int,
    ) {
        override fun hashCode(): Int {
            // A null family contributes 0, and each further field is mixed in with the usual
            // factor of 31.
            var result = fontFamily?.hashCode() ?: 0
            result = 31 * result + fontWeight.weight
            result = 31 * result + fontStyle
            result = 31 * result + fontSynthesis
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CacheKey) return false

            if (fontFamily != other.fontFamily) return false
            if (fontWeight != other.fontWeight) return false
            if (fontStyle != other.fontStyle) return false
            if (fontSynthesis != other.fontSynthesis) return false

            return true
        }

        override fun toString(): String {
            // The style and synthesis integers are shown through their describe helpers rather
            // than as raw numbers.
            return "CacheKey(fontFamily=$fontFamily, fontWeight=$fontWeight, " +
                    "fontStyle=${FontStyle.describe(fontStyle)}, " +
                    "fontSynthesis=${FontSynthesis.describe(fontSynthesis)})"
        }
    }

    companion object {
        /**
         * It is created with a size of 16 and is shared across all loaders.
         */
        val cache = MemoryCache<CacheKey, Typeface>(16)
        val synthesisResolver = SynthesisResolver()
        val boldWeight = FontWeight.BOLD
    }

    class SynthesisResolver {
        fun resolveSynthesis(fontWeight: FontWeight, fontStyle: Int): Int {
            // Any weight at or above FontWeight.BOLD counts as bold, which relies on FontWeight's
            // ordering.
            val isBold = fontWeight >= boldWeight
            // Only the value 1 counts as italic; any other style value is treated as upright.
            val isItalic = fontStyle == 1

            return if (isBold && isItalic) {
                // Bold and italic.
                Typeface.BOLD_ITALIC
            } else if (isBold) {
                // Bold only.
                Typeface.BOLD
            } else if (isItalic) {
                // Italic only.
                Typeface.ITALIC
            } else {
                // Neither bold nor italic.
                Typeface.NORMAL
            }
        }
    }
}
