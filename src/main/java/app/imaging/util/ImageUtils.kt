/*
 * Gathers unrelated static helpers in one singleton that also serves as a byte transform, a
 * pooled-buffer sizer and a supplier. computeInSampleSize turns an encoded image's size, rotation
 * and format, plus a target size, into a downsampling ratio. The gf routines form a chain on word
 * arrays. gfMultiply yields an unreduced carry-less product, using gfMulTable for the partial
 * products, and gfSpread yields a square. gfReduce folds either result back into three words, and
 * gfSquareMul, gfMulAccumulate, gfSquare and gfPowReduce combine these steps on buffers the caller
 * sizes. The rest are small string, collection, float, script-call and address-lookup helpers that
 * keep no state between calls.
 */
package app.imaging.util

import app.router3.Router
import app.util.Gf2Helper
import app.util.Sizer
import com.facebook.common.memory.PooledByteBuffer
import script.ActivityResult
import script.ArgumentChecks
import script.JsValue
import script.PermissionRationaleDialog
import script.PreviewState
import script.Scope
import script.Service
import script.ServiceLocator
import java.nio.Buffer
import java.util.Objects
import checks.Preconditions
import flags.Supplier
import animation.Defaults
import animation.Tolerance
import format.ClickGuard
import address.Address
import geometry.FragmentHost
import transcode.BytesTransform
import pooled.PooledImage
import bytes.BytesResult
import buffer.ArrayAccess
import spec.ResolvedAddress
import resolver.Resolver
import decoder.ImageDecoder
import options.ImageOptions
import resource.CloseableReference
import decode.Capabilities
import decode.Dimensions
import image.EncodedImage
import units.Bitwise
import units.Longs

/**
 * Because this is an object, every caller shares one instance, including the mutable fields
 * lenient and decoderCache.
 */
object ImageUtils : BytesTransform, Sizer<PooledByteBuffer>, Supplier {

    @JvmField
    val POLY_CONSTANTS = longArrayOf(
        2791191049453778211,
        2791191049453778402,
        0x0000000000000006
    )

    @JvmStatic
    fun callFunction(
        target: ActivityResult,
        call: JsValue,
        scope: Scope,
        args: MutableList<JsValue>
    ): JsValue {
        // The call must be a PreviewState; any other type fails this cast with ClassCastException
        // before any lookup.
        val expression = call as PreviewState
        // Own properties are checked first, so a property named hasOwnProperty shadows the
        // built-in handling below.
        return if (target.hasProperty(expression.name)) {
            // Only a property that is a PermissionRationaleDialog is invoked, with the scope and
            // the unresolved args; any other value raises an error naming the property.
            when (val property = target.getProperty(expression.name)) {
                is PermissionRationaleDialog -> property.invoke(scope, args)
                else -> throw IllegalArgumentException(
                    String.format(
                        "%s is not a function",
                        expression.name
                    )
                )
            }
        } else if ("hasOwnProperty" == expression.name) {
            ArgumentChecks.checkArgCount(
                "hasOwnProperty",
                1,
                args
            )
            // The single argument is resolved in the scope and read as a string before the lookup,
            // so hasOwnProperty(x) tests the property named by x's value.
            if (target.hasProperty(
                    scope.resolve(
                        args[0]
                    ).asString()
                )
            ) JsValue.TRUE else JsValue.FALSE
        } else throw IllegalArgumentException(
            String.format(
                "Object has no function %s",
                expression.name
            )
        )
    }


