/*
 * Checks whether a requested forwarded port can be added next to the ports already forwarded. It
 * returns null when it can, and otherwise a PortForwardingResult describing the first check that
 * failed. validatePort picks a path from the port's configuration kind: global and per-client
 * direct ports go through validateDirectPort, per-client reversed ports through
 * validateReversePort, and exposed ports through the range check alone. The direct and reversed
 * paths check in the same order: range, then duplicates found by ForwardedPortsFilter, then a
 * search for direct/reversed pairs that form a cycle. Message texts come from decodeString, which
 * reads the table filled in the init block and caches each entry.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration

/**
 * Holds no port state of its own, so each check works only on the ports list passed in.
 */
object ForwardedPortValidator {
  // Encoded string table and the cache of its decoded entries
  private val encodedStrings: Array<String?>
  /**
   * Same size as encodedStrings; an entry stays null until decodeString first asks for that slot.
   */
  private val decodedStrings: Array<String?>

  init {
    // The table is stored in two parts, each split into length-prefixed chunks
    val strings = arrayOfNulls<String>(8)
    var count = 0
    var data = ""
    var dataLength = data.length
    var chunkLength = 5
    var position = -1
    var key = 19
    var secondPart = false
    // Each pass cuts one chunk of chunkLength chars, unmasks it and stores it in the next slot,
    // and the char right after a chunk gives the next chunk's length. When the first part ends,
    // the loop restarts on the second part with a new key and starting length, and it stops when
    // that part ends.
    while (true) {
      position++
      val chars = data.substring(position, position + chunkLength).toCharArray()
      var index = 0
      do {
        // Each char is XORed with the part's key combined with chunkMask of its position modulo 7,
        // so the mask pattern repeats every seven chars.
        chars[index] = (chars[index].code xor (key xor chunkMask(index % 7))).toChar()
        index++
      } while (index < chars.size)
      strings[count++] = String(chars).intern()
      position += chunkLength
      if (position < dataLength) {
        chunkLength = data[position].code
        continue
      }
      if (secondPart) {
        break
      }
      data = ""
      dataLength = data.length
      chunkLength = 'C'.code
      position = -1
      key = 62
      secondPart = true
    }
    encodedStrings = strings
    decodedStrings = arrayOfNulls(8)
  }

  fun validatePort(ports: List<ForwardedPort>, port: ForwardedPort): PortForwardingResult? {
    val configuration = port.configuration
    val result = when {
      // Global and per-client direct ports share one path. A configuration of any other kind makes
      // error() throw IllegalStateException with the class name appended.
      configuration.isGlobalForwardedPort ||
      configuration.isPerClientDirectForwardedPort -> validateDirectPort(ports, port)
      configuration.isPerClientReversedForwardedPort -> validateReversePort(ports, port)
      configuration.isExposedPort-> validateExposedPort(port)
      else -> error(decodeString(-1286105337, -1286107952, 91578578793876L.toInt()) + configuration::class.simpleName)
    }

    // Logs the outcome, which is null when every check passed.
    logger.debug { decodeString(-1286105338, 1286092236, 91578578793876L.toInt()) + result }
    return result
  }

  /**
   * Returns PortOutOfValidRange, carrying the number and the allowed range, when portNumber lies
   * outside that range, and null otherwise. The other validators return this result as soon as it
   * is non-null.
   */
  fun validatePortInRange(portNumber: Int): PortForwardingResult? {
    if (portNumber !in PortForwardingConfiguration.getValidPortsRange()) {
      return PortForwardingResult.PortOutOfValidRange(portNumber, PortForwardingConfiguration.getValidPortsRange())
    }
    return null
  }

