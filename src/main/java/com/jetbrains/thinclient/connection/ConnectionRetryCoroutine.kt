/*
 * Runs a loop that connects a thin client with the given session settings, retries failed
 * connections under the session's retry policy, and runs a session on each connection that
 * succeeds. Each attempt gets its own nested lifetime and its own ThinClientConnection; when a
 * session returns, the loop connects again, so it ends only by throwing. HTTP errors,
 * interruptions and a missing-file IOException stop the loop at once; other failures are counted,
 * logged, delayed and retried. The companion object keeps the log texts in masked form, unmasks
 * them into seven slots when the class loads, and decodes each slot on first use into a cache.
 */
package com.jetbrains.thinclient.connection

import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import com.jetbrains.thinclient.comms.SecureWirePinHandler
import com.jetbrains.thinclient.connection.state.ConnectionStateHolder
import com.jetbrains.thinclient.connection.errors.ConnectionAbortedException
import com.jetbrains.thinclient.connection.errors.ConnectionAttemptsExhaustedException
import com.jetbrains.thinclient.connection.errors.ConnectionFailedException
import com.jetbrains.thinclient.connection.errors.PresentableConnectionException
import com.jetbrains.thinclient.connection.errors.RetryInterruptedException
import com.jetbrains.thinclient.connection.settings.ConnectionTimeoutSettings

import java.io.FileNotFoundException
import java.io.IOException

import kotlin.time.TimeSource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

/**
 * The connection progress window and optional pin handler go to every new connection; action is
 * handed to runSession each time a connect succeeds.
 */