    @JvmStatic
    fun computeInSampleSize(
        decodeOptions: Capabilities,
        targetDimensions: Dimensions?,
        resultWidth: EncodedImage,
        maxDimensionIgnored: Int
    ): Int {
        // An invalid encoded image skips all parsing and gets ratio 1, meaning no downsampling.
        return if (!EncodedImage.isValid(resultWidth)) {
            1
        } else {
            Preconditions.checkArgument(
                EncodedImage.isValid(resultWidth)
            )
            val extraScaleFactor: Float
            // The scale factor stays 1 unless the target has positive sides and the image has
            // non-zero width and height; metadata is parsed again before each read.
            if (targetDimensions != null && targetDimensions.height > 0 && targetDimensions.width > 0
            ) {
                resultWidth.parseMetadata()
                if (resultWidth.width != 0) {
                    resultWidth.parseMetadata()
                    if (resultWidth.height != 0) {
                        val rotationAngle = if (decodeOptions.supportsExif()) {
                            resultWidth.parseMetadata()
                            resultWidth.rotation
                        } else {
                            0
                        }
                        // Only right-angle rotations pass this check. With 90 or 270 the image's
                        // width and height swap roles, so each is compared against the matching
                        // target side.
                        Preconditions.checkArgument(
                            rotationAngle == 0 || rotationAngle == 90 || rotationAngle == 180 || rotationAngle == 270
                        )
                        val inverted =
                            rotationAngle == 90 || rotationAngle == 270
                        val widthAfterRotation: Int
                        if (inverted) {
                            resultWidth.parseMetadata()
                            widthAfterRotation = resultWidth.height
                        } else {
                            resultWidth.parseMetadata()
                            widthAfterRotation = resultWidth.width
                        }
                        val heightAfterRotation: Int
                        if (inverted) {
                            resultWidth.parseMetadata()
                            heightAfterRotation = resultWidth.width
                        } else {
                            resultWidth.parseMetadata()
                            heightAfterRotation = resultWidth.height
                        }
                        val widthScaleFactor =
                            targetDimensions.width.toFloat() / widthAfterRotation
                        val heightScaleFactor =
                            targetDimensions.height.toFloat() / heightAfterRotation
                        // The larger of the two factors wins, so neither side ends up below the
                        // target; e.g. a 4000x3000 image and a 1000x1000 target give max(0.25,
                        // 0.333) = 0.333.
                        extraScaleFactor =
                            Math.max(widthScaleFactor, heightScaleFactor)
                    } else {
                        extraScaleFactor = 1f
                    }
                } else {
                    extraScaleFactor = 1f
                }
            } else {
                extraScaleFactor = 1f
            }

            // downsample with a power of 2 if the image is JPEG, with any integer ratio otherwise
            var roundedDownSampleRatio = 1
            resultWidth.parseMetadata()
            if (resultWidth.format === ClickGuard.JPEG) {
                // A factor above 2/3 keeps ratio 1. For JPEG the ratio then doubles from 2 while
                // 4/3 of the next ratio's inverse still exceeds the factor; e.g. factor 0.3: next
                // 4 gives 0.333 > 0.3, so the ratio becomes 4, and next 8 gives 0.167, so it stops
                // at 4.
                if (!(extraScaleFactor > 0.6666667f)) {
                    roundedDownSampleRatio = 2
                    while (true) {
                        val nextRatio = roundedDownSampleRatio * 2
                        val inverse = 1.0 / nextRatio
                        if (inverse * 0.3333333432674408 + inverse <= extraScaleFactor) {
                            break
                        }
                        roundedDownSampleRatio = nextRatio
                    }
                }
            } else if (!(extraScaleFactor > 0.6666667f)) {
                var candidate = 2
                while (true) {
                    val ratio = candidate.toDouble()
                    // Tries candidates 2, 3, ... until the threshold drops to the factor, then
                    // keeps the candidate before it; e.g. factor 0.3: 2 gives 0.667, 3 gives 0.389
                    // and 4 gives 0.278, so the ratio is 3.
                    if (1.0 / (Math.pow(ratio, 2.0) - ratio) * 0.3333333432674408 + 1.0 / ratio <= extraScaleFactor) {
                        roundedDownSampleRatio = candidate - 1
                        break
                    }
                    candidate++
                }
            }

            // Increase the ratio until the larger side fits within the maximum bitmap size
            var maxBitmapSize = 0f
            resultWidth.parseMetadata()
            val height = resultWidth.height
            resultWidth.parseMetadata()
            val width = resultWidth.width
            // The limit is the caller's maximum only when no target is given; otherwise it is the
            // target's scale value, even when the target's sides were non-positive.
            if (targetDimensions == null) {
                maxBitmapSize = maxDimensionIgnored.toFloat()
            } else {
                maxBitmapSize = targetDimensions.scale
            }
            // Uses integer division of the longer side; e.g. a 4000 px JPEG with limit 2048 goes
            // from 1 to 2 (2000 fits). Non-JPEG steps by one, while JPEG keeps its power-of-two
            // ratios.
            while (Math.max(height, width) / roundedDownSampleRatio > maxBitmapSize) {
                resultWidth.parseMetadata()
                roundedDownSampleRatio = if (resultWidth.format === ClickGuard.JPEG) {
                    roundedDownSampleRatio * 2
                } else {
                    roundedDownSampleRatio + 1
                }
            }
            roundedDownSampleRatio
        }
    }

