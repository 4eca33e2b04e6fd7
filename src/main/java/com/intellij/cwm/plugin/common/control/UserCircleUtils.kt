/*
 * Helper functions behind the row of user circles in a shared session: they choose which users get
 * a circle and in what order, compute the count and tooltip text, and react to clicks by opening a
 * popup or toggling follow mode. Every UI helper reads session state from the project's
 * UserManager, whose me, lead, host and connected users drive each decision. Bundle keys are
 * recovered at run time by decryptString from an encoded table, and encryptedStrings and
 * decryptedStrings share the same 19-slot index.
 */
package com.intellij.cwm.plugin.common.control

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.cwm.plugin.common.toolbar.CodeWithMeUsersGroup
import com.intellij.cwm.plugin.common.toolbar.createActionGroup
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.host
import com.intellij.cwm.plugin.common.users.isMe
import com.intellij.ide.DataManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.util.NlsActions
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.GotItComponentBuilder
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector

/**
 * Checks run in priority order, so the local user gets the first message even when they are also
 * the lead; a null lead never equals the non-null user, so that case falls through to the last
 * message.
 */
fun getCircleTooltipText(lead: RdUserModel?, user: RdUserModel): String {
  return when {
    user.isMe() -> CodeWithMeCommonBundle.message(decryptString(-646044030 - -21930, -646044030 - -17338, 106713403489484L.toInt()))
    lead == user -> CodeWithMeCommonBundle.message(decryptString(-646044030 - -21933, -646044030 - 6819, 106713403489484L.toInt()))
    else -> CodeWithMeCommonBundle.message(decryptString(-646044030 - -21932, 646044030 - 22763, 106713403489484L.toInt()))
  }
}

fun getUserCountForUserPane(userManager: UserManager): Int =
  // add session pane if it's enabled
  if (ExperimentalUI.isNewUI() && userManager.sessionEnabled.value)
    /**
     * The extra slot is the session pane, counted only in the new UI while the session flag is
     * true; e.g. 3 connected users give 4.
     */
    userManager.connectedUsers.size + 1
  else
    userManager.connectedUsers.size

/**
 * Picks the users shown in the circle panel, in the following order:
 * ["Me", "Host", "Presenter", ...other users]
 */
fun getUsersForCirclePanel(prevVisibleUsers: List<RdUserModel>, userManager: UserManager): List<RdUserModel> {
  // Previously visible users keep their slots so circles do not jump around; the local user
  // survives the filter even when absent from the connected list.
  val connectedUsers = userManager.connectedUsers

  // remove disconnected users
  val users = prevVisibleUsers.filter { it.isMe() || it in connectedUsers }.toMutableList()

  // keep only the first 3 previously visible users
  val result = MutableList<RdUserModel?>(3) { if (it < users.size) users[it] else null }

  // Me, Host and Presenter are written from slot 0 onward, overwriting whatever previous user sat
  // there; insertPosition then points past the last fixed slot.
  var insertPosition = 0

  // “Me” - the current local user (new UI only)
  if (ExperimentalUI.isNewUI()) {
    val me = userManager.me.value
    if (me != null) {
      result[insertPosition] = me
      insertPosition++
    }
  }

  // “Host” - the current owner of the host role
  userManager.host?.let {
    result[insertPosition] = it
    insertPosition++
  }

  // “Presenter” - the current lead, if he is connected
  userManager.lead.value?.let { presenter ->
    if (!result.contains(presenter) && presenter in connectedUsers) {
      // The presenter is skipped if already placed, for instance when the lead is also the host.
      result[insertPosition] = presenter
      insertPosition++
    }
  }

  // Fill the free slots with the other connected users
  var userIndex = 0 // index of the next connected user to place
  // Stops when all three slots are visited, or when connected users are used up while the current
  // slot is still empty; because that second test applies only to empty slots, connectedUsers is
  // indexed only while userIndex is in range.
  while (insertPosition < result.size && !(userIndex >= connectedUsers.size && result[insertPosition] == null)) {
    if (result[insertPosition] != null) {
      insertPosition++
      continue
    }
    val user = connectedUsers[userIndex]
    // A connected user already shown is passed over: only userIndex advances, and the same empty
    // slot is tried with the next user.
    if (!result.contains(user)) {
      result[insertPosition] = user
      insertPosition++
    }
    userIndex++
  }

  // Example, old UI, no lead: previous [A, B], host H, connected [H, A, B, C] gives [A, B, null];
  // H overwrites slot 0, slot 1 is kept, slot 2 skips H and takes A, so the result is [H, B, A].
  // Empty slots are dropped, so fewer than three users come back when there are not enough.
  return result.filterNotNull()
}

