/*
 * Serves console filtering for a client project session over the protocol model. An applyFilter
 * request runs the project's stack-trace and/or console filters over the supplied text and returns
 * one highlighter or hyperlink model per match, each tagged with a backend id. A navigate request
 * recomputes the same matches for the same text, finds the one whose model equals the hyperlink
 * sent back, and opens it. Both handlers run as non-blocking read actions on the application
 * executor and expire with the service lifetime. The companion object holds a static flag touched
 * during construction and a lazily decoded string table used for one log message.
 */
package com.jetbrains.rdserver.filters

import com.intellij.execution.filters.CompositeFilter
import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.execution.impl.EditorHyperlinkSupport
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.unscramble.AnalyzeStacktraceUtil
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.FilterHighlighterModel
import com.jetbrains.rd.ide.model.FilterHighlighterModelBase
import com.jetbrains.rd.ide.model.FilterHyperlinkModel
import com.jetbrains.rd.ide.model.FilterKind
import com.jetbrains.rd.ide.model.filterProviderModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.daemon.BackendHighlighterRegistrationsHost
import com.jetbrains.rdserver.daemon.toModel

/**
 * The protocol handlers are bound asynchronously on the UI from the constructor, so requests are
 * not served until that coroutine has run bindWithModel.
 */
class BackendConsoleFilterHost(private val session: ClientProjectSession) : LifetimedService() {
    /**
     * Source of hyperlink ids handed out by applyFilter. It only ever increments, so ids from one
     * service instance do not repeat until the Long wraps.
     */
    private var idCounter: Long = 0
    init {
        // The flag is sampled before the UI coroutine is launched, so the check below sees the
        // value from construction time, not any value the coroutine writes later.
        val wasGuarded = guardFlag
        serviceLifetime.launchOnUi {
            val wasGuarded1 = guardFlag
            bindWithModel()
            val ts = ActionTimestamp.getMarker()
            // When no marker is present, the coroutine stops here and leaves guardFlag unchanged.
            if (ts == null) return@launchOnUi
            guardFlag = !wasGuarded1
        }
        // This runs synchronously in the constructor and does not wait for the launched coroutine.
        if (wasGuarded) {
            ActionTimestamp.setMarker("")
        }
    }

    /**
     * Both handlers are scoped to serviceLifetime, so they stop being served once the service is
     * disposed.
     */
    private fun bindWithModel() {
        val filterProviderModel = session.protocolModel.filterProviderModel

        // Console hyperlink navigation: recompute the items for the text and navigate to the one
        // matching the requested hyperlink
        filterProviderModel.navigate.advise(serviceLifetime) { request ->
            ReadAction
                .nonBlocking<Filter.ResultItem?> {
                    // Matching works because createModel is deterministic for the same text,
                    // filter kind and id. Since the id is taken from the request, the comparison
                    // effectively matches on offsets, attribute key and properties. If no
                    // recomputed item matches, the result is null and navigation silently does
                    // nothing.
                    val resultItems = calculateItems(request.text, request.filterKind)
                    // Choose result item, which corresponds to backend-assigned Id
                    resultItems.firstOrNull { resultItem ->
                        createModel(resultItem, request.hyperlink.id) == request.hyperlink
                    }
                }
                .expireWhen { serviceLifetime.isNotAlive }
                .withDocumentsCommitted(session.project).finishOnUiThread(ModalityState.any()) { resultItem ->
                    resultItem?.hyperlinkInfo?.navigate(session.project)
                }
                .submit(AppExecutorUtil.getAppExecutorService())
        }

        // Returns list of console hyperlinks for the given text & filter
        filterProviderModel.applyFilter.set { lt, request ->
            val resultTask = RdTask<List<FilterHighlighterModelBase>>()
            // The handler returns resultTask immediately. The list is delivered later, when the
            // read action completes on the executor.
            ReadAction
                .nonBlocking {
                    // Any exception from the filters is logged, and the client receives an empty
                    // list instead of a failed task.
                    val result = runCatching {
                        // The id is taken before createModel runs, so an item that produces no
                        // model still consumes an id. mapNotNull then drops that item from the
                        // reply.
                        calculateItems(request.text, request.filterKind).mapNotNull { resultItem ->
                            val id = idCounter++ // Unique backend id for hyperlink
                            createModel(resultItem, id)
                        }
                    }.getOrLogException(LOG) ?: listOf()

                    // The task is completed from inside the read action, on the executor thread,
                    // rather than on the UI thread.
                    resultTask.set(result)
                }
                .expireWhen { serviceLifetime.isNotAlive }
                .withDocumentsCommitted(session.project).submit(AppExecutorUtil.getAppExecutorService())
            // This value is the task the protocol sees as the response to applyFilter.
            resultTask
        }
    }

