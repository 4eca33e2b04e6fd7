/*
 * Converts IntelliJ build events and their parts into the rd protocol models that are sent to a
 * remote client. The public toProtocolModel entry point picks a model type for each event subtype
 * and hands nested values to private converters for descriptors, results, message kinds and file
 * positions. Every id passes through getIdFrom, which asks the project's ThreadSafeIdHolder
 * service for a Long. Log text is held in an encoded form: encryptedStrings unpacks it once, and
 * decodeString turns single entries into plain strings on demand, caching them in decodedStrings.
 */
package com.jetbrains.rdserver.build

import com.intellij.build.BuildDescriptor
import com.intellij.build.DefaultBuildDescriptor
import com.intellij.build.FileNavigatable
import com.intellij.build.events.BuildEvent
import com.intellij.build.events.EventResult
import com.intellij.build.events.FailureResult
import com.intellij.build.events.FinishBuildEvent
import com.intellij.build.events.FinishEvent
import com.intellij.build.events.MessageEvent
import com.intellij.build.events.OutputBuildEvent
import com.intellij.build.events.ProgressBuildEvent
import com.intellij.build.events.SkippedResult
import com.intellij.build.events.StartBuildEvent
import com.intellij.build.events.StartEvent
import com.intellij.build.events.SuccessResult
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.pom.Navigatable
import com.jetbrains.rd.ide.model.BuildDescriptorModel
import com.jetbrains.rd.ide.model.BuildEventModel
import com.jetbrains.rd.ide.model.BuildResultKindModel
import com.jetbrains.rd.ide.model.FilePositionModel
import com.jetbrains.rd.ide.model.FinishBuildEventModel
import com.jetbrains.rd.ide.model.FinishEventModel
import com.jetbrains.rd.ide.model.MessageEventKind
import com.jetbrains.rd.ide.model.MessageEventModel
import com.jetbrains.rd.ide.model.OutputBuildEventModel
import com.jetbrains.rd.ide.model.PlainBuildEventModel
import com.jetbrains.rd.ide.model.ProgressBuildEventModel
import com.jetbrains.rd.ide.model.StartBuildEventModel
import com.jetbrains.rd.ide.model.StartEventModel
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.platform.codeWithMe.ThreadSafeIdHolder

// Two packed sources of length-prefixed chunks, each chunk XOR-ed with its source key and a 7-step mask
private val `encryptedStrings`: Array<String?> by lazy {
  // Holds 18 slots that are filled in order by count across both sources, so the total number of
  // chunks must not exceed 18.
  val strings = arrayOfNulls<String>(18)
  val masks = intArrayOf(37, 13, 86, 36, 16, 81, 42)
  var count = 0
  // Each triple gives a packed source, the length of its first chunk and a key; the first chunk's
  // length is not stored inside the source.
  for ((source, firstLength, key) in listOf(Triple("", 6, 79), Triple("", 16, 4))) {
    var length = firstLength
    var start = 0
    while (true) {
      val chars = source.substring(start, start + length).toCharArray()
      var j = 0
      do {
        // The XOR key for a character is the source key XOR-ed with a mask that repeats every 7
        // characters, so j = 8 uses masks[1].
        chars[j] = (chars[j].code xor (key xor masks[j % 7])).toChar()
        j++
      } while (j < chars.size)
      strings[count++] = String(chars).intern()
      start += length
      // Stops once the whole source is consumed; otherwise the next character holds the length of
      // the following chunk.
      if (start >= source.length) break
      length = source[start].code
      start++
    }
  }
  strings
}
/**
 * Cache with the same 18 indices as encryptedStrings; a slot stays null until decodeString first
 * decodes that entry.
 */
@Suppress("UNCHECKED_CAST")
private val `decodedStrings` = arrayOfNulls<String>(18)