fun circleShowUserGroupPopup(project: Project, user: RdUserModel, point: RelativePoint) {
  // The click is logged first, so it is recorded even if building the popup later throws.
  CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCircleRightClick(user)
  val userManager = UserManager.getInstance(project)
  val actionGroup = createActionGroup(userManager, user)
  val title = CodeWithMeUsersGroup.getName(user)
  // The data context comes from the component the click happened on, so the group's actions
  // resolve their context from that component.
  val dataContext = DataManager.getInstance().getDataContext(point.originalComponent)
  JBPopupFactory.getInstance().createActionGroupPopup(title, actionGroup, dataContext, null, false).show(point)
}

fun toggleCircleFollowState(project: Project, user: RdUserModel) {
  val userManager = UserManager.getInstance(project)
  // Clicking the circle of the user already being followed stops following; any other user is
  // first jumped to and then followed.
  if (userManager.lead.value == user) {
    CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCircleLeftClickStop(user)
    userManager.stopFollowingOrSync()
  } else {
    CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCircleLeftClickStart(user)
    userManager.jumpTo(user)
    userManager.startFollowing(user)
  }
}

fun showMakeEveryoneFollowYouPopup(project: Project, point: RelativePoint) {
  val userManager = UserManager.getInstance(project)
  // Without a local user there is nothing to show, so the function returns silently.
  val me = userManager.me.value ?: return

  GotItComponentBuilder {
    link(CodeWithMeCommonBundle.message(decryptString(-307490220 - -(-24976).toChar().code, -307490220 - -30174, 65635997659197L.toInt()))) {
      // The link is the only action, since the button is hidden below; clicking it or clicking
      // outside closes the balloon.
      userManager.requestOtherToFollow()
    }
  }.withHeader(CodeWithMeUsersGroup.getNameWithInfo(
    me, CodeWithMeUsersGroup.getAdditionText(me, CodeWithMeCommonBundle.message(decryptString(-1356050220 - 16255, 1356050220 + 5535, 73024390009272L.toInt()))), false))
    .showButton(false)
    .build(project) {
      setHideOnClickOutside(true)
      setShowCallout(false)
      setHideOnLinkClick(true)
    }.show(point, Balloon.Position.below)
}

/**
 * Counts 1 to 9 show as one digit, and from 10 up one fixed string is returned. The assert runs
 * only with JVM assertions enabled; otherwise zero or a negative count takes the digit branch.
 */
fun createMoreUsersIconText(moreUsers: Int): @NlsActions.ActionText String {
  assert(moreUsers > 0) {
    decryptString(-1196931240 - -(-6537).toChar().code, 1196800170 + (-13793).toChar().code, 132921844739371L.toInt())
  }
  return if (moreUsers <= 9) {
    moreUsers.toString()
  } else {
    decryptString(-1196931240 - -(-6540).toChar().code, 1196931240 - (-60).toChar().code, 132921844739371L.toInt())
  }
}

