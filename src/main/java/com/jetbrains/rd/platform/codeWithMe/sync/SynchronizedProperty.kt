/*
 * Holds one StateValue behind a ReentrantLock and accepts a new value only when the transition
 * rules in tryUpdate allow it, throwing IllegalStateException for forbidden moves. Writes go
 * through the value setter, set or assignIfChanged; each reaches tryUpdate, which takes the lock,
 * and the change signal fires afterwards only when tryUpdate reports a real change. advise hands a
 * subscriber the current value and subscribes it in one locked step. The companion builds a table
 * of encoded message strings when the class loads, and decode turns them into exception texts on
 * first use and caches them. reset puts the state back to EmptyValue without notifying
 * subscribers.
 */
package com.jetbrains.rd.platform.codeWithMe.sync

import com.intellij.openapi.rd.IPropertyViewWithFlow
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.Signal
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Thread safe property of [StateValue] that rejects invalid state transitions.
 */
class SynchronizedProperty : IProperty<StateValue>, IPropertyViewWithFlow<StateValue> {
    /**
     * Guards current and the check-then-update in tryUpdate and assignIfChanged; it is reentrant,
     * so assignIfChanged can call tryUpdate while already holding it.
     */
    private val lock = ReentrantLock()
    /**
     * Starts as EmptyValue; it is written only inside tryUpdate and reset, both under lock.
     */
    private var current: StateValue = EmptyValue
    /**
     * Fired outside the lock by the setter and assignIfChanged, and only after a successful
     * tryUpdate, so a rejected or no-op write notifies no one.
     */
    private val changeSignal = Signal<StateValue>()