// Substitution table picked by the first character of an encrypted string
private val shiftTable = intArrayOf(
  0, 44, 212, 43, 221, 20, 139, 131, 195, 116,
  232, 179, 245, 103, 208, 48, 142, 23, 6, 97,
  18, 211, 151, 136, 108, 73, 144, 5, 35, 112,
  60, 98, 94, 32, 41, 8, 50, 247, 132, 86,
  180, 51, 242, 158, 26, 138, 100, 58, 227, 167,
  152, 29, 1, 146, 183, 141, 19, 234, 244, 228,
  118, 238, 102, 214, 117, 171, 63, 85, 237, 216,
  113, 150, 168, 255, 170, 233, 99, 33, 120, 54,
  76, 17, 123, 248, 115, 121, 90, 40, 81, 74,
  11, 181, 93, 229, 52, 88, 4, 251, 230, 42,
  213, 161, 206, 225, 191, 155, 114, 157, 241, 2,
  143, 173, 129, 128, 104, 246, 66, 130, 49, 197,
  75, 215, 166, 148, 7, 77, 106, 122, 62, 31,
  84, 153, 91, 178, 134, 239, 204, 137, 78, 194,
  95, 9, 16, 210, 3, 126, 67, 254, 56, 135,
  165, 217, 22, 124, 253, 55, 220, 198, 89, 59,
  200, 209, 203, 34, 68, 190, 133, 111, 46, 109,
  188, 105, 15, 149, 163, 147, 47, 240, 38, 202,
  252, 83, 160, 174, 36, 45, 127, 119, 186, 207,
  65, 218, 96, 87, 61, 145, 57, 182, 205, 231,
  177, 64, 223, 199, 92, 79, 24, 39, 156, 101,
  184, 224, 21, 10, 71, 235, 82, 222, 169, 162,
  201, 110, 107, 185, 219, 25, 187, 175, 176, 53,
  192, 69, 164, 30, 13, 70, 250, 27, 37, 236,
  172, 159, 80, 28, 14, 189, 12, 125, 193, 226,
  249, 72, 140, 196, 243, 154,
)

/**
 * Kotlin's when takes the first matching branch, so StartBuildEvent and FinishBuildEvent are
 * checked before StartEvent and FinishEvent. Any other subtype becomes a PlainBuildEventModel.
 * MessageEvent is the only branch that never sends a null parent id: a missing parent is logged
 * and replaced with 0, while the other branches keep a null parent as null.
 */
public fun BuildEvent.toProtocolModel(
  project: Project,
  buildId: Any,
  consoleTextControlId: TextControlId? = null,
): BuildEventModel = when (this) {
  is StartBuildEvent -> StartBuildEventModel(
    buildDescriptor = buildDescriptor.toProtocolModel(project),
    consoleTextControlId = consoleTextControlId,
    buildDescriptorId = project.getIdFrom(buildId),
    id = project.getIdFrom(id),
    parentId = parentId?.let { project.getIdFrom(it) },
    eventTime = eventTime,
    message = message,
  )

  is StartEvent -> StartEventModel(
    buildDescriptorId = project.getIdFrom(buildId),
    id = project.getIdFrom(id),
    parentId = parentId?.let { project.getIdFrom(it) },
    eventTime = eventTime,
    message = message,
  )

  is FinishBuildEvent -> FinishBuildEventModel(
    result = this.result.toProtocolModel(),
    buildDescriptorId = project.getIdFrom(buildId),
    id = project.getIdFrom(id),
    parentId = parentId?.let { project.getIdFrom(it) },
    eventTime = eventTime,
    message = message,
  )

  is FinishEvent -> FinishEventModel(
    result = this.result.toProtocolModel(),
    buildDescriptorId = project.getIdFrom(buildId),
    id = project.getIdFrom(id),
    parentId = parentId?.let { project.getIdFrom(it) },
    eventTime = eventTime,
    message = message,
  )

  is MessageEvent -> MessageEventModel(
    kind = kind.toProtocolModel(),
    group = group,
    navigatable = getNavigatable(project)?.let { it.toProtocolModel() },
    details = result.details,
    buildDescriptorId = project.getIdFrom(buildId),
    id = project.getIdFrom(id),
    parentId = project.getIdFrom(logIfNull(parentId, 0)),
    eventTime = eventTime,
    message = message,
  )

  is OutputBuildEvent -> OutputBuildEventModel(
    isStdOut = isStdOut,
    buildDescriptorId = project.getIdFrom(buildId),
    id = project.getIdFrom(id),
    parentId = parentId?.let { project.getIdFrom(it) },
    eventTime = eventTime,
    message = message,
  )

  is ProgressBuildEvent -> ProgressBuildEventModel(
    total = total,
    progress = progress,
    unit = unit,
    buildDescriptorId = project.getIdFrom(buildId),
    id = project.getIdFrom(id),
    parentId = parentId?.let { project.getIdFrom(it) },
    eventTime = eventTime,
    message = message,
  )

  else -> PlainBuildEventModel(
    buildDescriptorId = project.getIdFrom(buildId),
    id = project.getIdFrom(id),
    parentId = parentId?.let { project.getIdFrom(it) },
    eventTime = eventTime,
    message = message,
  )
}

/**
 * Looks up the ThreadSafeIdHolder service and turns an arbitrary id object into the Long form that
 * the protocol models carry.
 */