// Decodes an entry of the obfuscated string table and caches the result
private fun decryptString(indexKey: Int, charKey: Int, seed: Int): String {
  // The slot comes from xoring both arguments with a fixed mask and keeping the low 16 bits; the
  // callers' arithmetic expressions only feed this formula.
  val index = (indexKey xor seed xor 0xffff80e9.toInt()) and 0xffff
  // Each slot is decoded once and then served from decryptedStrings.
  if (decryptedStrings[index] == null) {
    val chars = encryptedStrings[index]!!.toCharArray()
    // The low byte of the first encoded character picks an offset from this 256-entry table; that
    // character is still decoded by the loop below.
    val offset = when (chars[0].code and 255) {
      0 -> 36
      1 -> 61
      2 -> 171
      3 -> 44
      4 -> 224
      5 -> 131
      6 -> 178
      7 -> 89
      8 -> 184
      9 -> 140
      10 -> 159
      11 -> 168
      12 -> 180
      13 -> 45
      14 -> 37
      15 -> 192
      16 -> 49
      17 -> 255
      18 -> 38
      19 -> 149
      20 -> 213
      21 -> 160
      22 -> 251
      23 -> 254
      24 -> 246
      25 -> 68
      26 -> 150
      27 -> 202
      28 -> 210
      29 -> 117
      30 -> 114
      31 -> 188
      32 -> 53
      33 -> 196
      34 -> 69
      35 -> 130
      36 -> 183
      37 -> 252
      38 -> 143
      39 -> 27
      40 -> 155
      41 -> 81
      42 -> 1
      43 -> 156
      44 -> 73
      45 -> 234
      46 -> 66
      47 -> 201
      48 -> 30
      49 -> 25
      50 -> 194
      51 -> 110
      52 -> 128
      53 -> 144
      54 -> 212
      55 -> 65
      56 -> 75
      57 -> 164
      58 -> 162
      59 -> 85
      60 -> 70
      61 -> 233
      62 -> 97
      63 -> 198
      64 -> 147
      65 -> 247
      66 -> 10
      67 -> 31
      68 -> 158
      69 -> 62
      70 -> 137
      71 -> 167
      72 -> 186
      73 -> 219
      74 -> 42
      75 -> 243
      76 -> 239
      77 -> 124
      78 -> 250
      79 -> 11
      80 -> 32
      81 -> 20
      82 -> 122
      83 -> 136
      84 -> 222
      85 -> 84
      86 -> 41
      87 -> 123
      88 -> 79
      89 -> 142
      90 -> 100
      91 -> 187
      92 -> 107
      93 -> 23
      94 -> 55
      95 -> 190
      96 -> 2
      97 -> 57
      98 -> 189
      99 -> 148
      100 -> 95
      101 -> 19
      102 -> 39
      103 -> 105
      104 -> 77
      105 -> 12
      106 -> 108
      107 -> 173
      108 -> 74
      109 -> 67
      110 -> 182
      111 -> 83
      112 -> 121
      113 -> 109
      114 -> 52
      115 -> 226
      116 -> 245
      117 -> 112
      118 -> 141
      119 -> 15
      120 -> 133
      121 -> 139
      122 -> 22
      123 -> 151
      124 -> 204
      125 -> 206
      126 -> 87
      127 -> 179
      128 -> 106
      129 -> 16
      130 -> 96
      131 -> 145
      132 -> 165
      133 -> 129
      134 -> 58
      135 -> 199
      136 -> 54
      137 -> 200
      138 -> 227
      139 -> 216
      140 -> 103
      141 -> 195
      142 -> 17
      143 -> 242
      144 -> 253
      145 -> 33
      146 -> 63
      147 -> 64
      148 -> 215
      149 -> 35
      150 -> 3
      151 -> 88
      152 -> 134
      153 -> 228
      154 -> 47
      155 -> 76
      156 -> 229
      157 -> 157
      158 -> 115
      159 -> 26
      160 -> 203
      161 -> 214
      162 -> 185
      163 -> 82
      164 -> 9
      165 -> 217
      166 -> 249
      167 -> 24
      168 -> 205
      169 -> 169
      170 -> 93
      171 -> 101
      172 -> 127
      173 -> 51
      174 -> 80
      175 -> 104
      176 -> 60
      177 -> 118
      178 -> 120
      179 -> 43
      180 -> 238
      181 -> 170
      182 -> 166
      183 -> 14
      184 -> 208
      185 -> 207
      186 -> 232
      187 -> 244
      188 -> 241
      189 -> 71
      190 -> 92
      191 -> 91
      192 -> 46
      193 -> 98
      194 -> 40
      195 -> 29
      196 -> 113
      197 -> 221
      198 -> 235
      199 -> 18
      200 -> 59
      201 -> 218
      202 -> 132
      203 -> 94
      204 -> 225
      205 -> 223
      206 -> 78
      207 -> 237
      208 -> 163
      209 -> 111
      210 -> 7
      211 -> 174
      212 -> 154
      213 -> 172
      214 -> 230
      215 -> 197
      216 -> 86
      217 -> 175
      218 -> 6
      219 -> 4
      220 -> 135
      221 -> 181
      222 -> 193
      223 -> 152
      224 -> 5
      225 -> 211
      226 -> 13
      227 -> 34
      228 -> 56
      229 -> 153
      230 -> 0
      231 -> 248
      232 -> 90
      233 -> 8
      234 -> 119
      235 -> 191
      236 -> 146
      237 -> 125
      238 -> 209
      239 -> 21
      240 -> 176
      241 -> 28
      242 -> 72
      243 -> 48
      244 -> 99
      245 -> 240
      246 -> 161
      247 -> 177
      248 -> 236
      249 -> 50
      250 -> 138
      251 -> 220
      252 -> 102
      253 -> 116
      254 -> 126
      else -> 231
    }
    // The low byte of charKey xor seed starts the key for even positions and the next byte the key
    // for odd positions, each reduced by the offset and wrapped into 0..255; e.g. a byte of 10
    // with offset 20 gives -10, then 246.
    val mixed = charKey xor seed
    var key = (mixed and 0xff) - offset
    if (key < 0) key += 256
    var key2 = ((mixed and 0xffff) ushr 8) - offset
    if (key2 < 0) key2 += 256
    for (op in chars.indices) {
      if (op % 2 == 0) {
        chars[op] = (chars[op].code xor key).toChar()
        // After each character the key is rotated right by three bits within a byte and mixed with
        // the decoded character, so each character depends on all earlier ones of the same parity.
        key = (((key ushr 3) or (key shl 5)) xor chars[op].code) and 0xff
      } else {
        chars[op] = (chars[op].code xor key2).toChar()
        key2 = (((key2 ushr 3) or (key2 shl 5)) xor chars[op].code) and 0xff
      }
    }
    // Interning lets equal decoded strings share one instance.
    decryptedStrings[index] = String(chars).intern()
  }
  return decryptedStrings[index]!!
}

