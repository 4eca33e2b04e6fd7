/*
 * Decides whether the plugin is licensed by reading a confirmation stamp from LicensingFacade and
 * checking it according to its prefix: a license key, a server-signed stamp with a certificate
 * chain, or an expiry time that counts only on EAP builds. Each check runs through runSafely, so
 * any exception becomes a false result. The prefixes, the product code and the two inputs for the
 * certificate verifier are pooled strings, unpacked once by unpackStrings and decoded on demand by
 * decodeString, which caches each result. showMessage passes a product code and a message to a
 * registered action on the UI thread through a custom DataContext.
 */
package com.intellij.cwm.plugin.license

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.ui.LicensingFacade
import com.jetbrains.codeWithMe.certpath.CertChainVerifier
import com.jetbrains.codeWithMe.licensing.LicenseKeyChecker
import java.nio.charset.StandardCharsets
import java.security.Signature
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Date
import kotlin.math.abs

internal object LicenseValidator {

    // Per-position masks used when unpacking the string pool
    private val unpackMask = intArrayOf(68, 50, 83, 46, 41, 16, 37)

    // Maps the first character of a pooled string to the key offset used by decodeString
    private val substitutionTable = intArrayOf(
        234, 237, 224, 154, 188, 123, 205, 54, 58, 161,
        65, 104, 163, 143, 34, 144, 64, 244, 231, 16,
        140, 71, 156, 217, 86, 12, 130, 177, 56, 211,
        209, 47, 15, 91, 39, 88, 18, 66, 42, 36,
        195, 192, 45, 97, 11, 85, 0, 251, 46, 131,
        101, 159, 145, 238, 248, 29, 176, 126, 252, 242,
        95, 180, 84, 212, 186, 2, 166, 109, 229, 171,
        89, 138, 134, 96, 115, 108, 93, 203, 105, 199,
        107, 70, 164, 182, 241, 147, 41, 55, 255, 133,
        128, 53, 21, 151, 167, 135, 17, 210, 80, 116,
        98, 227, 218, 213, 233, 8, 30, 142, 69, 220,
        43, 100, 208, 51, 235, 76, 35, 82, 32, 223,
        169, 173, 174, 7, 110, 113, 92, 72, 23, 103,
        25, 216, 120, 250, 222, 200, 38, 61, 62, 172,
        5, 207, 183, 189, 75, 118, 243, 179, 198, 194,
        204, 190, 254, 247, 149, 232, 3, 79, 157, 13,
        201, 117, 40, 90, 249, 68, 137, 49, 129, 146,
        24, 160, 162, 226, 26, 202, 228, 225, 132, 6,
        106, 50, 168, 215, 221, 48, 245, 114, 67, 121,
        206, 253, 178, 73, 246, 10, 37, 148, 19, 193,
        125, 240, 196, 219, 9, 153, 81, 83, 102, 230,
        33, 4, 14, 185, 1, 119, 31, 74, 165, 59,
        63, 60, 155, 87, 141, 94, 124, 197, 112, 239,
        214, 136, 122, 77, 22, 184, 158, 187, 175, 127,
        78, 27, 111, 152, 191, 139, 20, 236, 28, 57,
        181, 44, 150, 170, 52, 99
    )

    /**
     * These two fields are declared before the decoded properties below because object properties
     * initialize in textual order. decodeString reads this pool and the 29-slot cache, so moving
     * them lower would leave them null while those properties initialize.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    private val decodedStrings = arrayOfNulls<String>(29)

    @JvmStatic
    val productCode: String = decodeString(1571529300 + 38568, 1571529300 + 41183, 100998879372468L.toInt())
    @JvmStatic
    val keyPartOne: String = decodeString(1571529300 + 38559, -1571529300 - 25572, 100998879372468L.toInt())
    @JvmStatic
    val keyPartTwo: String = decodeString(1571529300 + 38558, 1571529300 + 28311, 100998879372468L.toInt())
    private const val millis_second: Long = 1000L
    private const val millis_minute: Long = 60 * millis_second
    private const val millis_hour: Long = 60 * millis_minute
    /**
     * This is 48 hours, that is 48 × 60 × 60 × 1000 = 172,800,000 ms. verifySigned accepts a
     * signed time this far on either side of the current clock.
     */
    @JvmStatic
    val toleranceMillis: Long = 48 * millis_hour
    @JvmStatic
    val licensePrefix: String = decodeString(1571529300 + 38557, -1571529300 - 48056, 100998879372468L.toInt())
    @JvmStatic
    val signedPrefix: String = decodeString(1571529300 + 38556, 1571529300 + 55397, 100998879372468L.toInt())
    @JvmStatic
    val expirationPrefix: String = decodeString(1571529300 + 38563, 1571529300 + 45045, 100998879372468L.toInt())