private fun Project.getIdFrom(value: Any): Long = service<ThreadSafeIdHolder>().getId(value)

/**
 * Returns null when no file position can be sent, so the message model then has no navigatable.
 */
private fun Navigatable.toProtocolModel(): FilePositionModel? {
  if (this !is FileNavigatable) return null
  val descriptor = fileDescriptor ?: return null
  // The descriptor's file path is sent as it is; line and column are copied without any change.
  val url = descriptor.file.path
  return FilePositionModel(url, descriptor.line, descriptor.column)
}

/**
 * This when is an expression over an enum, so it must cover every constant; a new Kind constant
 * stops compilation until it is mapped here.
 */
private fun MessageEvent.Kind.toProtocolModel() = when (this) {
  MessageEvent.Kind.ERROR -> MessageEventKind.Error
  MessageEvent.Kind.WARNING -> MessageEventKind.Warning
  MessageEvent.Kind.INFO -> MessageEventKind.Info
  MessageEvent.Kind.STATISTICS -> MessageEventKind.Statistics
  MessageEvent.Kind.SIMPLE -> MessageEventKind.Simple
}

/**
 * Results that are not success, failure or skipped, including other custom result types, are
 * reported as Other.
 */
private fun EventResult.toProtocolModel() = when (this) {
  is SuccessResult -> BuildResultKindModel.Success
  is FailureResult -> BuildResultKindModel.Failure
  is SkippedResult -> BuildResultKindModel.Skipped
  else -> BuildResultKindModel.Other
}

private fun BuildDescriptor.toProtocolModel(project: Project): BuildDescriptorModel {
  // Only DefaultBuildDescriptor carries the tool-window and focus flags; for any other descriptor
  // those three fields are null.
  val defaultDescriptor = this as? DefaultBuildDescriptor
  return BuildDescriptorModel(
    id = project.getIdFrom(id),
    title = title,
    workingDir = workingDir,
    startTime = startTime,
    activateToolWindowWhenAdded = defaultDescriptor?.isActivateToolWindowWhenAdded,
    activateToolWindowWhenFailed = defaultDescriptor?.isActivateToolWindowWhenFailed,
    isAutoFocusContent = defaultDescriptor?.isAutoFocusContent,
  )
}

/**
 * Returns the value when it is non-null. Otherwise it logs an error under the BuildHost logger and
 * returns the default.
 */
private fun <T> logIfNull(value: T?, defaultValue: T): T {
  if (value != null) return value

  Logger.getInstance(BuildHost::class.java).error(decodeString(-850442431, -850449309, 128832689444529L.toInt()))
  return defaultValue
}

/**
 * Decodes the entry at a computed index on first use and caches it, so later calls with the same
 * arguments return the cached string.
 */
private fun decodeString(id: Int, seed1: Int, seed2: Int): String {
  // The index is the low 16 bits of id XOR seed2 XOR a fixed constant. It must fall within the 18
  // slots.
  val index = (id xor seed2 xor 0xffffd1e1.toInt()) and 0xffff
  if (decodedStrings[index] == null) {
    val chars = encryptedStrings[index]!!.toCharArray()
    // The first encoded character picks a value from shiftTable by its low byte. That value is
    // subtracted from both running keys.
    val shift = shiftTable[chars[0].code and 0xff]
    val seed = seed1 xor seed2
    // The two running keys start as the low byte and the second byte of seed1 XOR seed2, minus the
    // shift and wrapped into 0..255. For example, a low byte of 10 with a shift of 20 gives -10,
    // which becomes 246.
    var prev1 = (seed and 0xff) - shift
    if (prev1 < 0) prev1 += 0x100
    var prev2 = ((seed and 0xffff) ushr 8) - shift
    if (prev2 < 0) prev2 += 0x100

    // Even positions use prev1 and odd positions use prev2, so the two keys advance independently
    // on alternating characters.
    for (i in 0 until chars.size) {
      if (2 * (i / 2) == i) {
        chars[i] = (chars[i].code xor prev1).toChar()
        // Rotates the key right by 3 bits within a byte (1 becomes 32), then mixes in the
        // character just decoded, so each key depends on all earlier output at its parity.
        prev1 = (((prev1 ushr 3) or (prev1 shl 5)) xor chars[i].code) and 0xff
      } else {
        chars[i] = (chars[i].code xor prev2).toChar()
        prev2 = (((prev2 ushr 3) or (prev2 shl 5)) xor chars[i].code) and 0xff
      }
    }
    // Interning makes repeated decodes of the same text share one String instance.
    decodedStrings[index] = String(chars).intern()
  }
  return decodedStrings[index]!!
}