    @JvmStatic
    fun resolveAddress(name: String): ResolvedAddress? {
        // A name found in initMap is resolved from its mapped entry. Otherwise, or when that
        // yields null, the name itself is wrapped in an Address and resolved.
        val n = Resolver.initMap[name]
        var h = if (n == null) null else Resolver.resolve(n)
        if (h == null) {
            h = try {
                Resolver.resolve(Address(name))
            } catch (e: IllegalArgumentException) {
                return null
            }
        }
        // The result copies curve, generator, order, cofactor and seed from the resolved entry but
        // carries the requested name.
        return if (h == null) null else ResolvedAddress(
            name,
            h.curve, h.generator(), h.order, h.cofactor, h.seed()
        )
    }

    @JvmStatic
    fun containsSafely(collection: Collection<*>, o: Any?): Boolean {
        // A null collection throws here, outside the try, so only failures inside contains are
        // mapped to false.
        Objects.requireNonNull(collection)
        // Collections that reject the element's type or a null throw from contains; both cases
        // count as not contained.
        try {
            return collection.contains(o)
        } catch (e: ClassCastException) {
            return false
        } catch (e: NullPointerException) {
            return false
        }
    }

    /**
     * Copies the data of the pooled image held by [closeableImage] into a byte array result.
     */
    override fun toBytes(
        closeableImage: CloseableReference<Any>,
        options: ImageOptions
    ): CloseableReference<out Any> {
        // Reaches the data through three nested image fields of the PooledImage; any other
        // referenced type fails the cast.
        val buffer = (closeableImage
            .get() as PooledImage)
            .image.image.image
            .getData()
            .asReadOnlyBuffer()
        val backing = if (!buffer.isReadOnly && buffer.hasArray()) {
            ArrayAccess.ArrayView(buffer.array(), buffer.arrayOffset(), buffer.limit())
        } else {
            null
        }
        val bytes: ByteArray
        // The array is returned directly only when the buffer is writable and array-backed, starts
        // at offset 0 and its limit equals the array length; otherwise bytes 0 until limit are
        // copied.
        if (backing != null && backing.offset == 0 && backing.limit == backing.data.size) {
            bytes = buffer.array()
        } else {
            // Copies through a fresh view, so setting position 0 does not move the position of
            // buffer.
            val copy = buffer.asReadOnlyBuffer()
            bytes = ByteArray(copy.limit())
            (copy as Buffer).position(0)
            copy.get(bytes)
        }
        return BytesResult(bytes)
    }

    override fun get(): Any? {
        // Each call looks up the current supplier in ServiceLocator, so the value follows whatever
        // service it returns; a non-Service result fails the cast.
        return (ServiceLocator.instance.supplier.get() as Service).value()
    }