    /**
     * Checks whether a confirmation stamp is available for the product.
     */
    fun isLicensed(productCode: String): Boolean {
        // Only checks that a stamp exists. Unlike isLicenseValid, it does not verify the stamp's
        // content.
        return LicensingFacade.getInstance()?.getConfirmationStamp(productCode) != null
    }

    /**
     * Checks if user has a plugin license.
     */
    fun isLicenseValid(productCode: String): Boolean {
        return runSafely {
            // Because runSafely is inline, this return exits isLicenseValid itself with false when
            // there is no facade or no stamp.
            val licenseText = LicensingFacade.getInstance()?.getConfirmationStamp(productCode) ?: return false
            when {
                licenseText.startsWith(licensePrefix) -> matchesKey(licenseText.substring(licensePrefix.length), productCode)
                licenseText.startsWith(signedPrefix) -> verifySigned(licenseText.substring(signedPrefix.length))
                // The expiry branch applies only on EAP builds. On other builds such a stamp falls
                // through to else and fails.
                licenseText.startsWith(expirationPrefix) && ApplicationInfoImpl.getShadowInstance().isEAP ->
                    isNotExpired(licenseText.substring(expirationPrefix.length))
                else -> false
            }
        }
    }

    inline fun matchesKey(key: String, productCode: String): Boolean {
        return runSafely {
            // Any exception from the key checker becomes false through runSafely.
            !LicenseKeyChecker(key).isInvalidFor(productCode)
        }
    }

    inline fun isNotExpired(expirationTime: String): Boolean {
        return runSafely {
            // The stamp is read as epoch milliseconds. A non-numeric value throws here and yields
            // false, and a time equal to now counts as expired.
            val expireDate = Date(expirationTime.toLong())
            Date().before(expireDate)
        }
    }

    inline fun verifySigned(serverStamp: String): Boolean {
        return runSafely {
            val signedString = serverStamp.split("")
            val decoder = Base64.getDecoder()
            // Fields by position: 0 and 2 must match, 1 is the signed time in ms, 3 is the
            // algorithm name, 4 is the Base64 signature, 5 is the Base64 leaf certificate, and the
            // rest are intermediate certificates. A stamp with fewer than six fields throws and
            // yields false.
            val originalTime = signedString[0]
            val time: Long = signedString[1].toLong()
            val originalProductCode = signedString[2]
            val signatureAlgorithm = signedString[3]
            val signature = decoder.decode(signedString[4].toByteArray(StandardCharsets.UTF_8))
            val timeStamp = decoder.decode(signedString[5].toByteArray(StandardCharsets.UTF_8))
            val certChain = signedString.subList(6, signedString.size).map {
                decoder.decode(it.toByteArray(StandardCharsets.UTF_8))
            }
            val successful = Signature.getInstance(signatureAlgorithm).run {
                // The verifying certificate comes from a chain built with the current date
                // checked, so an expired or unchainable certificate throws and yields false.
                val cert = parseCertificate(timeStamp, certChain, true)
                initVerify(cert)
                val data = time.toString() + "" + originalProductCode
                update(data.toByteArray(StandardCharsets.UTF_8))
                verify(signature)
            }
            if (!successful || originalTime != originalProductCode) return@runSafely false
            val currentTime: Long = System.currentTimeMillis()
            // Example: a time signed 10 hours ago differs by 36,000,000 ms, which is under
            // 172,800,000, so it passes. A time 49 hours away fails.
            abs(currentTime - time) < toleranceMillis
        }
    }

    inline fun parseCertificate(certBytes: ByteArray, intermediateCertsBytes: Collection<ByteArray>,
                                checkValidityAtCurrentDate: Boolean): X509Certificate {
        // A new verifier is built on every call from the two pooled key strings, each taken as
        // UTF-8 bytes.
        val validator = CertChainVerifier(
            listOf(keyPartOne.toByteArray(StandardCharsets.UTF_8), keyPartTwo.toByteArray(StandardCharsets.UTF_8))
        )
        return validator.buildCertPath(certBytes, intermediateCertsBytes, checkValidityAtCurrentDate).certificate
    }

