/*
 * Decides whether the IDE's licensing facade holds usable license data for any feature name
 * supplied by LicenseService. hasAnyLicense only asks whether some feature has a non-null string.
 * isLicenseValid checks each string against three prefixes: a plain license key, a signed token
 * backed by a certificate chain and a time window, and an expiration date honored only on EAP
 * builds. Methods are resolved at runtime through ReflectiveCalls.findMethod and invoked with
 * argument arrays built by ReflectiveCalls. A non-null FlowGuard state makes both checks report no
 * license and makes getLicenseService throw.
 */
package com.intellij.cwm.plugin.license

import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.openapi.components.serviceNotFoundError
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.LicensingFacade
import java.lang.reflect.InvocationTargetException
import java.nio.charset.StandardCharsets
import java.security.Signature
import java.security.cert.X509Certificate
import java.util.ArrayList
import java.util.Base64
import java.util.Date

/**
 * The private constructor means no instances are made; every member is reached through the
 * companion object.
 */
class LicenseChecker private constructor() {
    companion object {
        /**
         * Masked entries produced by init, read only by decryptString through a computed index.
         */
        private val stringTable: Array<String?>
        /**
         * Decoded strings, filled lazily by decryptString at the same index as stringTable, so
         * both arrays must keep the same length.
         */
        private val stringCache: Array<String?>

        /**
         * Looked up with an index masked to 0..255, so the array has to cover all 256 positions or
         * decryptString would fail.
         */
        private val SWITCH_VALUES = intArrayOf(
            204,
            63,
            121,
            158,
            78,
            59,
            192,
            206,
            60,
            203,
            96,
            34,
            47,
            152,
            210,
            64,
            31,
            226,
            72,
            255,
            217,
            173,
            44,
            99,
            84,
            211,
            40,
            165,
            237,
            252,
            216,
            141,
            89,
            202,
            42,
            186,
            127,
            79,
            55,
            241,
            197,
            194,
            13,
            11,
            250,
            169,
            135,
            74,
            36,
            10,
            189,
            164,
            134,
            6,
            126,
            172,
            148,
            97,
            155,
            213,
            143,
            176,
            83,
            182,
            225,
            39,
            35,
            151,
            91,
            235,
            4,
            239,
            65,
            87,
            147,
            242,
            28,
            125,
            115,
            71,
            142,
            209,
            159,
            21,
            184,
            193,
            49,
            2,
            174,
            154,
            53,
            9,
            248,
            128,
            18,
            25,
            102,
            251,
            101,
            195,
            107,
            109,
            117,
            77,
            253,
            214,
            17,
            82,
            123,
            218,
            95,
            3,
            16,
            229,
            80,
            15,
            150,
            144,
            232,
            247,
            230,
            43,
            32,
            57,
            178,
            221,
            185,
            23,
            50,
            86,
            38,
            149,
            131,
            187,
            48,
            139,
            181,
            166,
            103,
            133,
            108,
            222,
            162,
            112,
            5,
            30,
            136,
            244,
            116,
            68,
            12,
            58,
            254,
            119,
            168,
            243,
            198,
            224,
            234,
            106,
            98,
            157,
            201,
            114,
            180,
            228,
            130,
            20,
            236,
            8,
            46,
            51,
            205,
            100,
            70,
            191,
            81,
            88,
            61,
            120,
            177,
            196,
            75,
            14,
            90,
            227,
            138,
            208,
            231,
            41,
            27,
            190,
            223,
            85,
            167,
            129,
            54,
            240,
            233,
            76,
            69,
            124,
            140,
            29,
            220,
            105,
            161,
            110,
            94,
            153,
            188,
            156,
            67,
            146,
            113,
            170,
            137,
            212,
            24,
            132,
            246,
            160,
            33,
            104,
            73,
            45,
            163,
            171,
            62,
            22,
            199,
            19,
            37,
            118,
            93,
            122,
            175,
            7,
            179,
            183,
            219,
            145,
            56,
            92,
            200,
            245,
            52,
            26,
            111,
            207,
            0,
            66,
            1,
            249,
            215,
            238
        )
        /**
         * Runs once when the companion is first touched, filling stringTable before any
         * decryptString call can read it.
         */
        init {
            // Each block holds length-prefixed chunks; the first chunk length is given, later ones are read from the data.
            val table = arrayOfNulls<String>(10)
            // count carries over from the first block into the second, so the second block's
            // entries follow the first block's entries in the table.
            var count = 0
            var data = ""
            var length = data.length
            // Only the first chunk of each block has a fixed length; every later length is the
            // code of the character just after the previous chunk.
            var chunkLength = 24
            // Starting at -1 pairs with the pre-increment: pos becomes 0 for the first chunk, then
            // later skips the length character. With length 24, the chunk is [0,24), data[24]
            // gives the next length L, and the next chunk is [25,25+L).
            var pos = -1
            while (true) {
                pos++
                table[count++] = unmaskChunk(data.substring(pos, pos + chunkLength), 21)
                pos += chunkLength
                // The loop stops when no length character follows the last chunk.
                if (pos >= length) {
                    break
                }
                chunkLength = data[pos].code
            }
            // The second block works the same way but starts with an 11-character chunk and uses
            // seed 123.
            data = ""
            length = data.length
            chunkLength = 11
            pos = -1
            while (true) {
                pos++
                table[count++] = unmaskChunk(data.substring(pos, pos + chunkLength), 123)
                pos += chunkLength
                if (pos >= length) {
                    break
                }
                chunkLength = data[pos].code
            }
            stringTable = table
            // The cache starts empty and matches the table size of 10.
            stringCache = arrayOfNulls(10)
        }

        /**
         * XORs each character with seed xor a mask that cycles through seven fixed values by
         * position modulo 7. With seed 21 at position 0, the mask is 42, so the character is XORed
         * with 63.
         */
        private fun unmaskChunk(chunk: String, seed: Int): String {
            val cs = chunk.toCharArray()
            var index = 0
            // The do-while touches index 0 before checking the size, so each chunk must hold at
            // least one character.
            do {
                val mask = when (index % 7) {
                    0 -> 42
                    1 -> 96
                    2 -> 84
                    3 -> 27
                    4 -> 106
                    5 -> 44
                    else -> 72
                }
                cs[index] = (cs[index].code xor (seed xor mask)).toChar()
                index++
            } while (index < cs.size)
            // Interning makes equal decoded strings share one instance.
            return String(cs).intern()
        }

        // Decodes a table entry on first use and caches the result.
        private fun decryptString(i: Int, i1: Int, i2: Int): String {
            // XOR of the first and third arguments with 0x17c1, kept to the low 16 bits, must land
            // in 0..9 to address the 10-entry arrays.
            val index = (i xor i2 xor 0x17c1) and 65535
            if (stringCache[index] == null) {
                val cs = stringTable[index]!!.toCharArray()
                // The low byte of the entry's first character selects the offset subtracted from
                // both starting keys.
                val i5 = SWITCH_VALUES[cs[0].code and 255]
                // The key for even positions is the low byte of i1 xor i2 minus the offset,
                // wrapped into 0..255. With a low byte of 10 and an offset of 200, this gives -190
                // + 256 = 66.
                var i7 = ((i1 xor i2) and 255) - i5
                if (i7 < 0) {
                    i7 += 256
                }
                // The key for odd positions uses the second byte of i1 xor i2, wrapped the same
                // way.
                var i8 = (((i1 xor i2) and 65535) ushr 8) - i5
                if (i8 < 0) {
                    i8 += 256
                }
                var i9 = 0
                while (i9 < cs.size) {
                    val c = cs[i9]
                    if (i9 % 2 == 0) {
                        cs[i9] = (c.code xor i7).toChar()
                        // The next even key rotates the 8-bit key right by 3 and XORs in the
                        // character just produced. With a key of 1, the rotation gives 32. Each
                        // output therefore depends on every earlier character of the same parity.
                        i7 = ((i7 ushr 3 or (i7 shl 5)) xor cs[i9].code) and 255
                    } else {
                        cs[i9] = (c.code xor i8).toChar()
                        // Odd positions keep their own key chain, updated by the same
                        // rotate-and-XOR rule.
                        i8 = ((i8 ushr 3 or (i8 shl 5)) xor cs[i9].code) and 255
                    }
                    i9++
                }
                // Stored once, so later calls with the same index skip the decoding loop.
                stringCache[index] = String(cs).intern()
            }
            return stringCache[index]!!
        }

        fun isRegistryEnabled(): Boolean {
            // Reads a boolean registry value whose key comes from table entry decoding, not from a
            // literal.
            return Registry.`is`(
                decryptString(
                    692704950 - 18230,
                    -692704950 - -5745,
                    29511412979777L.toInt()
                )
            )
        }

        /**
         * Both license checks iterate this list in order and stop at the first feature that
         * qualifies.
         */
        fun getFeatureNames(): List<String> = com.intellij.cwm.plugin.license.LicenseService.getFeatureList()

        private fun asThrowable(e: Throwable): Throwable = e

        /**
         * Throws when a FlowGuard state exists, even if the project has the service. Otherwise
         * returns the project service, or throws the platform's service-not-found error when none
         * is registered.
         */
        fun getLicenseService(project: Project): com.intellij.cwm.plugin.license.LicenseService {
            if (com.intellij.cwm.plugin.license.FlowGuard.getState() != null) {
                throw serviceNotFoundError(project, com.intellij.cwm.plugin.license.LicenseService::class.java)
            }
            return project.getService(com.intellij.cwm.plugin.license.LicenseService::class.java)
                ?: throw serviceNotFoundError(project, com.intellij.cwm.plugin.license.LicenseService::class.java)
        }

        /**
         * Returns true once any feature name yields a non-null string from the facade. An empty
         * feature list, or a non-null FlowGuard state, gives false after the loop ends. Reflective
         * failures are not caught here and propagate to the caller.
         */
        fun hasAnyLicense(): Boolean {
            // Passed as the second argument to every findMethod call in this method.
            val k = 20502631654738L
            // Read once before the loop, so a state change during iteration is not seen.
            val flags = com.intellij.cwm.plugin.license.FlowGuard.getState()
            var hasAny: Boolean
            val featureIterator = getFeatureNames().iterator()
            do {
                if (!featureIterator.hasNext()) {
                    return false
                }
                val featureName = featureIterator.next()
                val licenseKey = if (flags == null) {
                    // The facade is looked up again for each feature name rather than once per
                    // call.
                    val facadeArgs = com.jetbrains.codeWithMe.model.ReflectiveCalls.noArgs() as Array<Any?>
                    val facadeMethod =
                        com.jetbrains.codeWithMe.model.ReflectiveCalls.findMethod(-6364829271335125766L, k)
                    val facade =
                        (try {
                            facadeMethod.invoke(null, *facadeArgs)
                        } catch (e: InvocationTargetException) {
                            // Unwraps the reflective wrapper so the caller receives the exception
                            // raised by the invoked method itself.
                            throw e.targetException
                        }) as LicensingFacade?
                    if (facade != null) {
                        val keyArgs =
                            com.jetbrains.codeWithMe.model.ReflectiveCalls.stringArgs(featureName) as Array<Any?>
                        val keyMethod =
                            com.jetbrains.codeWithMe.model.ReflectiveCalls.findMethod(-6364729715048656444L, k)
                        try {
                            (keyMethod.invoke(facade, *keyArgs) as String?)
                        } catch (e: InvocationTargetException) {
                            throw e.targetException
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
                hasAny = licenseKey != null
            } while (!hasAny)

            return true
        }

        /**
         * Returns true on the first feature whose facade string passes one of three prefix checks.
         * Any throwable during one feature's check makes that feature false instead of aborting
         * the loop.
         */
        fun isLicenseValid(): Boolean {
            // Shared second argument for every findMethod call in this method.
            val k = 123455675962657L
            val flags = com.intellij.cwm.plugin.license.FlowGuard.getState()
            val iterator = getFeatureNames().iterator()
            while (iterator.hasNext()) {
                val stringValue = iterator.next()
                // The && short-circuits, so a non-null FlowGuard state makes every feature false
                // without any facade lookup.
                val valid = flags == null && try {
                    val array = com.jetbrains.codeWithMe.model.ReflectiveCalls.noArgs() as Array<Any?>
                    val method = com.jetbrains.codeWithMe.model.ReflectiveCalls.findMethod(1718395309218466953L, k)
                    val facade =
                        (try {
                            method.invoke(null, *array)
                        } catch (e: InvocationTargetException) {
                            throw e.targetException
                        }) as LicensingFacade?
                    val str = if (facade == null) {
                        null
                    } else {
                        val array2 =
                            com.jetbrains.codeWithMe.model.ReflectiveCalls.stringArgs(stringValue) as Array<Any?>
                        val method2 =
                            com.jetbrains.codeWithMe.model.ReflectiveCalls.findMethod(1718284774994567607L, k)
                        (try {
                            method2.invoke(facade, *array2)
                        } catch (e: InvocationTargetException) {
                            throw e.targetException
                        }) as String?
                    }
                    when {
                        str == null -> false
                        str.startsWith(
                            com.intellij.cwm.plugin.license.LicenseValidator.licensePrefix
                        ) -> str.substring(
                            com.intellij.cwm.plugin.license.LicenseValidator.licensePrefix.length
                        ).let { licenseKey ->
                            try {
                                // The text after the license prefix is given to LicenseKeyChecker.
                                // A method on it is invoked with the feature name, and its Boolean
                                // result is negated, so the feature passes only when that call
                                // returns false.
                                val keyVerifier = com.jetbrains.codeWithMe.licensing.LicenseKeyChecker(licenseKey)
                                val args =
                                    com.jetbrains.codeWithMe.model.ReflectiveCalls.stringArgs(stringValue) as Array<Any?>
                                val licenseValidatorStub =
                                    com.jetbrains.codeWithMe.model.ReflectiveCalls.findMethod(1719107117223687043L, k)
                                !((try {
                                    licenseValidatorStub.invoke(
                                        keyVerifier,
                                        *args
                                    )
                                } catch (e: InvocationTargetException) {
                                    throw e.targetException
                                }) as Boolean)
                            } catch (t: Throwable) {
                                false
                            }
                        }
                        str.startsWith(
                            com.intellij.cwm.plugin.license.LicenseValidator.signedPrefix
                        ) -> str.substring(
                            com.intellij.cwm.plugin.license.LicenseValidator.signedPrefix.length
                        ).let { signedKey ->
                            try {
                                // Fields are taken by position: 0 expected token, 1 timestamp, 2
                                // token, 3 signature algorithm, 4 Base64 signature, 5 Base64 leaf
                                // certificate, 6 onward chain certificates. Too few fields throws
                                // here and is caught below as false.
                                val parts = signedKey.split("")
                                val decoderArgs =
                                    com.jetbrains.codeWithMe.model.ReflectiveCalls.noArgs() as Array<Any?>
                                val decoderMethod =
                                    com.jetbrains.codeWithMe.model.ReflectiveCalls.findMethod(1719002515773042310L, k)
                                // This decoder is used for the signature field and for every
                                // certificate field.
                                val decoder =
                                    (try {
                                        decoderMethod.invoke(null, *decoderArgs)
                                    } catch (e: InvocationTargetException) {
                                        throw e.targetException
                                    }) as Base64.Decoder
                                val expectedToken = parts[0]
                                // A non-numeric timestamp throws NumberFormatException, which the
                                // catch below turns into false.
                                val timestamp = parts[1].toLong()
                                val token = parts[2]
                                val algorithm = parts[3]
                                val signatureBytes =
                                    decoder.decode(
                                        parts[4].toByteArray(
                                            StandardCharsets.UTF_8
                                        )
                                    )
                                val certificateBytes =
                                    decoder.decode(
                                        parts[5].toByteArray(
                                            StandardCharsets.UTF_8
                                        )
                                    )
                                // Any number of intermediate certificates is accepted, including
                                // none when only six fields are present.
                                val chainCertificates = ArrayList<ByteArray>()
                                for (index in 6 until parts.size) {
                                    chainCertificates.add(
                                        decoder.decode(
                                            parts[index].toByteArray(StandardCharsets.UTF_8)
                                        )
                                    )
                                }
                                val signatureArgs =
                                    com.jetbrains.codeWithMe.model.ReflectiveCalls.stringArgs(algorithm) as Array<Any?>
                                val signatureMethod =
                                    com.jetbrains.codeWithMe.model.ReflectiveCalls.findMethod(1719204105877309089L, k)
                                // The Signature object comes from the algorithm name carried in
                                // the token itself.
                                val signature =
                                    (try {
                                        signatureMethod.invoke(null, *signatureArgs)
                                    } catch (e: InvocationTargetException) {
                                        throw e.targetException
                                    }) as Signature
                                // The two LicenseValidator key parts, as UTF-8 bytes, form the
                                // roots that CertChainVerifier checks the chain against.
                                val rootCertificates = arrayOf(
                                    com.intellij.cwm.plugin.license.LicenseValidator.keyPartOne
                                        .toByteArray(
                                            StandardCharsets.UTF_8
                                        ),
                                    com.intellij.cwm.plugin.license.LicenseValidator.keyPartTwo
                                        .toByteArray(
                                            StandardCharsets.UTF_8
                                        )
                                )
                                val chainVerifier =
                                    com.jetbrains.codeWithMe.certpath.CertChainVerifier(
                                        listOf(
                                            *rootCertificates
                                        )
                                    )
                                // Packs the leaf bytes, the intermediate list and the flag true
                                // into one argument array for the chain check.
                                val chainArgs =
                                    com.jetbrains.codeWithMe.model.ReflectiveCalls.chainArgs(
                                        certificateBytes,
                                        chainCertificates,
                                        true
                                    ) as Array<Any?>
                                val chainMethod =
                                    com.jetbrains.codeWithMe.model.ReflectiveCalls.findMethod(1719165514607441741L, k)
                                val chainResult =
                                    try {
                                        chainMethod.invoke(chainVerifier, *chainArgs)
                                    } catch (e: InvocationTargetException) {
                                        throw e.targetException
                                    }
                                val leafArgs =
                                    com.jetbrains.codeWithMe.model.ReflectiveCalls.noArgs() as Array<Any?>
                                val leafMethod =
                                    com.jetbrains.codeWithMe.model.ReflectiveCalls.findMethod(1718152783200419033L, k)
                                // The signature is initialised with the certificate taken from the
                                // chain check result, not with the raw leaf bytes, so a chain the
                                // check does not accept never reaches verification.
                                val leafCertificate =
                                    (try {
                                        leafMethod.invoke(chainResult, *leafArgs)
                                    } catch (e: InvocationTargetException) {
                                        throw e.targetException
                                    }) as X509Certificate
                                val initArgs =
                                    com.jetbrains.codeWithMe.model.ReflectiveCalls.certificateArgs(leafCertificate) as Array<Any?>
                                val initMethod =
                                    com.jetbrains.codeWithMe.model.ReflectiveCalls.findMethod(1718786790065108792L, k)
                                try {
                                    initMethod.invoke(signature, *initArgs)
                                } catch (e: InvocationTargetException) {
                                    throw e.targetException
                                }
                                // The signed bytes are the decimal timestamp directly followed by
                                // the token, with no separator. A timestamp of 1000 and a token of
                                // "ab" give "1000ab".
                                val signedData = "${timestamp}${token}"
                                val updateArgs =
                                    com.jetbrains.codeWithMe.model.ReflectiveCalls.bytesArgs(
                                        signedData.toByteArray(StandardCharsets.UTF_8)
                                    ) as Array<Any?>
                                val updateMethod =
                                    com.jetbrains.codeWithMe.model.ReflectiveCalls.findMethod(1718710872070011858L, k)
                                try {
                                    updateMethod.invoke(signature, *updateArgs)
                                } catch (e: InvocationTargetException) {
                                    throw e.targetException
                                }
                                val verifyArgs =
                                    com.jetbrains.codeWithMe.model.ReflectiveCalls.bytesArgs(signatureBytes) as Array<Any?>
                                val verifyMethod =
                                    com.jetbrains.codeWithMe.model.ReflectiveCalls.findMethod(1718910979758206602L, k)
                                val isValidSignature =
                                    (try {
                                        verifyMethod.invoke(signature, *verifyArgs)
                                    } catch (e: InvocationTargetException) {
                                        throw e.targetException
                                    }) as Boolean
                                // Both a verified signature and equal token fields are required;
                                // failing either skips the time check.
                                val isMatchedToken = isValidSignature && expectedToken == token
                                if (isMatchedToken) {
                                    val timeArgs =
                                        com.jetbrains.codeWithMe.model.ReflectiveCalls.noArgs() as Array<Any?>
                                    val timeMethod =
                                        com.jetbrains.codeWithMe.model.ReflectiveCalls.findMethod(1506626295694341781L, k)
                                    val now =
                                        (try {
                                            timeMethod.invoke(null, *timeArgs)
                                        } catch (e: InvocationTargetException) {
                                            throw e.targetException
                                        }) as Long
                                    // The absolute difference judges past and future timestamps
                                    // alike. With now at 10000 and a timestamp of 12000, elapsed
                                    // is 2000, valid only if strictly below toleranceMillis.
                                    val elapsed =
                                        Math.abs(now - timestamp)
                                    elapsed < com.intellij.cwm.plugin.license.LicenseValidator.toleranceMillis
                                } else {
                                    // Always false in this branch, because isMatchedToken failed.
                                    isMatchedToken
                                }
                            } catch (e: Throwable) {
                                false
                            }
                        }
                        // Applies only on EAP builds. The && short-circuits, so on other builds
                        // the date is never parsed.
                        str.startsWith(
                            com.intellij.cwm.plugin.license.LicenseValidator.expirationPrefix
                        ) -> ApplicationInfoImpl.getShadowInstance().isEAP &&
                            str.substring(
                                com.intellij.cwm.plugin.license.LicenseValidator.expirationPrefix.length
                            ).let { epirationKey ->
                                try {
                                    // The text after the prefix is read as epoch milliseconds. The
                                    // feature passes while the current time is strictly before it:
                                    // a value of 5000 means 5 seconds after the epoch.
                                    Date().before(Date(epirationKey.toLong()))
                                } catch (e: Throwable) {
                                    false
                                }
                            }
                        else -> false
                    }
                } catch (throwable: Throwable) {
                    false
                }

                // Stops at the first passing feature; later features are not examined.
                if (valid) {
                    return true
                }
            }
            // Reached when the list is empty or no feature passes any branch.
            return false
        }
    }
}
