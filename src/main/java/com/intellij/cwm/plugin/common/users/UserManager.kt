/*
 * Keeps track of the users in a shared session for one project. Registered users pass through
 * registerUser: the local user goes into the me property, and everyone else goes into a reactive
 * list. That list feeds a mirror of connection-tracking wrappers and a has-guests flag. Subclasses
 * supply jumping, following and user lookup, and the base class combines them into stop-or-sync
 * and ask-everyone-to-follow operations. A companion object unpacks stored text at class load,
 * then decodes and caches each string the first time log messages or the action name ask for it.
 */
package com.intellij.cwm.plugin.common.users

import com.intellij.cwm.plugin.common.control.following.CodeWithMeEditorMarkService
import com.intellij.cwm.plugin.common.toolbar.createFollowAction
import com.intellij.cwm.plugin.common.toolbar.createFullSyncAction
import com.intellij.cwm.plugin.common.toolbar.createJumpToAction
import com.intellij.cwm.plugin.common.toolbar.createStopFollowingAction
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rd.util.reactive.setValue

/**
 * All reactive state below is bound to serviceLifetime, and the private mutable lists and
 * properties are exposed only through the read-only views declared further down.
 */
abstract class UserManager(val project: Project) : LifetimedService() {
  /**
   * Holds users other than the local one, because registerUser sends the local user to meProperty
   * instead.
   */
  private val usersList: ViewableList<RdUserModel> = ViewableList()
  /**
   * Kept in step with usersList by flowInto in init; each user is wrapped with a connected flag.
   */
  private val myConnectableUsersList: ViewableList<ConnectableUser> = ViewableList()
  private val meProperty = Property<RdUserModel?>(null)

  protected val followersList: ViewableList<RdUserModel> = ViewableList()
  protected val leadProperty = Property<RdUserModel?>(null)

  /**
   * Starts false; only subclasses can change it.
   */
  protected val sessionEnabledProperty = Property<Boolean>(false)

  private val hasGuestsProperty = Property(false)

  open val cwmActionsAllowed = true

  init {
    usersList.advise(serviceLifetime) {
      // Recomputed on every change to usersList; for example, a list holding just the host gives
      // false, and host plus one guest gives true.
      hasGuestsProperty.value = usersList.any { user -> !user.isHost() && !user.isMe() }
    }
    // Each wrapper gets a new connected property starting at true, so a user who is added again
    // starts out connected.
    usersList.flowInto(serviceLifetime, myConnectableUsersList) { user -> ConnectableUser(user, Property(true)) }
    if (!ApplicationManager.getApplication().isHeadlessEnvironment) {
      // Only the first change to usersList fetches the editor mark service, which creates it on
      // demand; this step is skipped in headless runs.
      usersList.adviseOnce(serviceLifetime) { CodeWithMeEditorMarkService.getInstance(project) }
    }
  }

  companion object {
    fun getInstance(project: Project): UserManager =
      project.service<UserManager>()

    // Per-position masks applied to the packed string chunks
    private val CHUNK_MASK = intArrayOf(43, 102, 46, 11, 5, 77, 94)

    // Substitution table that derives the starting keys from a string's first character
    private val KEY_TABLE = intArrayOf(
      183, 95, 1, 146, 121, 188, 230, 61, 127, 170,
      160, 199, 152, 38, 118, 45, 101, 202, 180, 177,
      196, 205, 243, 176, 28, 119, 32, 179, 99, 54,
      114, 212, 46, 56, 215, 235, 72, 153, 200, 86,
      52, 44, 184, 148, 130, 217, 147, 138, 115, 194,
      151, 69, 77, 58, 109, 251, 249, 187, 163, 201,
      60, 66, 83, 169, 245, 218, 100, 232, 13, 248,
      167, 70, 53, 216, 78, 242, 40, 240, 140, 250,
      124, 150, 254, 111, 191, 51, 10, 71, 207, 48,
      236, 174, 62, 206, 89, 65, 49, 181, 231, 144,
      75, 57, 26, 42, 197, 112, 0, 41, 227, 102,
      96, 192, 156, 47, 239, 220, 141, 143, 113, 224,
      9, 244, 178, 103, 203, 91, 213, 171, 122, 116,
      159, 59, 80, 241, 30, 107, 125, 195, 135, 22,
      219, 29, 255, 234, 139, 228, 131, 90, 76, 221,
      222, 64, 4, 33, 211, 142, 18, 162, 68, 186,
      84, 24, 161, 74, 11, 17, 104, 5, 108, 137,
      3, 87, 225, 166, 37, 15, 165, 145, 185, 173,
      189, 12, 110, 129, 31, 149, 123, 223, 246, 34,
      157, 79, 204, 253, 8, 117, 88, 6, 55, 67,
      106, 155, 92, 164, 21, 82, 85, 105, 120, 63,
      35, 132, 36, 168, 237, 20, 73, 98, 175, 128,
      14, 247, 93, 238, 94, 136, 97, 198, 208, 214,
      190, 50, 134, 193, 2, 182, 27, 43, 172, 25,
      209, 39, 226, 210, 23, 133, 16, 158, 7, 233,
      229, 126, 252, 154, 81, 19
    )

    /**
     * Both arrays use the same slot numbering, and decryptedStrings serves as a lazy cache over
     * encryptedStrings.
     */
    private val encryptedStrings = arrayOfNulls<String>(15)
    private val decryptedStrings = arrayOfNulls<String>(15)

    init {
      val count = unpackStrings("", 7, 71, 0)
      // Starts at the slot count returned by the first call, so the two batches fill consecutive
      // slots.
      unpackStrings("", 2, 102, count)
    }

    private val logger = Logger.getInstance(UserManager::class.java)

    // Splits a blob of length-prefixed chunks, unmasks each chunk and stores it from the given slot on
    private fun unpackStrings(blob: String, firstLength: Int, key: Int, start: Int): Int {
      // Returned at the end as the next free slot.
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = blob.substring(offset, offset + length).toCharArray()
        var index = 0
        do {
          // The per-character key is key xor CHUNK_MASK[index % 7], so with key 71 index 0 uses 71
          // xor 43 = 108, and index 7 repeats that mask.
          chars[index] = (chars[index].code xor (key xor CHUNK_MASK[index % 7])).toChar()
          index++
        } while (index < chars.size)
        encryptedStrings[count++] = String(chars).intern()
        offset += length
        // Stops once the whole blob has been consumed, returning the slot after the last one
        // filled.
        if (offset >= blob.length) return count
        // Every chunk after the first is preceded by one character whose code gives its length.
        length = blob[offset].code
        offset++
      }
    }