  private fun validateDirectPort(
    ports: List<ForwardedPort>,
    forwardedPort: ForwardedPort
  ): PortForwardingResult? {
    val configuration = forwardedPort.configuration
    // Only the dispatch in validatePort is expected to call this; a configuration of the wrong
    // kind makes require throw IllegalArgumentException.
    require(configuration.isGlobalForwardedPort||
            configuration.isPerClientDirectForwardedPort) {
      decodeString(-1502834148, 1502817470, 86454899536009L.toInt()) + configuration.javaClass.simpleName
    }
    val targetPortNumber = forwardedPort.targetPortNumber

    // The range is checked first, so an out-of-range number never reaches the filters.
    validatePortInRange(targetPortNumber)?.let { return it }

    val portsWithTargetPortNumber = with(ForwardedPortsFilter) { ports.filterBackendForwardedPorts(targetPortNumber) }
    // Duplicates are checked before cycles, so a port that is both already forwarded and cyclic
    // reports PortAlreadyForwarded.
    if (portsWithTargetPortNumber.isNotEmpty()) {
      return PortForwardingResult.PortAlreadyForwarded(targetPortNumber)
    }

    // Looks for an existing direct/reversed pair around this number in the current list.
    if (isBackendCyclicForwarding(ports, targetPortNumber)) {
      return PortForwardingResult.CyclicForwardingError(targetPortNumber)
    }

    return null
  }

  private fun validateReversePort(
    ports: List<ForwardedPort>,
    forwardedPort: ForwardedPort
  ): PortForwardingResult? {
    val configuration = forwardedPort.configuration
    require(configuration.isPerClientReversedForwardedPort) {
      decodeString(-1099423268, 1099419503, 139458687517512L.toInt()) + configuration.javaClass.simpleName
    }
    // The reversed port's own number is read from targetPortNumber and checked against frontend
    // ports, mirroring the direct path.
    val sourcePortNumber = forwardedPort.targetPortNumber

    validatePortInRange(sourcePortNumber)?.let { return it }

    val portsWithSourcePortNumber = with(ForwardedPortsFilter) { ports.filterFrontendForwardedPorts(sourcePortNumber) }
    if (portsWithSourcePortNumber.isNotEmpty()) {
      return PortForwardingResult.PortAlreadyForwarded(sourcePortNumber)
    }

    if (isFrontendCyclicForwarding(ports, sourcePortNumber)) {
      return PortForwardingResult.CyclicForwardingError(sourcePortNumber)
    }

    return null
  }

  private fun validateExposedPort(forwardedPort: ForwardedPort): PortForwardingResult? {
    val configuration = forwardedPort.configuration
    require(configuration.isExposedPort) {
      decodeString(1947688415, 1947687174, 46203310489416L.toInt()) + configuration::class.simpleName
    }
    val sourcePortNumber = forwardedPort.targetPortNumber
    // Exposed ports only need a number in the valid range; they are not checked for duplicates or
    // cycles.
    return validatePortInRange(sourcePortNumber)
  }


  private fun isCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    if (isBackendCyclicForwarding(ports, portNumber)) {
      return true
    }

    if (isFrontendCyclicForwarding(ports, portNumber)) {
      return true
    }

