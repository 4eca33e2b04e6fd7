/*
 * Keeps the registry of users in a shared session: each user's model, per-user properties, colour
 * bucket and whom they follow, all held in reactive maps that others can observe. registerUser
 * builds a user's entries and ties their removal to the given lifetime, so ending that lifetime
 * removes the user and every follow link touching them. registerFollower and unregisterFollower
 * edit the follower map, and registerFollower hands a transitive redirect to the subclass through
 * onFollowingRetargeted. Registration, lookups and follower changes first call the subclass's
 * dispatch-thread check. Log and assertion texts are decoded on first use from a string table
 * built when the companion object loads.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.control.CodeWithMeColors
import com.intellij.cwm.plugin.common.users.ConnectableUser
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rdserver.BackendUserSettings

abstract class FollowMeManager(private val lifetime: Lifetime) {
  private val myUsers = ViewableMap<ClientId, RdUserModel>()
  private val myUserProperties = ViewableMap<RdUserId, RdUserProperties>()
  /**
   * Maps each follower to the user it follows, so a user follows at most one other user at a time.
   */
  private val myFollowers = ViewableMap<ClientId, ClientId>()
  private val myConnectableUsers = ViewableMap<ClientId, ConnectableUser>()
  val telephonyUsersCounter = OptProperty(0)

  init {
    // Each model put into myUsers is mirrored into myConnectableUsers, wrapped with a connected
    // flag that starts as true.
    myUsers.flowInto(lifetime, myConnectableUsers) { user -> ConnectableUser(user, Property(true)) }
  }

  /**
   * Buckets held by registered users. One entry is added per registration and one matching entry
   * is removed when that user's lifetime ends, so a bucket shared by two users stays occupied
   * until both leave.
   */
  private val occupiedColorBuckets = mutableListOf<Int>()

  val users: IViewableMap<ClientId, RdUserModel>
    get() = myUsers
  val connectableUsers: IViewableMap<ClientId, ConnectableUser>
    get() = myConnectableUsers
  val connectedUsers: Map<ClientId, ConnectableUser>
    get() = myConnectableUsers.toMap().filterValues { user -> user.connected.value }
  val userProperties: IViewableMap<RdUserId, RdUserProperties>
    get() = myUserProperties

  protected abstract fun assertIsDispatchThread()

  val followers: IViewableMap<ClientId, ClientId>
    get() = myFollowers

  /**
   * The local client is registered under the host's configured name, and the passed lifetime
   * decides when the host entry is cleaned up.
   */
  protected fun initializeHostUser(lifetime: Lifetime) {
    registerUser(lifetime, ClientId.localId, BackendUserSettings.hostUserName)
  }

  fun registerUser(lifetime: Lifetime, clientId: ClientId, userName: String) {
    assertIsDispatchThread()
    // Kotlin assert only runs when JVM assertions are enabled, so registering the same id twice is
    // otherwise not stopped here.
    assert(!users.containsKey(clientId)) { decrypt(1080480923, 1080460944, -1080479303) + clientId }
    // Passing the occupied list lets the colour calculation take buckets already in use into
    // account.
    val bucket = CodeWithMeColors.calculateColorBucketForUser(userName, occupiedColorBuckets)
    occupiedColorBuckets.add(bucket)

    val rdUserId = RdUserId(clientId.value)

    val properties = RdUserProperties().apply {
      // Watches connectable users for this user's entry and feeds its connected flag into these
      // properties for as long as that entry lives, so the properties follow connect state without
      // a separate subscription.
      connectableUsers.view(lifetime) { connectableUserLifetime, event ->
        if (event.key.value != rdUserId.clientIdValue) return@view
        event.value.connected.flowInto(connectableUserLifetime, this@apply.connected)
      }
    }

    // Properties are stored before the user model, so a listener reacting to the new user can
    // already find its properties.
    myUserProperties[rdUserId] = properties

    myUsers[clientId] = RdUserModel(rdUserId, userName, bucket)
    LOG.debug {
      decrypt(1080480922, 1080473899, -1080479303) + userName +
      decrypt(1080480921, 1080486073, -1080479303) + clientId.value
    }

    // Cleanup runs in this order when the registration lifetime ends, releasing the colour bucket
    // and dropping the user, their properties, whom they follow and anyone following them.
    lifetime.onTermination {
      assertIsDispatchThread()
      assert(users.containsKey(clientId)) { decrypt(1958504235, -1958490920, -1958510064) + clientId.value }
      LOG.debug {
        decrypt(1958504232, 1958484920, -1958510064) + userName +
        decrypt(1958504233, -1958489903, -1958510064) + clientId.value
      }
      occupiedColorBuckets.remove(bucket)
      myUsers.remove(clientId)
      myUserProperties.remove(rdUserId)
      myFollowers.remove(clientId)
      // Iterates a copy of the follower entries so that removing from the same map inside the loop
      // cannot disturb the iteration.
      followers.toList().forEach { (following, followed) ->
        if (followed == clientId) {
          myFollowers.remove(following)
        }
      }
    }
  }

  fun getUser(clientId: ClientId): RdUserModel {
    assertIsDispatchThread()
    // Unknown ids throw IllegalStateException through error() instead of returning null.
    return users[clientId] ?: error(decrypt(873028390, -873020342, -873021944) + clientId)
  }

  fun getUserProperties(rdUserId: RdUserId): RdUserProperties? {
    assertIsDispatchThread()
    return userProperties[rdUserId]
  }

  /**
   * Unlike the RdUserId overload, which returns null for an unknown user, this one throws.
   */
  @Deprecated("Do not use. To be removed after ClientId -> RdUserId")
  fun getUserProperties(clientId: ClientId): RdUserProperties {
    assertIsDispatchThread()
    return userProperties.getOrElse(RdUserId(clientId.value)) { error(decrypt(973338764, -973334919, -973333088) + clientId) }
  }

  fun registerFollower(who: ClientId, whom: ClientId) {
    assertIsDispatchThread()
    // A user following themself is rejected, but only when assertions are enabled.
    assert(who != whom) { decrypt(-230206241, -230206950, 230207988) + who }
    val followerUser = getUser(who)
    val followedUser = getUser(whom)
    LOG.info(
      decrypt(-230206244, 230225054, 230207988) + followerUser.name +
      decrypt(-230206243, 230203691, 230207988) + who +
      decrypt(-230206270, 230220076, 230207988) + followedUser.name +
      decrypt(-230206269, 230204019, 230207988) + whom
    )
    // If B follows C and A asks to follow B, oldFollowing is C, so A ends up following C and the
    // callback receives (C, A, B's model). If B instead follows A, A still follows B and the pair
    // is in full sync.
    val oldFollowing = followers[whom]
    myFollowers[who] = whom
    // When the followed user is itself following someone else, follow that user instead
    if (oldFollowing == null || oldFollowing == who) return
    myFollowers[who] = oldFollowing
    onFollowingRetargeted(oldFollowing, who, followedUser)
  }

  fun unregisterFollower(who: ClientId) {
    assertIsDispatchThread()
    val follower = getUser(who)
    LOG.info(
      decrypt(-131538961, -131562252, 131545818) + follower.name +
      decrypt(-131538968, 131540287, 131545818) + who +
      decrypt(-131538967, 131552465, 131545818)
    )
    // Only removes whom this user follows; users following this user keep their entries.
    myFollowers.remove(who)
  }

  /**
   * Called after the follower has been redirected, with the user actually followed now, the
   * follower, and the model of the user originally requested.
   */
  protected abstract fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel)

  fun isHostFollowingClient(whom: ClientId): Boolean = isFollowing(ClientId.localId, whom)

  fun isClientFollowingHost(who: ClientId): Boolean = isFollowing(who, ClientId.localId)

  fun isFollowing(who: ClientId, whom: ClientId): Boolean {
    return followers[who] == whom
  }

  /**
   * True only when each user's single follow target is the other.
   */
  fun isFullSyncBetween(user1: ClientId, user2: ClientId): Boolean {
    return isFollowing(user1, user2) && isFollowing(user2, user1)
  }

  fun isFullSyncBetweenHostAndClient(client: ClientId): Boolean {
    return isFollowing(ClientId.localId, client) && isFollowing(client, ClientId.localId)
  }

  fun getFollowers(whom: ClientId): List<ClientId> {
    // Linear scan over all follower entries, returning direct followers only, not users who follow
    // those followers.
    return followers.entries.filter { it.value == whom }.map { it.key }.toList()
  }

  fun getFollowersWithoutHost(whom: ClientId): List<ClientId> {
    // Same direct followers, with the local host's id filtered out.
    return getFollowers(whom).filterNot { it == ClientId.localId }.toList()
  }

  companion object {
    /**
     * Both tables share slot indices: decrypt reads a slot of encryptedStrings and caches its
     * result in the same slot of decryptedStrings.
     */
    private val encryptedStrings = arrayOfNulls<String>(33)
    private val decryptedStrings = arrayOfNulls<String>(33)

    init {
      // The second call starts at the count returned by the first, so its strings are appended
      // after the first batch in the table.
      val count = unpackStrings("", 8, 117, 0)
      unpackStrings("", 13, 22, count)
    }

    private val LOG = logger<FollowMeManager>()

    fun getInstance(project: Project): FollowMeManager {
      return project.service<FollowMeManager>()
    }

    // Splits a length-prefixed blob into the encrypted string table, unmasking each segment with the given key.
    private fun unpackStrings(blob: String, firstLength: Int, key: Int, start: Int): Int {
      var count = start
      var position = 0
      var length = firstLength
      while (true) {
        val chars = blob.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          // The mask cycles through seven per-position values, so character i uses segmentMask(i %
          // 7) combined with the call's key.
          chars[i] = (chars[i].code xor (key xor segmentMask(i % 7))).toChar()
        }
        encryptedStrings[count++] = String(chars).intern()
        position += length
        if (position >= blob.length) break
        // After each segment, the code of the next character gives the following segment's length,
        // and reading continues just past that character.
        length = blob[position].code
        position++
      }
      return count
    }

    private fun segmentMask(position: Int): Int = when (position) {
      0 -> 17; 1 -> 101; 2 -> 42; 3 -> 110; 4 -> 16; 5 -> 60
      else -> 96
    }

    // Strings are kept encrypted and decoded on first use, then cached.
    private fun decrypt(id: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits of the combined value are kept, and the result is used directly as a
      // slot in both tables.
      val index = (id xor salt xor 0xffffe526.toInt()) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The low byte of the first stored character, passed through the substitution table, becomes
      // an offset subtracted from both starting keys.
      val offset = substitution(chars[0].code and 0xff)
      val mixed = seed xor salt
      // The two starting keys come from the low and high bytes of the low 16 bits of seed xor
      // salt; adding 256 after a negative difference keeps each key within 0 to 255.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // After each character, the key for its parity is rotated right by three bits within a
          // byte and mixed with the decoded character, so every later key of that parity depends
          // on the text decoded before it.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // Caching means each slot is decoded once, and later calls return the same interned string.
      decryptedStrings[index] = result
      return result
    }

    /**
     * A fixed byte-to-byte lookup used only by decrypt. Inputs from 0 to 254 have explicit
     * entries, and 255 or anything else falls through to the else branch.
     */
    private fun substitution(value: Int): Int = when (value) {
      0 -> 111; 1 -> 251; 2 -> 98; 3 -> 193; 4 -> 102; 5 -> 0; 6 -> 93; 7 -> 83
      8 -> 110; 9 -> 140; 10 -> 54; 11 -> 88; 12 -> 39; 13 -> 32; 14 -> 213; 15 -> 69
      16 -> 21; 17 -> 68; 18 -> 203; 19 -> 167; 20 -> 23; 21 -> 166; 22 -> 197; 23 -> 125
      24 -> 187; 25 -> 84; 26 -> 53; 27 -> 226; 28 -> 189; 29 -> 216; 30 -> 114; 31 -> 145
      32 -> 14; 33 -> 122; 34 -> 146; 35 -> 35; 36 -> 248; 37 -> 211; 38 -> 229; 39 -> 4
      40 -> 46; 41 -> 80; 42 -> 18; 43 -> 26; 44 -> 129; 45 -> 185; 46 -> 31; 47 -> 138
      48 -> 33; 49 -> 78; 50 -> 3; 51 -> 158; 52 -> 8; 53 -> 246; 54 -> 225; 55 -> 20
      56 -> 75; 57 -> 62; 58 -> 233; 59 -> 191; 60 -> 36; 61 -> 155; 62 -> 232; 63 -> 172
      64 -> 117; 65 -> 198; 66 -> 206; 67 -> 81; 68 -> 190; 69 -> 123; 70 -> 52; 71 -> 249
      72 -> 44; 73 -> 245; 74 -> 141; 75 -> 85; 76 -> 255; 77 -> 29; 78 -> 135; 79 -> 100
      80 -> 22; 81 -> 175; 82 -> 160; 83 -> 239; 84 -> 91; 85 -> 134; 86 -> 202; 87 -> 136
      88 -> 131; 89 -> 243; 90 -> 237; 91 -> 55; 92 -> 120; 93 -> 74; 94 -> 250; 95 -> 196
      96 -> 227; 97 -> 72; 98 -> 151; 99 -> 201; 100 -> 130; 101 -> 170; 102 -> 6; 103 -> 19
      104 -> 188; 105 -> 58; 106 -> 79; 107 -> 57; 108 -> 15; 109 -> 104; 110 -> 109; 111 -> 50
      112 -> 154; 113 -> 47; 114 -> 149; 115 -> 133; 116 -> 148; 117 -> 137; 118 -> 37; 119 -> 7
      120 -> 179; 121 -> 40; 122 -> 127; 123 -> 252; 124 -> 177; 125 -> 59; 126 -> 56; 127 -> 105
      128 -> 13; 129 -> 119; 130 -> 169; 131 -> 25; 132 -> 208; 133 -> 244; 134 -> 38; 135 -> 96
      136 -> 204; 137 -> 70; 138 -> 231; 139 -> 42; 140 -> 235; 141 -> 236; 142 -> 5; 143 -> 139
      144 -> 234; 145 -> 207; 146 -> 183; 147 -> 107; 148 -> 45; 149 -> 108; 150 -> 161; 151 -> 163
      152 -> 164; 153 -> 182; 154 -> 241; 155 -> 159; 156 -> 209; 157 -> 254; 158 -> 147; 159 -> 210
      160 -> 214; 161 -> 99; 162 -> 34; 163 -> 186; 164 -> 192; 165 -> 128; 166 -> 220; 167 -> 150
      168 -> 219; 169 -> 10; 170 -> 247; 171 -> 87; 172 -> 180; 173 -> 94; 174 -> 51; 175 -> 178
      176 -> 90; 177 -> 92; 178 -> 200; 179 -> 162; 180 -> 224; 181 -> 156; 182 -> 176; 183 -> 142
      184 -> 113; 185 -> 67; 186 -> 143; 187 -> 9; 188 -> 48; 189 -> 181; 190 -> 238; 191 -> 112
      192 -> 1; 193 -> 61; 194 -> 71; 195 -> 124; 196 -> 165; 197 -> 218; 198 -> 205; 199 -> 17
      200 -> 95; 201 -> 174; 202 -> 199; 203 -> 65; 204 -> 253; 205 -> 16; 206 -> 76; 207 -> 242
      208 -> 115; 209 -> 97; 210 -> 184; 211 -> 24; 212 -> 152; 213 -> 168; 214 -> 101; 215 -> 73
      216 -> 240; 217 -> 173; 218 -> 64; 219 -> 118; 220 -> 11; 221 -> 223; 222 -> 132; 223 -> 221
      224 -> 86; 225 -> 228; 226 -> 27; 227 -> 144; 228 -> 222; 229 -> 89; 230 -> 121; 231 -> 126
      232 -> 41; 233 -> 217; 234 -> 30; 235 -> 171; 236 -> 230; 237 -> 12; 238 -> 77; 239 -> 28
      240 -> 49; 241 -> 63; 242 -> 60; 243 -> 103; 244 -> 116; 245 -> 82; 246 -> 215; 247 -> 194
      248 -> 106; 249 -> 43; 250 -> 2; 251 -> 195; 252 -> 157; 253 -> 66; 254 -> 153
      else -> 212
    }
  }
}