class ConnectionRetryCoroutine (private val session: ConnectionSettings,
                                private val progressWindow: ConnectionProgressWindow,
                                private val pinHandler: SecureWirePinHandler?,
                                private val action: suspend (ClientContext) -> Unit) {

    /**
     * The loop has no break, so this returns only by throwing, including a CancellationException
     * from ensureActive.
     */
    suspend operator fun invoke(scope: CoroutineScope, lifetime: Lifetime) {
        val key = 138338201318323L
        val retryPolicy = this.session.getRetryPolicy()
        // Only counted failures lower this. With a retry count of 3, failures leave 2, 1 and then
        // 0, and that third failure throws. A count of 0 or less throws on the first failure.
        var countdown = retryPolicy.retryCount()
        // The mark is taken once, so the elapsed time logged later includes every failed attempt
        // and retry delay, and every earlier session too.
        val timeMark = TimeSource.Monotonic.markNow()

        while (true) {
            scope.ensureActive()
            ConnectionStateHolder.instance.setState(ConnectionStateKind.Connecting)
            // Each attempt owns a child of the outer lifetime; the generic failure path terminates
            // it before waiting, so a failed attempt's resources don't outlive it.
            val connectionLifetimeDefinition = lifetime.createNested()
            val (connection, connectionContext) = try {
                val connection =
                    ThinClientConnection(connectionLifetimeDefinition, this.progressWindow, this.pinHandler, null)
                connection to connection.connect(this.session)
            } catch (interrupted: RetryInterruptedException) {
                throw interrupted
            } catch (httpError: ErrorHttpResponseException) {
                throw PresentableConnectionException(httpError.presentableMessage)
            } catch (failure: Throwable) {
                // If the scope was cancelled while connecting, this throws here instead of
                // treating the cancellation as a failed attempt.
                scope.ensureActive()
                // This case aborts without using up a retry.
                if (failure is IOException && failure.cause is FileNotFoundException) {
                    throw ConnectionAbortedException()
                }
                // An unlimited policy skips counting, so generic failures retry until cancellation
                // or an uncaught error.
                if (!retryPolicy.isUnlimited()) {
                    countdown--
                    ThinClientConnection.getLogger().info(
                        decrypt(-1599709350 - -31015, -1599709350 - -(-26645).toChar().code, key.toInt()) + countdown
                    )
                    if (countdown <= 0) {
                        throw ConnectionAttemptsExhaustedException(
                            this.session.clientId(),
                            retryPolicy.retryCount()
                        )
                    }
                }
                // A ConnectionFailedException is logged by its message alone; any other failure is
                // logged with its full throwable.
                if (failure is ConnectionFailedException) {
                    ThinClientConnection.getLogger().warn(
                        decrypt(-1599709350 - -31014, -1599709350 - -(-25020).toChar().code, key.toInt())
                                + failure.message
                                + decrypt(-1599709350 - -31017, 1599709350 - (-26631).toChar().code, key.toInt())
                    )
                } else {
                    ThinClientConnection.getLogger()
                        .warn(decrypt(-1599709350 - -31016, -1599709350 - -12839, key.toInt()), failure)
                }
                connectionLifetimeDefinition.terminate()
                // The delay is read from the settings on every retry, so a changed setting applies
                // to the next wait.
                delay(ConnectionTimeoutSettings.instance.retryDelay().current())
                continue
            }
            val elapsed = timeMark.elapsedNow()
            ThinClientConnection.getLogger().info(
                decrypt(-1599709350 - -31019, -1599709350 - -14347, key.toInt())
                        + elapsed.inWholeMilliseconds
                        + decrypt(-1599709350 - -31018, -1599709350 - -17051, key.toInt())
            )
            com.jetbrains.rd.platform.codeWithMe.Q.w.n.Q().Q(false)
            // coroutineScope waits for every child that runSession starts and rethrows its
            // failures; after it returns, the loop reconnects.
            coroutineScope {
                connection.runSession(connectionContext, elapsed, action)
            }
        }
    }

    companion object {
        /**
         * The low 8 bits of a stored string's first char select the entry that decrypt subtracts
         * from both of its starting keys.
         */
        private val DECRYPT_TABLE: IntArray = intArrayOf(
            146, 37, 35, 236, 143, 189, 139, 71, 195, 193, 137, 230, 207, 250, 105, 229,
            201, 168, 218, 85, 23, 45, 134, 50, 93, 25, 179, 47, 204, 235, 155, 6,
            109, 116, 217, 44, 186, 140, 75, 165, 156, 248, 104, 11, 96, 102, 242, 113,
            119, 90, 28, 225, 57, 29, 21, 180, 19, 48, 118, 214, 108, 122, 170, 252,
            70, 125, 202, 0, 209, 63, 237, 41, 42, 30, 196, 5, 147, 216, 83, 106,
            187, 86, 117, 32, 197, 60, 1, 135, 20, 82, 17, 54, 254, 80, 10, 65,
            173, 243, 58, 200, 199, 84, 64, 234, 2, 55, 169, 38, 171, 76, 12, 31,
            126, 145, 61, 154, 78, 172, 224, 160, 4, 241, 192, 190, 206, 188, 66, 95,
            247, 130, 115, 141, 43, 120, 153, 68, 114, 184, 128, 245, 127, 159, 3, 164,
            177, 56, 73, 142, 46, 100, 150, 51, 72, 255, 110, 74, 107, 34, 157, 239,
            210, 253, 69, 205, 211, 121, 111, 36, 219, 191, 15, 7, 88, 18, 226, 175,
            39, 14, 101, 213, 181, 52, 161, 99, 251, 59, 221, 138, 227, 233, 183, 149,
            27, 26, 162, 176, 144, 53, 97, 198, 152, 174, 16, 22, 240, 123, 8, 81,
            212, 223, 24, 231, 91, 77, 148, 246, 133, 232, 249, 136, 13, 94, 79, 129,
            98, 124, 215, 112, 178, 185, 220, 182, 92, 40, 89, 49, 132, 208, 158, 67,
            87, 62, 238, 9, 167, 151, 194, 166, 228, 163, 222, 103, 33, 131, 244, 203
        )
        /**
         * Holds the unmasked but still encoded texts, one per slot; decrypt reads them by slot.
         */
        private val encryptedStrings: Array<String?>
        /**
         * Starts as seven nulls and is filled lazily by decrypt, one slot per first use.
         */
        private val decryptedCache: Array<String?>

        /**
         * Each block stores chunks back to back. The first chunk's length is fixed (50, then 3),
         * and every later chunk is preceded by a char whose code is its length. The index starts
         * at -1 so that the first increment lands on the first chunk.
         */
        init {
            val strings = arrayOfNulls<String>(7)
            var count = 0
            var data = ""
            var length = data.length
            var chunkLength = 50
            var index = -1
            while (true) {
                index++
                strings[count++] = unmask(data.substring(index, index + chunkLength), 29)
                index += chunkLength
                if (index >= length) break
                chunkLength = data[index].code
            }
            data = ""
            length = data.length
            chunkLength = 3
            index = -1
            while (true) {
                index++
                strings[count++] = unmask(data.substring(index, index + chunkLength), 106)
                index += chunkLength
                if (index >= length) break
                chunkLength = data[index].code
            }
            encryptedStrings = strings
            decryptedCache = arrayOfNulls(7)
        }

        // Removes the static mask from one stored chunk; the first char is always processed.
        private fun unmask(chunk: String, seed: Int): String {
            val chars = chunk.toCharArray()
            var i = 0
            do {
                // The mask repeats every 7 positions and is combined with the block's seed;
                // because xor undoes itself, applying the same mask a second time gives back the
                // stored text.
                val mask = when (i % 7) {
                    0 -> 40
                    1 -> 124
                    2 -> 106
                    3 -> 86
                    4 -> 78
                    5 -> 98
                    else -> 25
                }
                chars[i] = (chars[i].code xor (seed xor mask)).toChar()
                i++
            } while (i < chars.size)
            return String(chars).intern()
        }

        private fun decrypt(id: Int, seed: Int, key: Int): String {
            // Each caller's id and the shared key must give a value from 0 to 6, or the array
            // lookups fail.
            val slot = (id xor key xor 0xffffeb32.toInt()) and 0xffff
            if (decryptedCache[slot] == null) {
                val chars = encryptedStrings[slot]!!.toCharArray()
                val shift = DECRYPT_TABLE[chars[0].code and 0xff]
                val mixed = seed xor key
                // The low byte and the next byte of seed xor key, minus the shift, wrapped into
                // 0..255. For example, a low byte of 10 with a shift of 20 gives -10, and adding
                // 256 gives 246.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // The key rotates right by 3 within 8 bits and is then mixed with the
                        // just-decoded char. For example, key 1 becomes 32, and a decoded 'A' (65)
                        // turns it into 97. Even and odd positions each keep their own key chain.
                        evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Once a slot is decoded, later calls with that slot return the cached string
                // without decoding it again.
                decryptedCache[slot] = String(chars).intern()
            }
            return decryptedCache[slot]!!
        }
    }
}
