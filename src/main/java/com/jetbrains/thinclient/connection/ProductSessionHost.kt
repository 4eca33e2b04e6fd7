/*
 * Runs a caller's action inside a licensing session tied to a thin-client connection.
 * runWithConnection checks the connection's state holder and either runs the action directly or
 * hands off to startSession. startSession resolves a product descriptor, plugin items and a
 * calculator, then opens a session inside a lifetime bracket whose release disposes it again.
 * Session creation flows from createProductSession through the calculator's callback into
 * createSessionForCertificate and createLicensingSession, whose license-state and facade callbacks
 * lead back into ensureLicensed and pushLicensingFacade. Debug-log text is decoded on demand from
 * a string table built at initialisation and cached.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.removeUserData
import com.intellij.ui.LicensingFacade
import com.intellij.util.Producer
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.codeWithMe.model.h
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.platform.codeWithMe.Q.I
import com.jetbrains.rd.platform.codeWithMe.Q.N
import com.jetbrains.rd.platform.codeWithMe.Q.X
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.connection.certificate.CertificateExtensions
import com.jetbrains.thinclient.connection.errors.UnsupportedProductException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CompletableFuture
import java.util.function.Function

/**
 * Singleton, so the string tables below are built once, on first access to the object.
 */
object ProductSessionHost {

    // Per-entry key offsets used when decoding the string table
    private val charKeys = intArrayOf(
        39, 253, 73, 103, 143, 201, 226, 255, 240, 180,
        119, 121, 217, 168, 115, 0, 126, 248, 70, 53,
        22, 150, 78, 250, 10, 213, 40, 74, 133, 101,
        1, 81, 212, 128, 219, 167, 38, 142, 69, 145,
        174, 21, 245, 106, 218, 139, 6, 114, 60, 166,
        123, 246, 187, 59, 232, 205, 158, 104, 61, 189,
        181, 199, 198, 48, 112, 243, 190, 195, 229, 95,
        209, 68, 108, 36, 99, 192, 26, 113, 98, 136,
        87, 249, 231, 146, 216, 135, 185, 11, 172, 125,
        2, 97, 206, 179, 111, 4, 43, 110, 161, 37,
        80, 244, 130, 138, 17, 148, 127, 124, 197, 90,
        47, 144, 149, 238, 186, 196, 132, 7, 210, 247,
        94, 140, 66, 64, 42, 20, 91, 12, 235, 35,
        252, 31, 220, 188, 175, 88, 16, 134, 193, 30,
        72, 228, 165, 58, 82, 65, 237, 62, 170, 153,
        41, 102, 194, 183, 241, 15, 236, 100, 141, 75,
        89, 63, 9, 208, 184, 239, 51, 129, 46, 242,
        23, 157, 8, 176, 155, 164, 56, 203, 154, 84,
        86, 50, 54, 118, 109, 202, 152, 25, 223, 162,
        5, 160, 214, 19, 85, 14, 105, 3, 96, 169,
        173, 227, 215, 151, 221, 137, 52, 92, 251, 76,
        163, 131, 178, 18, 207, 28, 234, 120, 225, 224,
        230, 24, 182, 49, 29, 57, 159, 79, 191, 34,
        122, 44, 45, 33, 107, 67, 171, 222, 211, 77,
        55, 32, 71, 204, 83, 156, 233, 147, 116, 13,
        27, 117, 200, 177, 254, 93,
    )

    /**
     * Filled at object initialisation; decodeString reads entries from it by index and never
     * writes to it.
     */
    private val packedStrings: Array<String?> = unpackStrings()

    /**
     * Cache of decoded entries, indexed the same way as packedStrings; an entry is decoded on
     * first request and reused afterwards.
     */
    private val decodedStrings = arrayOfNulls<String>(12)

    private val logger = Logger.getInstance(ProductSessionHost::class.java)

    /**
     * When stateHolder.n() is false, the action runs in a plain coroutineScope, so any children it
     * launches finish before this returns.
     */
    suspend fun runWithConnection(
        connection: ClientContext,
        action: suspend CoroutineScope.() -> Unit,
    ) {
        if (connection.stateHolder.n()) {
            startSession(connection, action)
        } else {
            coroutineScope {
                action()
            }
        }
    }