    /**
     * Wraps the raw text in a read-only in-memory document. Line filters run first, then heavy
     * filters if any composite member asks for them. The returned offsets are relative to the
     * start of text.
     */
    private fun calculateItems(text: String, filterKind: FilterKind): List<Filter.ResultItem> {
        val document = DocumentImpl(text, true).apply {
            setReadOnly(true)
        }
        val filter = createFilter(filterKind)
        val result = mutableListOf<Filter.ResultItem>()
        // An empty string still yields one line, so the line filters run at least once.
        for (lineNumber in 0 until document.lineCount) {
            val lineStartOffset = document.getLineStartOffset(lineNumber)
            val line = EditorHyperlinkSupport.getLineText(document, lineNumber, true)
            // The end offset passed is the line's document offset plus its length. For example, in
            // "ab\ncd" the last line starts at 3, so applyFilter("cd", 5) is called and filters
            // can report absolute offsets. A null result skips the line.
            val lineResult = filter.applyFilter(line, lineStartOffset + line.length) ?: continue
            result.addAll(lineResult.getResultItems())
        }

        // Without heavy filters, only line-level results are returned.
        if (!filter.shouldRunHeavy()) {
            return result
        }

        filter.applyHeavyFilter(document, 0, 0) {
            result.addAll(it.getResultItems())
        }
        return result
    }

    /**
     * Builds a fresh CompositeFilter for each call from the extensions registered for the session
     * project.
     */
    private fun createFilter(filterKind: FilterKind): CompositeFilter {
        val project = session.project
        // FilterKind.All enables both groups. StackTrace and Console each enable only their own
        // group, and any other kind yields a composite with no filters.
        val useStackTraceFilters = filterKind == FilterKind.StackTrace || filterKind == FilterKind.All
        val useConsoleFilters = filterKind == FilterKind.Console || filterKind == FilterKind.All

        val backendStackStraceFilters = if (useStackTraceFilters)
            AnalyzeStacktraceUtil.EP_NAME.getExtensions(project)
        else listOf()

        val backendConsoleFilters = if (useConsoleFilters)
            // Each provider may contribute several default filters, and these are flattened into
            // one list.
            ConsoleFilterProvider.FILTER_PROVIDERS.extensionList.flatMap {
                it.getDefaultFilters(project).toList()
            }
        else listOf()

        // Stack-trace filters come first in the composite, followed by console filters.
        return CompositeFilter(project, backendStackStraceFilters + backendConsoleFilters)
    }

    /**
     * The attribute key is chosen in this order: the followed-hyperlink key whenever followed
     * attributes are set, otherwise a key recovered from the global scheme for the item's
     * highlight attributes. The model type then depends on whether the item carries hyperlink
     * info.
     */
    private fun createModel(resultItem: Filter.ResultItem, id: Long) : FilterHighlighterModelBase? {
        val scheme = EditorColorsManager.getInstance().globalScheme
        val attrKey = if (resultItem.getFollowedHyperlinkAttributes() != null) {
            CodeInsightColors.FOLLOWED_HYPERLINK_ATTRIBUTES
        } else {
            scheme.tryRecoverKey(resultItem.highlightAttributes)
        }

        val hyperlinkInfo = resultItem.hyperlinkInfo
        // A hyperlink always yields a model, falling back to the standard hyperlink key when no
        // attribute key could be recovered.
        return if (hyperlinkInfo != null) {
            val includeInOccurenceNavigation = hyperlinkInfo.includeInOccurenceNavigation()
            val key = attrKey ?: CodeInsightColors.HYPERLINK_ATTRIBUTES
            val props = BackendHighlighterRegistrationsHost.createDefaultProperties(key)
            FilterHyperlinkModel(includeInOccurenceNavigation, key.toModel(), id, props, resultItem.highlightStartOffset, resultItem.highlightEndOffset)
        } else if (attrKey != null) {
            val props = BackendHighlighterRegistrationsHost.createDefaultProperties(attrKey)
            FilterHighlighterModel(attrKey.toModel(), id, props, resultItem.highlightStartOffset, resultItem.highlightEndOffset)
        } else {
            // When there is neither a hyperlink nor a recoverable key, the method logs the
            // unmatched attributes and returns null, which the callers skip.
            LOG.warn(decryptString(-97176205, -97170090, 97168564) + resultItem.highlightAttributes)
            null
        }
    }