    companion object {
        /** Whether [property] has not yet finished or been cancelled. */
        @JvmStatic
        fun isRunning(property: SynchronizedProperty): Boolean =
            property.value.let { it == EmptyValue || it == ActiveValue || it == ClosedValue }

        /** Whether [property] holds a connection that was made and has not yet finished or been cancelled. */
        @JvmStatic
        fun isConnected(property: SynchronizedProperty): Boolean =
            property.value.let { it == ActiveValue || it == ClosedValue }

        // Slots are addressed by the index computed in decode; encodedStrings is filled once in
        // init, and decodedStrings starts empty and fills lazily as ids are requested.
        private val encodedStrings: Array<String?>
        private val decodedStrings: Array<String?>

        init {
            // The chunks from both data blocks go into this one array in order, with count running
            // across blocks, so the second block's strings follow the first block's.
            val strings = arrayOfNulls<String>(13)
            var count = 0
            // each data block holds length-prefixed chunks, masked with the block's key
            for ((data, key) in arrayOf("" to 11, "" to 27)) {
                // The first chunk of a block always has length 8; every later chunk length is read
                // from the single character just before that chunk.
                var chunkLength = 8
                var pos = 0
                while (true) {
                    // pos marks the start of the current chunk; substring throws if a length
                    // prefix points past the end of the data.
                    val chars = data.substring(pos, pos + chunkLength).toCharArray()
                    var j = 0
                    do {
                        // The mask cycles through seven values by position in the chunk, and it is
                        // XORed with the block key before being applied to the character.
                        val mask = when (j % 7) {
                            0 -> 37
                            1 -> 39
                            2 -> 95
                            3 -> 110
                            4 -> 38
                            5 -> 20
                            else -> 114
                        }
                        // XOR with the same value undoes itself, so this step turns a stored chunk
                        // character into the form decode expects.
                        chars[j] = (chars[j].code xor (key xor mask)).toChar()
                        j++
                    } while (j < chars.size)
                    // Interning makes equal texts share one String instance.
                    strings[count++] = String(chars).intern()
                    pos += chunkLength
                    // The loop ends when the last chunk reaches the end of the block; otherwise
                    // the next character is a length prefix that is consumed before the next
                    // chunk.
                    if (pos >= data.length) break
                    chunkLength = data[pos].code
                    pos++
                }
            }
            encodedStrings = strings
            // Same size as encodedStrings, so any index valid for one is valid for the other.
            decodedStrings = arrayOfNulls(13)
        }

        /** Returns the string stored under the given id, decoding it on first use. */
        private fun decode(id: Int, seed: Int, salt: Int): String {
            // The id is mixed with salt and a fixed constant, then cut to 16 bits to form the
            // array index; an index of 13 or more throws ArrayIndexOutOfBoundsException.
            val index = (id xor salt xor 0xdac) and 0xffff
            // The work below runs only on the first request for an index; later calls return the
            // cached text.
            if (decodedStrings[index] == null) {
                val chars = encodedStrings[index]!!.toCharArray()
                // The low byte of the first stored character selects a per-string offset from this
                // 256-entry table, and the first character is then decoded along with the rest.
                val offset = when (chars[0].code and 0xff) {
                    0 -> 59
                    1 -> 184
                    2 -> 33
                    3 -> 255
                    4 -> 202
                    5 -> 26
                    6 -> 12
                    7 -> 207
                    8 -> 147
                    9 -> 215
                    10 -> 170
                    11 -> 31
                    12 -> 49
                    13 -> 212
                    14 -> 3
                    15 -> 83
                    16 -> 42
                    17 -> 47
                    18 -> 137
                    19 -> 197
                    20 -> 129
                    21 -> 18
                    22 -> 130
                    23 -> 146
                    24 -> 188
                    25 -> 114
                    26 -> 251
                    27 -> 51
                    28 -> 139
                    29 -> 66
                    30 -> 189
                    31 -> 172
                    32 -> 134
                    33 -> 236
                    34 -> 242
                    35 -> 94
                    36 -> 156
                    37 -> 223
                    38 -> 187
                    39 -> 141
                    40 -> 2
                    41 -> 89
                    42 -> 10
                    43 -> 110
                    44 -> 95
                    45 -> 123
                    46 -> 14
                    47 -> 19
                    48 -> 120
                    49 -> 220
                    50 -> 40
                    51 -> 4
                    52 -> 125
                    53 -> 204
                    54 -> 108
                    55 -> 227
                    56 -> 109
                    57 -> 9
                    58 -> 46
                    59 -> 252
                    60 -> 150
                    61 -> 237
                    62 -> 45
                    63 -> 239
                    64 -> 91
                    65 -> 228
                    66 -> 70
                    67 -> 180
                    68 -> 199
                    69 -> 68
                    70 -> 115
                    71 -> 151
                    72 -> 133
                    73 -> 245
                    74 -> 84
                    75 -> 82
                    76 -> 169
                    77 -> 101
                    78 -> 144
                    79 -> 200
                    80 -> 24
                    81 -> 111
                    82 -> 246
                    83 -> 196
                    84 -> 136
                    85 -> 186
                    86 -> 35
                    87 -> 8
                    88 -> 254
                    89 -> 138
                    90 -> 22
                    91 -> 140
                    92 -> 117
                    93 -> 6
                    94 -> 127
                    95 -> 64
                    96 -> 194
                    97 -> 249
                    98 -> 174
                    99 -> 112
                    100 -> 32
                    101 -> 201
                    102 -> 119
                    103 -> 233
                    104 -> 229
                    105 -> 98
                    106 -> 87
                    107 -> 96
                    108 -> 177
                    109 -> 29
                    110 -> 232
                    111 -> 182
                    112 -> 192
                    113 -> 78
                    114 -> 126
                    115 -> 105
                    116 -> 203
                    117 -> 56
                    118 -> 72
                    119 -> 34
                    120 -> 13
                    121 -> 50
                    122 -> 90
                    123 -> 93
                    124 -> 161
                    125 -> 128
                    126 -> 43
                    127 -> 162
                    128 -> 15
                    129 -> 148
                    130 -> 145
                    131 -> 219
                    132 -> 103
                    133 -> 124
                    134 -> 17
                    135 -> 53
                    136 -> 240
                    137 -> 238
                    138 -> 167
                    139 -> 166
                    140 -> 81
                    141 -> 67
                    142 -> 21
                    143 -> 52
                    144 -> 226
                    145 -> 104
                    146 -> 58
                    147 -> 39
                    148 -> 216
                    149 -> 102
                    150 -> 210
                    151 -> 185
                    152 -> 5
                    153 -> 250
                    154 -> 121
                    155 -> 205
                    156 -> 164
                    157 -> 198
                    158 -> 75
                    159 -> 149
                    160 -> 135
                    161 -> 107
                    162 -> 27
                    163 -> 195
                    164 -> 92
                    165 -> 221
                    166 -> 179
                    167 -> 244
                    168 -> 171
                    169 -> 88
                    170 -> 30
                    171 -> 79
                    172 -> 248
                    173 -> 175
                    174 -> 113
                    175 -> 163
                    176 -> 80
                    177 -> 54
                    178 -> 155
                    179 -> 160
                    180 -> 65
                    181 -> 132
                    182 -> 71
                    183 -> 61
                    184 -> 225
                    185 -> 153
                    186 -> 209
                    187 -> 36
                    188 -> 247
                    189 -> 63
                    190 -> 62
                    191 -> 206
                    192 -> 48
                    193 -> 106
                    194 -> 116
                    195 -> 190
                    196 -> 208
                    197 -> 231
                    198 -> 37
                    199 -> 152
                    200 -> 100
                    201 -> 213
                    202 -> 234
                    203 -> 176
                    204 -> 118
                    205 -> 11
                    206 -> 241
                    207 -> 16
                    208 -> 55
                    209 -> 193
                    210 -> 211
                    211 -> 1
                    212 -> 60
                    213 -> 23
                    214 -> 157
                    215 -> 158
                    216 -> 7
                    217 -> 222
                    218 -> 99
                    219 -> 44
                    220 -> 142
                    221 -> 224
                    222 -> 168
                    223 -> 41
                    224 -> 178
                    225 -> 131
                    226 -> 77
                    227 -> 154
                    228 -> 183
                    229 -> 28
                    230 -> 86
                    231 -> 214
                    232 -> 218
                    233 -> 217
                    234 -> 76
                    235 -> 57
                    236 -> 243
                    237 -> 159
                    238 -> 181
                    239 -> 38
                    240 -> 97
                    241 -> 173
                    242 -> 25
                    243 -> 0
                    244 -> 253
                    245 -> 165
                    246 -> 143
                    247 -> 20
                    248 -> 73
                    249 -> 191
                    250 -> 69
                    251 -> 85
                    252 -> 230
                    253 -> 235
                    254 -> 74
                    else -> 122
                }
                // seed xor salt supplies two starting key bytes: the low byte for even positions
                // and the next byte for odd positions.
                val mixed = seed xor salt
                // Subtracting the offset can go negative, so 256 is added to bring the key back
                // into 0..255; for example a low byte of 10 with an offset of 30 gives -20, then
                // 236.
                var evenKey = (mixed and 0xff) - offset
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate keys that evolve independently, so each key
                // depends only on characters in its own positions.
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        // The key is rotated right by 3 within 8 bits and then XORed with the
                        // character just decoded; for example, key 1 rotates to 32, and after
                        // decoding 'A' (65) the next even key is 32 xor 65 = 97.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // Stored back so the next request for this index skips decoding.
                decodedStrings[index] = String(chars).intern()
            }
            return decodedStrings[index]!!
        }
    }