    // Decodes one stored string on first use and caches the result
    private fun decryptString(id: Int, keyBits: Int, salt: Int): String {
      // The slot is folded to 16 bits and must land inside the 15-entry arrays.
      val slot = (id xor salt xor 0x4d82) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The shift comes from the low byte of the first stored character, read before any
        // decoding.
        val shift = KEY_TABLE[chars[0].code and 0xff]
        val mixed = keyBits xor salt
        // The even-position key comes from the low byte of mixed and the odd-position key from the
        // next byte. Both are reduced by shift and wrapped into 0..255; for example, 10 - 30 = -20
        // becomes 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rotates the key right by 3 within a byte, then xors in the decoded character; 9
            // rotates to 33. Each output character therefore depends on earlier characters at the
            // same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

  val users: IViewableList<RdUserModel> = usersList
  val connectableUsers: IViewableList<ConnectableUser> = myConnectableUsersList
  val me: IPropertyView<RdUserModel?> = meProperty
  val followers: IViewableList<RdUserModel> = followersList
  val lead: IPropertyView<RdUserModel?> = leadProperty

  /**
   * Only the user's own lifetime bounds the entry it creates.
   */
  protected fun registerUser(lifetime: Lifetime, user: RdUserModel) {
    val key = 20701983504044L
    if (user.isMe()) {
      // The lambda is evaluated only when debug logging is enabled.
      logger.debug {
        decryptString(241168800 - (-18829).toChar().code, 241168800 - (-23456).toChar().code, key.toInt()) +
        user.userId.clientIdValue +
        decryptString(241168800 - (-18826).toChar().code, -241168800 - -(-10407).toChar().code, key.toInt()) +
        user.name
      }
      meProperty.setValue(lifetime, user)
    }
    else {
      logger.debug {
        decryptString(241168800 - (-18827).toChar().code, -241168800 - -(-13616).toChar().code, key.toInt()) +
        user.userId.clientIdValue +
        decryptString(241168800 - (-18824).toChar().code, 241168800 - (-11731).toChar().code, key.toInt()) +
        user.name
      }
      usersList.addUnique(lifetime, user)
    }
  }

  /**
   * Filters a snapshot taken on each read, so it reflects connected flags at that moment.
   */
  val connectedUsers: List<RdUserModel> get() =
    myConnectableUsersList
      .toList()
      .filter { it.connected.value }
      .map { it.user }

  /**
   * A var that starts as a null property and can be replaced by whole property objects.
   */
  var recentLead: IPropertyView<RdUserModel?> = Property(null)
  val sessionEnabled: IPropertyView<Boolean> = sessionEnabledProperty
  val hasGuests: IPropertyView<Boolean> = hasGuestsProperty

  abstract fun jumpTo(user: RdUserModel)
  abstract fun startFollowing(user: RdUserModel)
  fun stopFollowingOrSync() {
    val lead = lead.value
    // lead is captured before stopFollowing runs, so the request still reaches the user who was
    // being followed.
    if (lead != null && isFullSyncWith(lead)) {
      requestStopFollowing(lead)
    }
    stopFollowing()
  }

  abstract fun stopFollowing()
  abstract fun requestFollowing(user: RdUserModel, force: Boolean)
  abstract fun requestStopFollowing(user: RdUserModel)
  fun requestOtherToFollow() {
    // Clears our own following first, then sends a forced follow request to every other user.
    stopFollowing()
    for (user in users) {
      requestFollowing(user, true)
    }
  }

  abstract fun getUserById(id: RdUserId): RdUserModel?
  abstract fun getUserProperties(user: RdUserModel): RdUserProperties?
  fun isFullSyncWith(user: RdUserModel) =
    lead.value == user && followers.contains(user)

  /**
   * Gives four actions in this order; subclasses may override the list.
   */
  open fun createUserActions(user: RdUserModel): List<AnAction> = listOf(
    createJumpToAction(this, user),
    createFollowAction(this, user),
    createStopFollowingAction(this, user),
    createFullSyncAction(this, user)
  )

  fun hasRecentLead(users: IViewableList<RdUserModel>): Boolean {
    if (recentLead.value == null) return false
    // Matches by client id, not by object identity, so a different model carrying the same id
    // still counts.
    val recentClientId = recentLead.value?.userId?.clientIdValue
    return users.stream().anyMatch { user -> user.userId.clientIdValue == recentClientId }
  }

  fun getCWMActionName(): String =
    when {
      // A host gets one stored name and anyone else gets another; a null me takes the second
      // branch.
      me.value?.isHost() == true -> decryptString(1405594680 - (-14243).toChar().code, 1405594680 - (-1336).toChar().code, 133076672228947L.toInt())
      else -> decryptString(1405594680 - (-14242).toChar().code, 1405463610 + (-2498).toChar().code, 133076672228947L.toInt())
    }
}