    companion object {
        // Shared switch read at start-up and flipped by the UI coroutine
        var guardFlag = false
        /**
         * This is the negation of guardFlag, so it changes whenever the constructor's UI coroutine
         * flips that flag.
         */
        val isNotGuarded: Boolean get() = !guardFlag

        // Encoded string table, unpacked at class load and decoded on demand by decryptString
        private val encryptedStrings: Array<String?> = arrayOfNulls(11)
        /**
         * These are cache slots parallel to encryptedStrings. Each entry is filled the first time
         * decryptString resolves that index.
         */
        private val decryptedStrings: Array<String?> = arrayOfNulls(11)

        init {
            // The second call starts writing at the count returned by the first, so both batches
            // share one array without overlap.
            val count = unpackStrings("", 7, 107, encryptedStrings, 0)
            unpackStrings("", 19, 91, encryptedStrings, count)
        }

        private val LOG = logger<BackendConsoleFilterHost>()

        // Splits a length-prefixed packed string into entries, undoing the per-character XOR
        private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
            // Parses entries laid out as text, then a length character, then text, and so on. The
            // first entry's length comes from firstLength rather than from the data. The method
            // returns the next free slot in target.
            var count = start
            var length = firstLength
            // Starting at -1 lets the increment at the top of the loop skip the length character
            // before every entry except the first.
            var position = -1
            while (true) {
                position++
                val chars = packed.substring(position, position + length).toCharArray()
                for (i in chars.indices) {
                    // The per-character mask cycles with period 7 over the position within the
                    // entry, and it is combined with the caller's key before XOR.
                    val mask = when (i % 7) {
                        0 -> 94
                        1 -> 47
                        2 -> 87
                        3 -> 99
                        4 -> 114
                        5 -> 103
                        else -> 119
                    }
                    chars[i] = (chars[i].code xor (key xor mask)).toChar()
                }
                // Entries are interned so that equal strings share one instance.
                target[count++] = String(chars).intern()
                position += length
                // Parsing ends once the cursor reaches the end of the packed string, after an
                // entry has been written.
                if (position >= packed.length) return count
                // The character right after an entry supplies the next entry's length, as its code
                // value.
                length = packed[position].code
            }
        }