    override var value: StateValue
        get() = current
        set(newValue) {
            // tryUpdate does the locking and validation; a false result means no change or an
            // ignored transition, and then nothing is fired.
            if (tryUpdate(newValue)) {
                changeSignal.fire(newValue)
            }
        }

    /**
     * Delegates to the value setter, so it follows the same transition rules and notification.
     */
    override fun set(value: StateValue) {
        this.value = value
    }

    /**
     * Unlike the setter, this only writes while the state is EmptyValue or ActiveValue, and from
     * any other state it returns false without calling tryUpdate, so no exception is thrown there.
     */
    fun assignIfChanged(value: StateValue): Boolean {
        var result: Boolean
        lock.withLock {
            // The state check and tryUpdate run under one lock hold, so another thread cannot
            // change the state between them.
            result = when (this.value) {
                EmptyValue, ActiveValue -> tryUpdate(value)
                else -> false
            }
        }
        // Notification happens after the lock is released, so handlers that write back to this
        // property do not run while it is locked.
        if (result) {
            changeSignal.fire(value)
        }
        return result
    }

    /**
     * Inline so requestEffect can use non-local returns; it runs only when assignIfChanged reports
     * that the state changed.
     */
    inline fun setIfChangedThen(value: StateValue, requestEffect: () -> Unit) {
        if (assignIfChanged(value)) {
            requestEffect()
        }
    }