    @JvmStatic
    fun toLowerAscii(s: String): String {
        val len = s.length
        // Scans for the first uppercase ASCII letter; a string with none is returned as the same
        // instance without copying.
        for (i in 0 until len) {
            val c = s[i]
            if (c in 'A'..'Z') {
                val chars = s.toCharArray()
                for (j in i until len) {
                    val c2 = chars[j]
                    if (c2 in 'A'..'Z') {
                        // Flipping bit 0x20 turns 'A' (0x41) into 'a' (0x61). Characters outside A
                        // to Z, including non-ASCII letters, are left as they are.
                        chars[j] = (c2.code xor 0x20).toChar()
                    }
                }
                return String(chars)
            }
        }
        return s
    }


    @JvmStatic
    fun toUpperAscii(s: String): String {
        val len = s.length
        for (i in 0 until len) {
            val c = s[i]
            // Mirrors toLowerAscii: the first lowercase ASCII letter triggers one copy, and the
            // xor with 0x20 turns 'a' into 'A'.
            if (isLowerAsciiLetter(c)) {
                val chars = s.toCharArray()
                for (j in i until len) {
                    val c2 = chars[j]
                    if (isLowerAsciiLetter(c2)) {
                        chars[j] = (c2.code xor 0x20).toChar()
                    }
                }
                return String(chars)
            }
        }
        return s
    }

    @JvmStatic
    fun createTolerance(value: Float): Tolerance<Float> {
        return Tolerance(value, Defaults.converter(Float.Companion), 0.01f)
    }


    @JvmStatic
    fun isLowerAsciiLetter(c: Char): Boolean {
        return c in 'a'..'z'
    }

    @JvmStatic
    fun packFloats(high: Float, low: Float): Long {
        // The mask stops sign extension: -1f has bits 0xBF800000, which toLong widens to
        // 0xFFFFFFFFBF800000, and the mask keeps only 0xBF800000 so the high float's bits survive.
        return (high.toBits().toLong() shl 32) or (low.toBits().toLong() and 0xFFFFFFFFL)
    }

    @JvmStatic
    fun xorInto(a: LongArray, b: LongArray, result: LongArray) {
        // Exactly five words are combined, so all three arrays need at least five entries. result
        // may be a or b, since each index is read before it is written.
        result[0] = a[0] xor b[0]
        result[1] = a[1] xor b[1]
        result[2] = a[2] xor b[2]
        result[3] = a[3] xor b[3]
        result[4] = a[4] xor b[4]
    }



    @JvmStatic
    fun containsAll(c: Collection<*>, collection: Collection<*>): Boolean {
        // Returns false at the first element of collection missing from c; an empty collection
        // gives true.
        for (o in collection) {
            if (!c.contains(o)) {
                return false
            }
        }
        return true
    }