        /**
         * Resolves a table entry by index and decodes it once; later calls return the cached
         * string.
         */
        private fun decryptString(id: Int, seed: Int, salt: Int): String {
            // The index comes from id XOR salt XOR a fixed constant, keeping only the low 16 bits.
            // The seed does not affect which entry is chosen.
            val index = (id xor salt xor 0xffff99c2.toInt()) and 0xffff
            // Decoding happens only on first use of each index, and the result is cached below.
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                // The low byte of the entry's first character selects a shift from a fixed
                // 256-entry table, so every byte value has a case.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 85
                    1 -> 109
                    2 -> 87
                    3 -> 191
                    4 -> 201
                    5 -> 212
                    6 -> 101
                    7 -> 143
                    8 -> 251
                    9 -> 25
                    10 -> 88
                    11 -> 54
                    12 -> 219
                    13 -> 107
                    14 -> 43
                    15 -> 98
                    16 -> 144
                    17 -> 155
                    18 -> 139
                    19 -> 243
                    20 -> 45
                    21 -> 192
                    22 -> 154
                    23 -> 78
                    24 -> 62
                    25 -> 114
                    26 -> 15
                    27 -> 203
                    28 -> 166
                    29 -> 207
                    30 -> 70
                    31 -> 59
                    32 -> 86
                    33 -> 46
                    34 -> 8
                    35 -> 13
                    36 -> 76
                    37 -> 175
                    38 -> 110
                    39 -> 81
                    40 -> 49
                    41 -> 41
                    42 -> 57
                    43 -> 130
                    44 -> 170
                    45 -> 185
                    46 -> 30
                    47 -> 223
                    48 -> 60
                    49 -> 196
                    50 -> 106
                    51 -> 253
                    52 -> 4
                    53 -> 216
                    54 -> 150
                    55 -> 75
                    56 -> 238
                    57 -> 162
                    58 -> 90
                    59 -> 77
                    60 -> 113
                    61 -> 215
                    62 -> 145
                    63 -> 126
                    64 -> 68
                    65 -> 129
                    66 -> 131
                    67 -> 178
                    68 -> 218
                    69 -> 227
                    70 -> 158
                    71 -> 35
                    72 -> 221
                    73 -> 39
                    74 -> 141
                    75 -> 254
                    76 -> 104
                    77 -> 36
                    78 -> 249
                    79 -> 241
                    80 -> 208
                    81 -> 135
                    82 -> 250
                    83 -> 115
                    84 -> 186
                    85 -> 235
                    86 -> 71
                    87 -> 233
                    88 -> 117
                    89 -> 42
                    90 -> 79
                    91 -> 157
                    92 -> 179
                    93 -> 34
                    94 -> 108
                    95 -> 200
                    96 -> 169
                    97 -> 28
                    98 -> 80
                    99 -> 61
                    100 -> 248
                    101 -> 142
                    102 -> 132
                    103 -> 17
                    104 -> 32
                    105 -> 231
                    106 -> 44
                    107 -> 26
                    108 -> 1
                    109 -> 136
                    110 -> 47
                    111 -> 173
                    112 -> 181
                    113 -> 97
                    114 -> 103
                    115 -> 66
                    116 -> 52
                    117 -> 247
                    118 -> 236
                    119 -> 156
                    120 -> 171
                    121 -> 0
                    122 -> 24
                    123 -> 64
                    124 -> 38
                    125 -> 172
                    126 -> 53
                    127 -> 122
                    128 -> 209
                    129 -> 222
                    130 -> 230
                    131 -> 33
                    132 -> 27
                    133 -> 58
                    134 -> 240
                    135 -> 214
                    136 -> 23
                    137 -> 226
                    138 -> 180
                    139 -> 237
                    140 -> 134
                    141 -> 111
                    142 -> 16
                    143 -> 10
                    144 -> 147
                    145 -> 63
                    146 -> 93
                    147 -> 195
                    148 -> 189
                    149 -> 138
                    150 -> 69
                    151 -> 118
                    152 -> 252
                    153 -> 160
                    154 -> 12
                    155 -> 159
                    156 -> 228
                    157 -> 182
                    158 -> 197
                    159 -> 73
                    160 -> 112
                    161 -> 255
                    162 -> 121
                    163 -> 146
                    164 -> 14
                    165 -> 199
                    166 -> 123
                    167 -> 22
                    168 -> 242
                    169 -> 217
                    170 -> 20
                    171 -> 120
                    172 -> 184
                    173 -> 19
                    174 -> 9
                    175 -> 183
                    176 -> 91
                    177 -> 151
                    178 -> 164
                    179 -> 124
                    180 -> 193
                    181 -> 3
                    182 -> 94
                    183 -> 148
                    184 -> 119
                    185 -> 105
                    186 -> 74
                    187 -> 239
                    188 -> 194
                    189 -> 96
                    190 -> 55
                    191 -> 168
                    192 -> 177
                    193 -> 202
                    194 -> 176
                    195 -> 210
                    196 -> 220
                    197 -> 167
                    198 -> 92
                    199 -> 100
                    200 -> 37
                    201 -> 163
                    202 -> 51
                    203 -> 40
                    204 -> 116
                    205 -> 18
                    206 -> 67
                    207 -> 213
                    208 -> 11
                    209 -> 65
                    210 -> 5
                    211 -> 2
                    212 -> 224
                    213 -> 190
                    214 -> 174
                    215 -> 161
                    216 -> 153
                    217 -> 127
                    218 -> 204
                    219 -> 48
                    220 -> 205
                    221 -> 211
                    222 -> 125
                    223 -> 84
                    224 -> 82
                    225 -> 225
                    226 -> 95
                    227 -> 198
                    228 -> 83
                    229 -> 128
                    230 -> 89
                    231 -> 246
                    232 -> 149
                    233 -> 72
                    234 -> 206
                    235 -> 229
                    236 -> 31
                    237 -> 187
                    238 -> 7
                    239 -> 133
                    240 -> 137
                    241 -> 140
                    242 -> 29
                    243 -> 244
                    244 -> 188
                    245 -> 50
                    246 -> 6
                    247 -> 232
                    248 -> 99
                    249 -> 152
                    250 -> 102
                    251 -> 21
                    252 -> 234
                    253 -> 245
                    254 -> 56
                    else -> 165
                }
                // Bits 0–7 of seed XOR salt feed the even-position key, and bits 8–15 feed the
                // odd-position key.
                val mixed = seed xor salt
                // The subtraction wraps into 0..255. For example, a low byte of 10 with shift 20
                // gives -10, which becomes 246.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd character positions use two independent running keys.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // After each XOR, the key is rotated right by 3 within 8 bits and mixed
                        // with the decoded character. For example, a key of 1 rotates to 32 before
                        // the XOR, so each output depends on all earlier characters in its stream.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // The decoded value is interned and stored, so the non-null assertion on return
                // holds after the first call for an index.
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }
    }
}