    fun showMessage(message: String?) {
        val application: Application? = ApplicationManager.getApplication()
        // Runs later on the application's event thread with non-modal state. Without an
        // application, nothing happens.
        application?.invokeLater(
            {
                runAction(productCode, message)
            }, ModalityState.nonModal())
    }

    private fun runAction(productCode: String, message: String?) {
        val manager: ActionManager = ActionManager.getInstance() ?: return
        // Tries the first action id and falls back to the second. If neither is registered, the
        // message is dropped.
        val action = manager.getAction(decodeString(581819730 + 17734, -581819730 - 38858, 48695757373142L.toInt()))
            ?: manager.getAction(decodeString(581819730 + 17737, -581819730 - 13269, 48695757373142L.toInt()))
            ?: return
        val event = AnActionEvent.createFromDataContext("", Presentation(), createDataContext(productCode, message))
        action.actionPerformed(event)
    }

    private fun createDataContext(productCode: String, message: String?): DataContext {
        // Answers only the two data ids that resolveField knows; every other id gets null.
        return DataContext {
            return@DataContext resolveField(productCode, message, it)
        }
    }

    inline fun runSafely(action: () -> Boolean): Boolean {
        // Catches every exception thrown by the action, including one raised while building its
        // result, and reports false.
        return runCatching {
            action()
        }.getOrElse { false }
    }

    private fun resolveField(productCode: String, message: String?, field: String): Any? {
        // Keys are compared against decoded pool strings, which decodeString caches after the
        // first lookup.
        return when (field) {
            decodeString(-656136420 + 28092, 656136420 - 36736, 75759584233618L.toInt()) -> {
                return productCode
            }
            decodeString(-656136420 + 28095, -656136420 + 32068, 75759584233618L.toInt()) -> {
                return message
            }
            else -> null
        }
    }

    // Splits the packed blobs into length-prefixed chunks; only the first chunk of each blob has an implicit length
    private fun unpackStrings(): Array<String?> {
        // Slots are filled in order from 0 across both blobs, so the total number of chunks must
        // not exceed 29.
        val strings = arrayOfNulls<String>(29)
        var count = 0
        for ((blob, firstLength, mask) in listOf(Triple("", 11, 24), Triple("", 6, 39))) {
            var position = 0
            var length = firstLength
            while (true) {
                // Each chunk's characters are xored with the blob's mask combined with unpackMask,
                // which cycles every seven positions.
                val chars = blob.substring(position, position + length).toCharArray()
                for (index in chars.indices) {
                    chars[index] = (chars[index].code xor (mask xor unpackMask[index % 7])).toChar()
                }
                strings[count++] = String(chars)
                position += length
                if (position >= blob.length) break
                // After the first chunk, the character at the current position gives the next
                // chunk's length and is then skipped.
                length = blob[position].code
                position++
            }
        }
        return strings
    }

    // Decodes a pooled string once and caches the result
    private fun decodeString(id: Int, seed: Int, salt: Int): String {
        // Only the low 16 bits of id xor salt xor the constant pick the slot, so the result must
        // fall within 0..28.
        val index = (id xor salt xor 0xffffdc5f.toInt()) and 0xffff
        decodedStrings[index]?.let { return it }
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the first encrypted character selects the shift that is subtracted from
        // both keys.
        val shift = substitutionTable[chars[0].code and 0xff]
        val mixed = seed xor salt
        // The subtraction wraps into 0..255. For example, a low byte of 10 with a shift of 20
        // gives -10, which becomes 246.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
            if (i % 2 == 0) {
                chars[i] = (chars[i].code xor evenKey).toChar()
                // The key is rotated right by three bits within a byte and mixed with the decoded
                // character, so each even position depends on the ones before it. Odd positions
                // use their own key in the same way.
                evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
            } else {
                chars[i] = (chars[i].code xor oddKey).toChar()
                oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
            }
        }
        val decoded = String(chars)
        // Because of this cache, later calls with the same index skip decoding and return this
        // same string.
        decodedStrings[index] = decoded
        return decoded
    }
}