    override fun asFlow(): Flow<StateValue> = ValueFlow(this)

    override fun advise(lifetime: Lifetime, handler: (StateValue) -> Unit) {
        // A terminated lifetime gets neither the current value nor a subscription.
        if (!lifetime.isAlive) return
        // Delivering the current value and subscribing under the lock keeps tryUpdate from
        // changing the state between the two steps; the handler runs while the lock is held.
        lock.withLock {
            handler(value)
            this.change.advise(lifetime, handler)
        }
    }

    override val change: ISource<StateValue>
        get() = changeSignal

    /**
     * Bypasses tryUpdate, which rejects every write of EmptyValue, and fires no change.
     */
    fun reset() {
        lock.withLock {
            current = EmptyValue
        }
    }

    /**
     * Returns true only when current was replaced; returns false for an equal value and for
     * ignored transitions; throws IllegalStateException for transitions the rules forbid.
     */
    private fun tryUpdate(value: StateValue): Boolean {
        // toInt keeps only the low 32 bits of the long; this value is passed as the salt to every
        // decode call below.
        val stringKey = 54884061598286L.toInt()

        lock.withLock {
            // Writing the same value again is a no-op, so repeated writes fire nothing.
            if (current == value) return false

            // EmptyValue can never be written through this path, whatever the current state; only
            // reset restores it.
            if (value == EmptyValue)
                throw IllegalStateException(decode(-1325473823, -1325486096, stringKey) + current + decode(-1325473818, -1325477949, stringKey))

            // From ClosedValue, a later ClosedValue or CancelledValue is ignored; from
            // FinishedValue, FinishedValue or CancelledValue is ignored; CancelledValue accepts
            // nothing else; any other move out of these three states throws with a message that
            // includes both states.
            current = when (current) {
                is ClosedValue -> when (value) {
                    is EmptyValue -> throw IllegalStateException(decode(-1325473817, -1325481460, stringKey))
                    is ClosedValue, is CancelledValue -> return false
                    is FinishedValue -> throw IllegalStateException(decode(-1325473820, -1325474839, stringKey) + current + decode(-1325473819, -1325485956, stringKey) + value)
                    is ActiveValue -> throw IllegalStateException(decode(-1325473814, -1325482619, stringKey) + current + decode(-1325473813, -1325486634, stringKey) + value)
                }
                is FinishedValue -> when (value) {
                    is EmptyValue -> throw IllegalStateException(decode(-1325473816, -1325473354, stringKey))
                    is ClosedValue -> throw IllegalStateException(decode(-1325473814, -1325482619, stringKey) + current + decode(-1325473813, -1325486634, stringKey) + value)
                    is FinishedValue, is CancelledValue -> return false
                    is ActiveValue -> throw IllegalStateException(decode(-1325473814, -1325482619, stringKey) + current + decode(-1325473813, -1325486634, stringKey) + value)
                }
                is CancelledValue -> when (value) {
                    is EmptyValue -> throw IllegalStateException(decode(-1325473816, -1325473354, stringKey))
                    is ClosedValue, is ActiveValue, is FinishedValue -> throw IllegalStateException(decode(-1325473814, -1325482619, stringKey) + current + decode(-1325473813, -1325486634, stringKey) + value)
                    is CancelledValue -> {
                        return false
                    }
                }
                else -> {
                    // From EmptyValue or ActiveValue, any value except EmptyValue is accepted as
                    // the new state.
                    value
                }
            }
            // Reached only after current was assigned, because every no-change branch above
            // returns false earlier.
            return true
        }
    }
}
