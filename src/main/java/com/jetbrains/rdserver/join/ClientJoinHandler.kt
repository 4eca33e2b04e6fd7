/*
 * Coordinates one client's join by collecting the wires the client opens, asking the session for
 * confirmation once, and pairing the confirmed state with a single chosen wire in pairFuture. Each
 * joinWire call returns its own future, which maps that shared pair to a ConfirmationResult for
 * the wire passed in. Once a wire is paired, its state events are watched until one is neither
 * Joined nor Connected. The lifetime then terminates, which removes this handler from the session
 * on the UI thread. currentWire, the wires list and the two futures are shared across these steps,
 * and every path ends by completing pairFuture.
 */
package com.jetbrains.rdserver.join

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.connection.ConfirmationResult
import com.jetbrains.rd.platform.codeWithMe.connection.Connected
import com.jetbrains.rd.platform.codeWithMe.connection.Joined
import com.jetbrains.rd.platform.codeWithMe.connection.Wire
import com.jetbrains.rd.platform.codeWithMe.connection.WireEvent
import com.jetbrains.rd.platform.util.delayFuture
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.clients.ClientInfo
import com.jetbrains.rdserver.clients.JoinConfirmationService
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds the join progress of one client; it lives until its lifetime is terminated, either through
 * terminate() or by the paths in onPairReceived and onFlowEvent.
 */