// Unpacks length-prefixed chunks of a data block into the string table, returns the next free slot
private fun unpackStrings(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
  var index = start
  var length = firstLength
  var position = 0
  while (true) {
    // Each chunk is cut at the current position with the current length; a length running past the
    // end of the data makes substring throw.
    val chars = data.substring(position, position + length).toCharArray()
    var i = 0
    do {
      // Characters are xored with key combined with a mask cycling through seven values,
      // restarting at each chunk's first character; the do-while touches chars[0] before testing
      // size, so every chunk must be at least one character long.
      val mask = when (i % 7) {
        0 -> 70
        1 -> 54
        2 -> 1
        3 -> 6
        4 -> 65
        5 -> 74
        else -> 55
      }
      chars[i] = (chars[i].code xor (key xor mask)).toChar()
      i++
    } while (i < chars.size)
    target[index++] = String(chars).intern()
    position += length
    // The character after a chunk holds the next chunk's length and is skipped; once the data is
    // used up, the next free slot is returned so another block can continue there.
    if (position >= data.length) return index
    length = data[position].code
    position++
  }
}

/**
 * Two blocks fill the table in turn, the second starting at the slot the first returned; together
 * they must fit in 19 slots.
 */
private val encryptedStrings: Array<String?> = arrayOfNulls<String>(19).also { strings ->
  val next = unpackStrings("", 16, 99, strings, 0)
  unpackStrings("", 11, 88, strings, next)
}

/**
 * Cache parallel to encryptedStrings, filled lazily by decryptString; a null slot means not yet
 * decoded.
 */
private val decryptedStrings: Array<String?> = arrayOfNulls(19)