    @JvmStatic
    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        // Math.hypot avoids overflow in the squared differences; e.g. (0,0) to (3,4) gives 5.
        return Math.hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()
    }


    @JvmStatic
    fun ratioX(srcRef: Long, dstRef: Long): Float {
        // This is plain float division, so a zero coordinate for srcRef gives Infinity or NaN
        // instead of throwing; ratioY behaves the same way.
        return FragmentHost.getX(dstRef) / FragmentHost.getX(
            srcRef
        )
    }


    @JvmStatic
    fun ratioY(srcRef: Long, dstRef: Long): Float {
        return FragmentHost.getY(dstRef) / FragmentHost.getY(
            srcRef
        )
    }

    @JvmStatic
    fun detectPlatformBits(): Int {
        // The checks run in order: 0 when the word matches the first mask, 1 when only the second
        // matches, and 2 otherwise.
        val testWord = Longs.typeOf(0L)
        return if (Bitwise.matches(testWord, 4294967296L)) {
            0
        } else if (Bitwise.matches(testWord, 8589934592L)) {
            1
        } else {
            2
        }
    }


    @JvmStatic
    fun lerpF(a: Float, b: Float, f: Float): Float {
        // The result is not clamped: f = 0 gives a, f = 1 gives b, and f outside 0..1
        // extrapolates; e.g. a = 10, b = 20, f = 0.25 gives 12.5.
        return (1.0f - f) * a + f * b
    }

    @JvmStatic
    fun gfMultiply(a: LongArray, b: LongArray, out: LongArray) {
        // Each operand is read as three words and split into three 44-bit limbs (a0, a1, a2), so
        // each limb product comes back from gfMulTable as two words.
        val x0 = a[0]
        val x1 = a[1]
        val a2 = ((a[2] shl 40) xor (x1 ushr 24)) and MASK44
        val a1 = ((x1 shl 20) xor (x0 ushr 44)) and MASK44
        val a0 = x0 and MASK44
        val y0 = b[0]
        val y1 = b[1]
        val b2 = ((y1 ushr 24) xor (b[2] shl 40)) and MASK44
        val b1 = ((y1 shl 20) xor (y0 ushr 44)) and MASK44
        val b0 = y0 and MASK44
        // t collects five two-word partial products: from limb 0, from limb 2, from the limb sums,
        // and from two mixes with shifted limbs. out must hold at least eight words, because
        // gfMulTable writes indices 1 to 7 into it and reads index 0, which must still be zero.
        val t = LongArray(10)
        // out serves as the scratch table for the partial products
        gfMulTable(out, a0, b0, t, 0)
        gfMulTable(out, a2, b2, t, 2)
        val aSum = a0 xor a1 xor a2
        val bSum = b0 xor b1 xor b2
        gfMulTable(out, aSum, bSum, t, 4)
        val e1 = (a1 shl 1) xor (a2 shl 2)
        val f1 = (b1 shl 1) xor (b2 shl 2)
        gfMulTable(out, a0 xor e1, b0 xor f1, t, 6)
        gfMulTable(out, aSum xor e1, bSum xor f1, t, 8)
        // The partial products are combined into the middle terms by XOR alone, because carry-less
        // addition and subtraction are both XOR.
        val cm = t[6] xor t[8]
        val dm = t[7] xor t[9]
        val clow = (cm shl 1) xor t[6]
        val chigh = cm xor (dm shl 1) xor t[7]
        val c0 = t[0]
        val c1 = t[1] xor t[0] xor t[4]
        val c2 = t[1] xor t[5]
        val r0 = c0 xor clow xor (t[2] shl 4) xor (t[2] shl 1)
        val r1 = c1 xor chigh xor (t[3] shl 4) xor (t[3] shl 1) xor (r0 ushr 44)
        val r2 = c2 xor dm xor (r1 ushr 44)
        val r1m = r1 and MASK44
        // Each cascade of shifts by 1, 2, 4, 8, 16 and 32 makes every bit the XOR of itself and
        // all lower bits. Bit 43 of each result feeds the next limb's input.
        val s0 = ((r0 and MASK44) ushr 1) xor ((r1m and 1L) shl 43)
        val s2 = r2 ushr 1
        var u0 = s0 xor (s0 shl 1)
        u0 = u0 xor (u0 shl 2)
        u0 = u0 xor (u0 shl 4)
        u0 = u0 xor (u0 shl 8)
        u0 = u0 xor (u0 shl 16)
        val d0 = (u0 xor (u0 shl 32)) and MASK44
        val s1 = (r1m ushr 1) xor ((r2 and 1L) shl 43) xor (d0 ushr 43)
        var u1 = s1 xor (s1 shl 1)
        u1 = u1 xor (u1 shl 2)
        u1 = u1 xor (u1 shl 4)
        u1 = u1 xor (u1 shl 8)
        u1 = u1 xor (u1 shl 16)
        val d1 = (u1 xor (u1 shl 32)) and MASK44
        val s3 = s2 xor (d1 ushr 43)
        var u2 = s3 xor (s3 shl 1)
        u2 = u2 xor (u2 shl 2)
        u2 = u2 xor (u2 shl 4)
        u2 = u2 xor (u2 shl 8)
        u2 = u2 xor (u2 shl 16)
        val d2 = u2 xor (u2 shl 32)
        // The result is first laid out as six 44-bit limbs in out[0..5].
        out[0] = c0
        out[1] = c1 xor d0 xor t[2]
        out[2] = c2 xor d1 xor d0 xor t[3]
        out[3] = d1 xor d2
        out[4] = t[2] xor d2
        out[5] = t[3]
        val w0 = out[0]
        val w1 = out[1]
        val w2 = out[2]
        val w3 = out[3]
        val w4 = out[4]
        val w5 = out[5]
        // The limbs are repacked into 64-bit words; e.g. out[0] takes limb 0 plus the low 20 bits
        // of limb 1 in its top bits. out[5] is cleared.
        out[0] = w0 xor (w1 shl 44)
        out[1] = (w1 ushr 20) xor (w2 shl 24)
        out[2] = (w2 ushr 40) xor (w3 shl 4) xor (w4 shl 48)
        out[3] = (w3 ushr 60) xor (w5 shl 28) xor (w4 ushr 16)
        out[4] = w5 ushr 36
        out[5] = 0L
    }

    // Multiplies a by b, using table as scratch space for the small multiples of b
    @JvmStatic
    fun gfMulTable(table: LongArray, a: Long, b: Long, out: LongArray, outOffset: Int) {
        // table[k] becomes the carry-less product of b and k for k from 1 to 7. table[0] is never
        // written and must already be zero, because a zero 3-bit window reads it.
        table[1] = b
        table[2] = table[1] shl 1
        table[3] = table[2] xor b
        table[4] = table[2] shl 1
        table[5] = table[4] xor b
        table[6] = table[3] shl 1
        table[7] = table[6] xor b
        val low = a.toInt()
        // The lowest 15 bits of a are consumed as five 3-bit windows, each selecting a multiple of
        // b that is shifted into place.
        var tlo = table[low and 7] xor (table[(low ushr 3) and 7] shl 3) xor
                (table[(low ushr 6) and 7] shl 6) xor (table[(low ushr 9) and 7] shl 9) xor
                (table[(low ushr 12) and 7] shl 12)
        var thi = 0L
        var sa = 30
        // Two more 15-bit chunks follow at shifts 30 and 15, so bits 0 to 44 of a are used. On the
        // JVM, ushr by -sa shifts by 64 - sa and catches the bits pushed past bit 63 into thi.
        while (true) {
            val u = (a ushr sa).toInt()
            val r = table[u and 7] xor (table[(u ushr 3) and 7] shl 3) xor
                    (table[(u ushr 6) and 7] shl 6) xor (table[(u ushr 9) and 7] shl 9) xor
                    (table[(u ushr 12) and 7] shl 12)
            tlo = tlo xor (r shl sa)
            thi = thi xor (r ushr -sa)
            sa -= 15
            if (sa <= 0) break
        }
        // The product is returned as its low 44 bits at outOffset and its remaining high bits at
        // outOffset + 1.
        out[outOffset] = MASK44 and tlo
        out[outOffset + 1] = (tlo ushr 44) xor (thi shl 20)
    }

    @JvmStatic
    fun gfSpread(x: LongArray, z: LongArray) {
        // The first two words are spread by Gf2Helper; here only the low 8 bits of x[2] are
        // spread, into z[4].
        Gf2Helper.spreadInto(x, 2, z)
        val xx = x[2].toInt() and 0xFF
        // Each step opens zero gaps between bits, as carry-less squaring needs; e.g. 0b11 becomes
        // 0x33 masked to 0x03, then stays 0x03, then becomes 0b101.
        val xx2 = (xx or (xx shl 4)) and 0x0F0F
        val xx3 = (xx2 or (xx2 shl 2)) and 0x3333
        z[4] = ((xx3 or (xx3 shl 1)) and 0x5555).toLong() and 0xFFFFFFFFL
    }

    @JvmStatic
    fun lerp(start: Float, end: Float, progress: Float): Float {
        // Uses the same formula as lerpF; e.g. start 0, end 8 and progress 1.5 give 12.
        return (1 - progress) * start + progress * end
    }

    @JvmStatic
    fun interleave(s1: String, s2: String): String {
        val diff = s1.length - s2.length
        if (diff < 0 || diff > 1) {
            throw IllegalArgumentException("Invalid input received")
        }

        val sb = StringBuilder(s1.length + s2.length)
        for (i in s1.indices) {
            sb.append(s1[i])
            if (s2.length > i) {
                sb.append(s2[i])
            }
        }
        return sb.toString()
    }

    @JvmStatic
    fun gfSquareMul(x: LongArray, y: LongArray, z: LongArray) {
        // The eight words leave room for gfMultiply's scratch table; the product is then reduced
        // into z.
        val product = LongArray(8)
        gfMultiply(x, y, product)
        gfReduce(product, z)
    }

    @JvmStatic
    fun gfMulAccumulate(x: LongArray, y: LongArray, z: LongArray) {
        val product = LongArray(8)
        // The first five words of the unreduced product are XORed into z, so z needs at least five
        // entries and keeps accumulating across calls.
        gfMultiply(x, y, product)
        xorInto(z, product, z)
    }

    @JvmStatic
    fun newSizedStringBuilder(size: Int): StringBuilder {
        Router.checkNonNegative(size, "size")
        // The capacity is computed as a Long so size * 8 cannot overflow Int, then capped; e.g.
        // size 200000000 gives 1600000000, which is capped to 1073741824.
        return StringBuilder(Math.min(size * 8L, 1073741824L).toInt())
    }

    @JvmStatic
    fun gfReduce(x: LongArray, z: LongArray) {
        val x0 = x[0]
        val x1 = x[1]
        val x2 = x[2]
        val x3 = x[3]
        val x4 = x[4]

        // Folds x[3], x[4] and the bits of x[2] above bit 2 down into the lower words with fixed
        // shifts and XORs. z[2] keeps only 3 bits, so x needs five entries and z three.
        val x3lo = x3 xor (x4 ushr 59)
        val x2lo = x2 xor (x4 ushr 3) xor (x4 ushr 1) xor x4 xor (x4 shl 5) xor (x3lo ushr 59)
        val x2hi = x2lo ushr 3

        z[0] = x0 xor (x3lo shl 61) xor (x3lo shl 63) xor x2hi xor (x2hi shl 2) xor (x2hi shl 3) xor (x2hi shl 8)
        z[1] = x1 xor (x4 shl 61) xor (x4 shl 63) xor (x3lo ushr 3) xor (x3lo ushr 1) xor x3lo xor (x3lo shl 5) xor (x2hi ushr 56)
        z[2] = x2lo and 7L
    }

    @JvmStatic
    fun gfSquare(x: LongArray, z: LongArray) {
        // Five words are enough because gfSpread writes up to index 4.
        val product = LongArray(5)
        gfSpread(x, product)
        gfReduce(product, z)
    }

    @JvmStatic
    fun gfPowReduce(x: LongArray, y: Int, z: LongArray) {
        val product = LongArray(5)
        gfSpread(x, product)
        // Squares y times, but at least once: y = 3 runs spread and reduce three times, while y =
        // 0 or less still runs them once, since the count is checked after the first reduce.
        var i = y
        while (true) {
            gfReduce(product, z)
            if (--i <= 0) break
            gfSpread(z, product)
        }
    }

    override fun sizeOf(value: PooledByteBuffer): Int {
        return value.size()
    }

    /**
     * Selects the low 44 bits, the limb width used by gfMultiply and gfMulTable.
     */
    private const val MASK44: Long = 0xFFFFFFFFFFFL

    @JvmField
    var lenient = true

    @JvmField
    var decoderCache: ImageDecoder? = null
}