    /**
     * Declared Nothing because it either throws or suspends at awaitCancellation; cancelling the
     * caller's coroutine is the normal way out.
     */
    private suspend fun startSession(
        connection: ClientContext,
        action: suspend CoroutineScope.() -> Unit,
    ): Nothing {
        val runState = connection.stateHolder
        val productInfo = connection.productInfo
        val descriptorArgs = h.a(productInfo.Q(), 17966755194691L xor 0x625783ffb83L)
        val descriptorLookup = h.d(-6576274830103682185L, 17966755194691L)
        // A null descriptor becomes UnsupportedProductException; an InvocationTargetException is
        // unwrapped so callers see the underlying exception.
        val platformProductDescriptor = try {
            descriptorLookup.invoke(null, *descriptorArgs) as com.intellij.ide.n.l?
        } catch (e: InvocationTargetException) {
            throw e.targetException
        } ?: throw UnsupportedProductException(productInfo)
        val protocol = connection.protocol
        val plugins = loadPlugins(protocol, productInfo)
        val calculatorArgs = h.a(17966755194691L xor 0x62e15c184409L)
        val calculatorLookup = h.d(-6576849128359677277L, 17966755194691L)
        val calculator = try {
            calculatorLookup.invoke(null, *calculatorArgs) as com.intellij.ide.n.x.o
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        // Taken from the same state holder that createProductSession reads, so the release lambda
        // disposes under the id the session was opened with.
        val sessionId = connection.stateHolder.x()
        @Suppress("UNCHECKED_CAST")
        val sessionCertificateKey = h.c(-6576935516634051374L, 17966755194691L).get(null) as Key<String>
        // bracketOrThrow runs the first lambda immediately and registers the second to run when
        // this definition terminates.
        val host = LifetimeDefinition()
        try {
            host.lifetime.bracketOrThrow(
                {
                    createProductSession(
                        sessionCertificateKey,
                        connection,
                        calculator,
                        runState,
                        protocol,
                        productInfo,
                        platformProductDescriptor,
                        plugins,
                    )
                },
                { disposeSession(calculator, sessionId, sessionCertificateKey) },
            )
            // The action runs on the IO dispatcher while the session opened above stays open.
            withContext(Dispatchers.IO) {
                action()
            }
            // Keeps the session open until the caller is cancelled; the resulting
            // CancellationException is handled below.
            awaitCancellation()
        } catch (e: Throwable) {
            // Any Throwable, cancellation included, ends the lifetime, which runs disposeSession
            // before the exception is rethrown.
            host.terminate()
            throw e
        }
    }

    /**
     * Builds one item per plugin entry of productInfo, in order; an empty entry list gives an
     * empty result.
     */
    private fun loadPlugins(protocol: IProtocol, productInfo: X): List<com.intellij.ide.n.A.o> {
        val plugins = productInfo.n().map { plugin ->
            logger.debug { decodeString(689690340 - 10156, 689690340 - 4163, 57092310585395L.toInt()) + plugin.Q() }
            val id = PluginId.getId(plugin.X())
            // The Producer defers the enabled check: isPluginEnabled runs each time the item asks
            // for it, not while the item is built.
            val itemArgs = h.a(
                plugin.Q(),
                id,
                plugin.x(),
                plugin.Q(),
                plugin.Q(),
                plugin.Q(),
                Producer<Boolean> { isPluginEnabled(protocol, id) },
            )
            val itemFactory = h.d(6038377494217505760L, 57092310585395L)
            try {
                itemFactory.invoke(null, *itemArgs) as com.intellij.ide.n.A.o
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }
        logger.debug { decodeString(689690340 - 10154, -689690340 - 3665, 57092310585395L.toInt()) + plugins.size }
        return plugins
    }

    /**
     * Stores the state holder's x() value on the application under sessionCertificateKey before
     * the calculator runs; disposeSession removes it again.
     */
    private fun createProductSession(
        sessionCertificateKey: Key<String>,
        connection: ClientContext,
        calculator: com.intellij.ide.n.x.o,
        runState: N,
        protocol: IProtocol,
        productInfo: X,
        platformProductDescriptor: com.intellij.ide.n.l,
        plugins: List<com.intellij.ide.n.A.o>,
    ): com.intellij.ide.n.x.n {
        logger.debug {
            decodeString(
                -912771480 + -(-14048).toChar().code,
                -912771480 + -(-248).toChar().code,
                64219263832644L.toInt(),
            )
        }
        application.putUserData(sessionCertificateKey, connection.stateHolder.x())
        val sessionId = runState.x()
        // Each time the calculator calls this factory with an id, it builds a session through
        // createSessionForCertificate.
        val sessionFactory: (String) -> com.intellij.ide.n.x.n = { id ->
            createSessionForCertificate(protocol, productInfo, platformProductDescriptor, plugins, connection, id)
        }
        // The Kotlin lambda is wrapped in java.util.function.Function so it fits the calculator
        // call's parameter type.
        val calculateArgs = h.a(
            sessionId,
            64219263832644L xor 0x7bbe43e51d62L,
            Function<String, com.intellij.ide.n.x.n>(sessionFactory),
        )
        val calculate = h.d(-7618922232579450073L, 64219263832644L)
        return try {
            calculate.invoke(calculator, *calculateArgs) as com.intellij.ide.n.x.n
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    /**
     * The user data is removed only after the dispose call returns; if that call throws, the key
     * stays set on the application.
     */
    private fun disposeSession(
        calculator: com.intellij.ide.n.x.o,
        sessionId: String,
        sessionCertificateKey: Key<String>,
    ) {
        val disposeArgs = h.a(sessionId, 135141451838539L xor 0x1a8b9e43d116L)
        val dispose = h.d(3479894062565507857L, 135141451838539L)
        try {
            dispose.invoke(calculator, *disposeArgs)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        application.removeUserData(sessionCertificateKey)
    }

    /**
     * runBlockingCancellable { true } always yields true, so the result depends on isLicensed
     * alone: true returns quietly, false calls UnlicensedSessionHandler.onUnlicensed.
     */
    private fun ensureLicensed(
        protocol: IProtocol,
        project: Project,
        isLicensed: Boolean,
    ) {
        if (isLicensed) {
            if (runBlockingCancellable { true }) return
        }
        UnlicensedSessionHandler.onUnlicensed()
    }

    /**
     * Converts the facade to a JSON string by calling the resolved handle with no arguments, then
     * writes it to the protocol model's licensingFacadeJson property.
     */
    private fun pushLicensingFacade(protocol: IProtocol, project: Project, facade: LicensingFacade) {
        val licensingFacadeJson = protocol.codeWithMeUnattendedHostControlModel.licensingFacadeJson
        val jsonArgs = h.d()
        val toJson = h.d(-8923702905530648602L, 26035994198056L)
        val json = try {
            toJson.invoke(facade, *jsonArgs) as String
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        licensingFacadeJson.set(json)
    }

    /**
     * Gives true for every plugin id; the loadPlugins Producers call this.
     */
    private fun isPluginEnabled(protocol: IProtocol, pluginId: PluginId): Boolean =
        runBlockingCancellable { true }

    /**
     * Reads the certificate extension named by the OID from I.n.n(); its string value becomes the
     * flsUrl argument of createLicensingSession.
     */
    private fun createSessionForCertificate(
        protocol: IProtocol,
        productInfo: X,
        platformProductDescriptor: com.intellij.ide.n.l,
        plugins: List<com.intellij.ide.n.A.o>,
        connection: ClientContext,
        sessionId: String,
    ): com.intellij.ide.n.x.n {
        val certificate = connection.certificate
        val extensionOid = I.n.n()
        val oidArgs = h.d()
        val oidToString = h.d(-5142658733297913397L, 118144753122142L)
        val oidValue = try {
            oidToString.invoke(extensionOid, *oidArgs) as String
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        return createLicensingSession(
            protocol,
            productInfo,
            platformProductDescriptor,
            plugins,
            CertificateExtensions.getStringValue(certificate, oidValue),
        )
    }

    /**
     * The two lambdas pass license-state changes and licensing facades from the created session to
     * ensureLicensed and pushLicensingFacade.
     */
    private fun createLicensingSession(
        protocol: IProtocol,
        productInfo: X,
        platformProductDescriptor: com.intellij.ide.n.l,
        plugins: List<com.intellij.ide.n.A.o>,
        flsUrl: String,
    ): com.intellij.ide.n.x.n {
        val licenseStateHandler: (Project, Boolean) -> Unit = { project, isLicensed ->
            ensureLicensed(protocol, project, isLicensed)
        }
        val facadeHandler: (Project, LicensingFacade) -> Unit = { project, facade ->
            pushLicensingFacade(protocol, project, facade)
        }
        val configDir = PathManager.getOriginalConfigDir().toFile()
        // The default project is wrapped in an already completed future, so waiting on it never
        // blocks.
        val defaultProject = CompletableFuture.completedFuture(ProjectManager.getInstance().defaultProject)
        if (productInfo.Q()) {
            // Look for the plugin whose key matches the one held by the licensing runtime
            val matchingPlugin = productInfo.n().firstOrNull { plugin ->
                val pluginKey = plugin.x()
                // The holder and the expected key are fetched again for each plugin tested;
                // firstOrNull stops at the first match, and a null expected key matches only a
                // plugin whose key is also null.
                val keyHolder = h.c(6465615600060886367L, 94527086746181L).get(null)
                val keyArgs = h.a(94527086746181L xor 0x49582de8cbdaL)
                val keyGetter = h.d(6611770582060359543L, 94527086746181L)
                val expectedKey = try {
                    keyGetter.invoke(keyHolder, *keyArgs) as String?
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
                pluginKey == expectedKey
            }
            // When productInfo.Q() is false or no plugin matches, control falls through to the
            // general X session below.
            if (matchingPlugin != null) {
                return com.intellij.ide.remote.A(
                    platformProductDescriptor,
                    productInfo.A(),
                    productInfo.x(),
                    plugins,
                    flsUrl,
                    defaultProject,
                    licenseStateHandler,
                    facadeHandler,
                    94527086746181L xor 0x75334e734f64L,
                    configDir,
                )
            }
        }
        return com.intellij.ide.n.x.X(
            platformProductDescriptor,
            productInfo.Q(),
            productInfo.A(),
            productInfo.x(),
            productInfo.A(),
            plugins,
            94527086746181L xor 0x487dd35f98b5L,
            flsUrl,
            defaultProject,
            licenseStateHandler,
            facadeHandler,
            configDir,
        )
    }

    // Splits the packed segments into the string table; each entry after the first is prefixed by its length
    private fun unpackStrings(): Array<String?> {
        // Mask positions cycle every 7 characters: character 9 of an entry uses segmentMask[9 %
        // 7], which is segmentMask[2].
        val segmentMask = intArrayOf(93, 44, 78, 97, 52, 53, 48)
        val strings = arrayOfNulls<String>(12)
        var count = 0
        // count is not reset between segments, so the second segment's entries follow the first
        // segment's entries in the same array.
        for ((packed, firstLength, key) in listOf(Triple("", 47, 16), Triple("", 11, 127))) {
            var offset = 0
            var length = firstLength
            while (true) {
                val chars = packed.substring(offset, offset + length).toCharArray()
                for (index in chars.indices) {
                    // Each character is XORed with the segment key combined with the cycling mask,
                    // which undoes a matching XOR applied when the table was packed.
                    chars[index] = (chars[index].code xor (key xor segmentMask[index % 7])).toChar()
                }
                strings[count++] = String(chars).intern()
                offset += length
                // A segment ends when offset reaches its end; otherwise the next character holds
                // the next entry's length and is skipped before reading.
                if (offset >= packed.length) break
                length = packed[offset].code
                offset++
            }
        }
        return strings
    }

    /**
     * The table index is (selector xor methodKey xor 0xffffff0a) masked to 16 bits. The first
     * request for an index decodes that entry, and later requests return the cached string.
     */
    private fun decodeString(selector: Int, seed: Int, methodKey: Int): String {
        val index = (selector xor methodKey xor 0xffffff0a.toInt()) and 0xffff
        if (decodedStrings[index] == null) {
            val chars = packedStrings[index]!!.toCharArray()
            // The low byte of the entry's first character selects one of the 256 charKeys values,
            // so the lookup stays inside the table.
            val shift = charKeys[chars[0].code and 0xff]
            val mixed = seed xor methodKey
            // Even positions start from the low byte of seed xor methodKey, and odd positions
            // start from its second byte, each reduced by shift.
            var evenKey = (mixed and 0xff) - shift
            // This wraps the key back into 0..255: a low byte of 5 with shift 20 gives -15, which
            // becomes 241.
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            for (position in chars.indices) {
                if (position % 2 == 0) {
                    chars[position] = (chars[position].code xor evenKey).toChar()
                    // After each character, the key is rotated right by 3 within 8 bits (10
                    // becomes 65) and XORed with the decoded character, so each character depends
                    // on the ones before it at the same parity.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
                } else {
                    chars[position] = (chars[position].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
                }
            }
            decodedStrings[index] = String(chars).intern()
        }
        return decodedStrings[index]!!
    }
}