internal class ClientJoinHandler(
  val session: JoinConfirmationService,
  val clientInfo: ClientInfo,
  private val isGuest: Boolean,
) {
  val userName: String = clientInfo.userName
  val clientId: String = clientInfo.clientId

  private val lifetimeDefinition = LifetimeDefinition()
  /**
   * Completed with the confirmation state; its completion drives processState through the callback
   * registered in init.
   */
  private val resultFuture = CompletableFuture<JoinState?>()
  /**
   * Completed at most once with the chosen wire and the state, or with a null wire when the join
   * is refused outright.
   */
  private val pairFuture = CompletableFuture<Pair<Wire?, JoinState?>>()
  private val wires = mutableListOf<Wire>()

  private val confirmationRequested = AtomicBoolean(false)
  /**
   * The first allowed wire seen; onResult prefers it over the earliest wire in the list.
   */
  private var currentWire: Wire? = null

  init {
    resultFuture.thenAccept { processState(it) }
    // Terminating the lifetime from any path leads to the handler being removed from the session.
    lifetimeDefinition.onTermination { disposeOnUiThread() }
    pairFuture.handle(::onPairReceived)
  }

  fun terminate() {
    lifetimeDefinition.terminate()
  }

  /**
   * Sends wire and join state to pair future
   * previously used wire preferred
   */
  private fun onResult(state: JoinState) {
    // Once a pair exists the choice is final, so later calls neither pick a wire nor log.
    if (pairFuture.isDone) return
    val wire = currentWire ?: wires.first()
    if (LOG.isDebugEnabled)
      LOG.debug(decodeString(190507982, -190495871, 190511673) + wire.id +
                decodeString(190507983, -190508756, 190511673) + userName)
    pairFuture.complete(wire to state)
  }

  /**
   * Asks for confirmation unless it was already requested
   */
  private fun askForConfirmation(connectionInfo: ClientInfo, wire: Wire) {
    // Only the first wire triggers a request; any later wires are just recorded and share the same
    // outcome.
    if (confirmationRequested.compareAndSet(false, true))
      // The session is handed resultFuture, whose completion feeds processState through the init
      // callback.
      session.askForConfirmationIfNeeded(userName, connectionInfo, wire, resultFuture)
  }

  private fun isWireAllowed(wire: Wire): Boolean {
    // A wire with no descriptor or no permission counts as not allowed.
    return wire.descriptor?.permission?.isAllowed ?: false
  }

  /**
   * Save wire to internal list, try to ask for confirmation
   */
  fun joinWire(wire: Wire, connectionInfo: ClientInfo): CompletableFuture<ConfirmationResult> {
    // If wire is allowed and it's first wire received
    // Use it as current wire
    if (isWireAllowed(wire) && currentWire == null) {
      if (LOG.isDebugEnabled)
        LOG.debug(decodeString(1903937418, -1903923742, 1903941241) + wire.id +
                  decodeString(1903937419, -1903945662, 1903941241))
      // A wire only becomes current here while none has been chosen, so later allowed wires do not
      // replace it.
      currentWire = wire
      // Check if we already received state
      if (resultFuture.isDone) {
        if (LOG.isDebugEnabled)
          LOG.debug(decodeString(1903937412, -1903944548, 1903941241) + resultFuture.get())
        // The state arrived before any allowed wire did, so the pair is formed now rather than
        // waiting.
        onResult(resultFuture.get()!!)
      }
    }
    // Save wire to list, so that we can use it once user confirms
    synchronized(wires) { wires.add(wire) }
    if (LOG.isDebugEnabled)
      LOG.debug(decodeString(1903937414, -1903936440, 1903941241) + wire.id +
                decodeString(1903937415, 1903941411, 1903941241) + userName)
    askForConfirmation(connectionInfo, wire)

    // Map the join outcome to a confirmation result for this wire
    return pairFuture.handle { pair, e ->
      resolveJoinResult(wire, pair, e)
    }
  }

  private fun processState(state: JoinState?) {
    when (state) {
      // Refusals need no wire: the pair's null wire makes every joinWire future resolve, and
      // onPairReceived terminates the lifetime.
      JoinState.UserDeclined,
      JoinState.GuestLimitReached,
      -> pairFuture.complete(null to state)
      else -> {
        // No wire chosen yet: give one a moment to arrive
        if (currentWire == null)
          // Waiting gives a wire the chance to become current; if none does, onResult falls back
          // to the first wire in the list.
          delayFuture(Duration.ofSeconds(2)).thenAccept { onResult(state!!) }
        else
          onResult(state!!)
      }
    }
  }

  private fun onPairReceived(pair: Pair<Wire?, JoinState?>, e: Throwable?) {
    // Only the wire is needed here; the state component is ignored.
    val (joinedWire) = pair
    val flow = joinedWire?.state
    // A refusal pair or a wire without a state source ends the handler at once.
    if (joinedWire == null || flow == null) {
      lifetimeDefinition.terminate()
      return
    }
    // The subscription is bound to the lifetime, so it stops when the handler terminates.
    flow.advise(lifetimeDefinition.lifetime) {
      onFlowEvent(it)
    }
  }

  private fun onFlowEvent(event: WireEvent) {
    when (event) {
      Joined -> Unit
      Connected -> Unit
      else -> {
        lifetimeDefinition.terminate()
      }
    }
  }

  private fun disposeOnUiThread() {
    LOG.debug {
      decodeString(-272796786, 272804258, -272801163) + userName +
      decodeString(-272796785, -272803314, -272801163)
    }
    // Removal is posted to the UI thread instead of happening in the termination callback itself.
    application.invokeLater {
      session.removeHandler(this@ClientJoinHandler)
    }
  }

  private fun resolveJoinResult(
    wire: Wire,
    pair: Pair<Wire?, JoinState?>,
    e: Throwable?,
  ): ConfirmationResult {
    val (joinedWire, state) = pair
    if (LOG.isDebugEnabled)
      LOG.debug(decodeString(-157652306, -157669572, -157648054) + wire.id +
                decodeString(-157652307, -157672490, -157648054) + joinedWire?.id +
                decodeString(-157652308, 157659391, -157648054) + state)
    // The outcome belongs to this wire, or to no particular wire
    val isResolved = joinedWire === wire || joinedWire == null
    if (LOG.isDebugEnabled)
      LOG.debug(decodeString(-157652309, -157668627, -157648054) + isResolved)
    if (!isResolved)
      return ConfirmationResult.DECLINED
    // The when is exhaustive over JoinState, so each state has exactly one result.
    return when (state!!) {
      JoinState.UserDeclined -> ConfirmationResult.USER_DECLINED
      JoinState.GuestLimitReached -> ConfirmationResult.GUEST_LIMIT_REACHED
      JoinState.Accepted -> ConfirmationResult.ACCEPTED
      JoinState.PasswordRequired -> ConfirmationResult.PASSWORD_REQUIRED
    }
  }

  companion object {
    private val stringTable: Array<String?> = readStringTable()
    /**
     * One cache slot per table entry, so each entry is unmasked at most once.
     */
    private val stringCache = arrayOfNulls<String>(22)
    private val LOG = logger<ClientJoinHandler>()

    // Builds the table from two length-prefixed segments, each masked with its own key
    private fun readStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(22)
      var count = 0
      // Each triple gives a data string, its key and the length of its first entry; the length of
      // each later entry is read from the character that follows the previous entry.
      for ((data, key, firstLength) in listOf(Triple("", 14, 17), Triple("", 37, 36))) {
        var length = firstLength
        var position = -1
        while (true) {
          position++
          val chars = data.substring(position, position + length).toCharArray()
          for (i in chars.indices) {
            // The mask cycles with a period of seven positions and is combined with the segment
            // key before each character is XORed.
            val mask = when (i % 7) {
              0 -> 73
              1 -> 33
              2 -> 11
              3 -> 72
              4 -> 83
              5 -> 52
              else -> 90
            }
            chars[i] = (chars[i].code xor (key xor mask)).toChar()
          }
          table[count++] = String(chars).intern()
          position += length
          if (position >= data.length) break
          length = data[position].code
        }
      }
      return table
    }

    // Unmasks a table entry once and caches it
    private fun decodeString(index: Int, seed: Int, key: Int): String {
      // The three arguments reduce to a 16-bit slot, which must fall inside the 22 entries of the
      // table.
      val slot = (index xor key xor 0x11f5) and 0xffff
      if (stringCache[slot] == null) {
        val chars = stringTable[slot]!!.toCharArray()
        val offset = DECODE_OFFSETS[chars[0].code and 0xff]
        val mixed = seed xor key
        // Each key byte has the offset taken off and is wrapped into 0..255; for example, a low
        // byte of 10 with an offset of 30 gives -20, which becomes 236.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rotates the 8-bit key right by three and mixes in the character just produced, so
            // each even position depends on the ones before it.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            // The same feedback as for even positions, kept separately for odd positions.
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        stringCache[slot] = String(chars).intern()
      }
      return stringCache[slot]!!
    }

    private val DECODE_OFFSETS = intArrayOf(
      181, 164, 149, 57, 255, 223, 101, 169, 67, 201,
      95, 39, 173, 227, 247, 168, 123, 8, 230, 238,
      27, 134, 143, 97, 115, 108, 138, 98, 234, 180,
      137, 10, 111, 244, 84, 249, 43, 99, 91, 117,
      246, 5, 144, 187, 3, 102, 104, 19, 139, 200,
      155, 217, 191, 21, 83, 252, 80, 33, 65, 106,
      100, 176, 235, 140, 254, 174, 133, 239, 130, 78,
      69, 72, 132, 166, 26, 231, 16, 152, 178, 68,
      183, 199, 15, 172, 42, 44, 18, 45, 73, 46,
      220, 129, 126, 171, 236, 29, 24, 212, 196, 122,
      28, 13, 109, 88, 94, 38, 89, 195, 58, 75,
      63, 190, 229, 14, 207, 54, 221, 162, 147, 197,
      146, 170, 179, 224, 222, 0, 116, 150, 185, 87,
      218, 248, 189, 156, 53, 193, 32, 35, 131, 121,
      114, 198, 167, 136, 103, 60, 214, 215, 194, 4,
      81, 23, 34, 85, 157, 90, 110, 148, 192, 145,
      59, 250, 92, 160, 30, 135, 232, 112, 11, 142,
      216, 154, 86, 158, 208, 50, 243, 40, 182, 36,
      71, 61, 22, 79, 47, 226, 165, 209, 228, 127,
      17, 203, 77, 141, 225, 1, 96, 210, 41, 204,
      237, 64, 253, 128, 56, 62, 175, 205, 119, 120,
      2, 184, 31, 74, 25, 7, 163, 93, 49, 161,
      52, 70, 151, 233, 211, 107, 240, 48, 213, 12,
      124, 6, 113, 206, 202, 76, 188, 125, 186, 37,
      177, 245, 118, 9, 251, 20, 105, 66, 153, 55,
      82, 241, 159, 219, 242, 51,
    )
  }
}