    return false
  }

  private fun isBackendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    // Collects direct ports whose target is portNumber. If none exist, no pair can form a cycle,
    // so the reversed ports are not even filtered.
    val directForwardingPorts = with(ForwardedPortsFilter) { ports.filterForwardedPortsByTargetPortNumber(PortDirectionType.DIRECT, portNumber) }
    if (directForwardingPorts.isEmpty()) {
      return false
    }

    // Reversed ports are matched by their counterpart, the side opposite to the direct ports'
    // target.
    val reverseForwardingPorts = with(ForwardedPortsFilter) { ports.filterForwardedPortsByCounterpartPortNumber(PortDirectionType.REVERSED, portNumber) }
    if (reverseForwardingPorts.isEmpty()) {
      return false
    }

    // Tries every direct/reversed pair and returns at the first cyclic one, so the cost grows with
    // the product of the two group sizes.
    for (directPort in directForwardingPorts) {
      for (reversePort in reverseForwardingPorts) {
        if (isPortsCauseCyclicForwarding(directPort = directPort, reversePort = reversePort)) {
          return true
        }
      }
    }

    return false
  }

  private fun isFrontendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    // Mirror of the backend check with the roles swapped: direct ports are matched by counterpart
    // and reversed ports by target.
    val directForwardingPorts = with(ForwardedPortsFilter) { ports.filterForwardedPortsByCounterpartPortNumber(PortDirectionType.DIRECT, portNumber) }
    if (directForwardingPorts.isEmpty()) {
      return false
    }

    val reverseForwardingPorts = with(ForwardedPortsFilter) { ports.filterForwardedPortsByTargetPortNumber(PortDirectionType.REVERSED, portNumber) }
    if (reverseForwardingPorts.isEmpty()) {
      return false
    }

    for (directPort in directForwardingPorts) {
      for (reversePort in reverseForwardingPorts) {
        if (isPortsCauseCyclicForwarding(directPort = directPort, reversePort = reversePort)) {
          return true
        }
      }
    }

    return false
  }

  private fun isPortsCauseCyclicForwarding(directPort: ForwardedPort, reversePort: ForwardedPort): Boolean {
    // A pair is cyclic when each port's target equals the other's counterpart. For example, a
    // direct port with target 8080 and counterpart 9090 and a reversed port with target 9090 and
    // counterpart 8080 match, while changing either number on the reversed port breaks the match.
    val isCyclic = directPort.targetPortNumber == reversePort.counterpartPortNumber &&
    directPort.counterpartPortNumber == reversePort.targetPortNumber
    return isCyclic
  }

  private val logger = logger<ForwardedPortValidator>()

  // Per-position mask used while unpacking the string table
  private fun chunkMask(index: Int): Int = when (index) {
    0 -> 20
    1 -> 65
    2 -> 115
    3 -> 122
    4 -> 53
    5 -> 39
    else -> 16
  }

  // Decodes an entry of the string table on first use and caches it
  private fun decodeString(id: Int, seed: Int, salt: Int): String {
    // The low 16 bits of id xor salt xor a fixed mask select the table slot, so the same id and
    // salt always map to the same cached entry.
    val index = (id xor salt xor 0xffffe291.toInt()) and 0xffff
    if (decodedStrings[index] == null) {
      val chars = encodedStrings[index]!!.toCharArray()
      // The low byte of the first encoded char goes through substitution to give an offset
      // subtracted from both starting keys.
      val offset = substitution(chars[0].code and 0xff)
      val mixed = seed xor salt
      // The low byte of seed xor salt starts the key for even positions and the next byte starts
      // the key for odd positions. A negative result wraps by adding 256: 10 minus an offset of 30
      // gives -20, then 236.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        // Even and odd positions are decoded with separate running keys. After each char, its key
        // is rotated right by 3 within 8 bits and XORed with the decoded char; for example, a key
        // of 1 becomes 32 before the XOR. So each output char depends on the earlier chars of the
        // same parity.
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Cached, so later calls for the same slot skip decoding.
      decodedStrings[index] = String(chars).intern()
    }
    return decodedStrings[index]!!
  }

  /**
   * Maps the byte taken from the first encoded char to the key offset used by decodeString; any
   * value not listed falls to the last branch.
   */
  private fun substitution(value: Int): Int = when (value) {
    0 -> 47
    1 -> 141
    2 -> 91
    3 -> 44
    4 -> 55
    5 -> 251
    6 -> 182
    7 -> 59
    8 -> 61
    9 -> 20
    10 -> 70
    11 -> 214
    12 -> 23
    13 -> 101
    14 -> 89
    15 -> 210
    16 -> 194
    17 -> 157
    18 -> 81
    19 -> 195
    20 -> 189
    21 -> 216
    22 -> 231
    23 -> 14
    24 -> 41
    25 -> 10
    26 -> 54
    27 -> 160
    28 -> 38
    29 -> 112
    30 -> 199
    31 -> 205
    32 -> 207
    33 -> 226
    34 -> 26
    35 -> 250
    36 -> 175
    37 -> 74
    38 -> 109
    39 -> 126
    40 -> 248
    41 -> 181
    42 -> 223
    43 -> 159
    44 -> 102
    45 -> 68
    46 -> 83
    47 -> 115
    48 -> 49
    49 -> 105
    50 -> 192
    51 -> 243
    52 -> 143
    53 -> 221
    54 -> 179
    55 -> 99
    56 -> 153
    57 -> 249
    58 -> 234
    59 -> 125
    60 -> 204
    61 -> 22
    62 -> 152
    63 -> 90
    64 -> 224
    65 -> 229
    66 -> 19
    67 -> 230
    68 -> 131
    69 -> 149
    70 -> 28
    71 -> 197
    72 -> 108
    73 -> 128
    74 -> 35
    75 -> 37
    76 -> 239
    77 -> 201
    78 -> 155
    79 -> 174
    80 -> 145
    81 -> 51
    82 -> 66
    83 -> 236
    84 -> 86
    85 -> 1
    86 -> 166
    87 -> 158
    88 -> 107
    89 -> 5
    90 -> 30
    91 -> 0
    92 -> 212
    93 -> 60
    94 -> 233
    95 -> 16
    96 -> 127
    97 -> 103
    98 -> 92
    99 -> 213
    100 -> 148
    101 -> 169
    102 -> 215
    103 -> 191
    104 -> 186
    105 -> 84
    106 -> 18
    107 -> 67
    108 -> 246
    109 -> 164
    110 -> 232
    111 -> 17
    112 -> 24
    113 -> 150
    114 -> 237
    115 -> 138
    116 -> 227
    117 -> 117
    118 -> 42
    119 -> 245
    120 -> 129
    121 -> 100
    122 -> 235
    123 -> 4
    124 -> 165
    125 -> 206
    126 -> 110
    127 -> 135
    128 -> 183
    129 -> 72
    130 -> 122
    131 -> 177
    132 -> 98
    133 -> 7
    134 -> 139
    135 -> 140
    136 -> 58
    137 -> 40
    138 -> 247
    139 -> 21
    140 -> 163
    141 -> 200
    142 -> 137
    143 -> 96
    144 -> 178
    145 -> 76
    146 -> 172
    147 -> 2
    148 -> 78
    149 -> 85
    150 -> 162
    151 -> 203
    152 -> 147
    153 -> 121
    154 -> 73
    155 -> 209
    156 -> 173
    157 -> 94
    158 -> 142
    159 -> 62
    160 -> 39
    161 -> 211
    162 -> 187
    163 -> 184
    164 -> 154
    165 -> 113
    166 -> 170
    167 -> 220
    168 -> 12
    169 -> 8
    170 -> 6
    171 -> 46
    172 -> 132
    173 -> 114
    174 -> 242
    175 -> 11
    176 -> 188
    177 -> 133
    178 -> 34
    179 -> 25
    180 -> 97
    181 -> 45
    182 -> 241
    183 -> 118
    184 -> 111
    185 -> 88
    186 -> 119
    187 -> 244
    188 -> 171
    189 -> 130
    190 -> 222
    191 -> 218
    192 -> 33
    193 -> 198
    194 -> 116
    195 -> 217
    196 -> 75
    197 -> 254
    198 -> 123
    199 -> 156
    200 -> 3
    201 -> 161
    202 -> 80
    203 -> 196
    204 -> 71
    205 -> 219
    206 -> 57
    207 -> 93
    208 -> 202
    209 -> 15
    210 -> 77
    211 -> 27
    212 -> 79
    213 -> 56
    214 -> 65
    215 -> 252
    216 -> 193
    217 -> 48
    218 -> 228
    219 -> 238
    220 -> 253
    221 -> 176
    222 -> 120
    223 -> 146
    224 -> 180
    225 -> 64
    226 -> 134
    227 -> 225
    228 -> 29
    229 -> 240
    230 -> 69
    231 -> 87
    232 -> 151
    233 -> 43
    234 -> 124
    235 -> 9
    236 -> 53
    237 -> 208
    238 -> 52
    239 -> 50
    240 -> 190
    241 -> 255
    242 -> 32
    243 -> 63
    244 -> 95
    245 -> 136
    246 -> 106
    247 -> 82
    248 -> 36
    249 -> 31
    250 -> 168
    251 -> 144
    252 -> 167
    253 -> 13
    254 -> 185
    else -> 104
  }
}
