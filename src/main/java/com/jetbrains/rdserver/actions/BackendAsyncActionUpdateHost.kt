/*
 * Turns the cached results of a suspending action update session into remote models: action
 * presentations keyed by id, group children lists, and inline action lists.
 * dumpUpdateSessionCaches walks the session caches once, gives each action an id and sorts entries
 * by cache key into three lists. It then asks the session for presentations of groups whose
 * children were cached without a presentation. When a target group is given, it logs errors if the
 * result is empty or some of its groups went unexpanded. Cache keys, log texts and the separator
 * come from decodeString, which reads the encodedStrings table built at initialization.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.EmptyAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.actionSystem.remoting.ActionWithMergeId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Key
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

// Per-position mask applied to the packed string segments
private val SEGMENT_MASK = intArrayOf(1, 1, 27, 35, 102, 88, 9)

// Substitution table used when decoding string constants
private val STRING_KEY_TABLE = intArrayOf(
  0, 228, 42, 54, 120, 15, 40, 114, 78, 60,
  95, 248, 184, 151, 61, 69, 171, 116, 174, 39,
  64, 175, 80, 23, 91, 224, 243, 237, 161, 197,
  148, 220, 47, 208, 240, 45, 112, 231, 166, 77,
  207, 137, 254, 234, 213, 73, 131, 230, 5, 219,
  44, 1, 67, 14, 132, 140, 217, 218, 58, 102,
  252, 209, 87, 255, 32, 72, 7, 94, 48, 144,
  84, 164, 88, 33, 194, 149, 186, 139, 173, 53,
  96, 128, 12, 202, 71, 125, 206, 211, 65, 9,
  26, 178, 76, 225, 46, 111, 196, 244, 63, 199,
  154, 236, 172, 43, 36, 190, 241, 226, 75, 134,
  138, 162, 247, 17, 11, 242, 89, 66, 153, 83,
  50, 98, 74, 198, 92, 187, 127, 146, 245, 103,
  141, 214, 253, 101, 168, 41, 59, 20, 182, 38,
  68, 113, 22, 49, 82, 210, 155, 150, 189, 238,
  121, 133, 106, 165, 169, 16, 176, 246, 152, 160,
  201, 193, 250, 158, 181, 100, 25, 177, 251, 107,
  55, 204, 229, 115, 123, 85, 18, 2, 4, 195,
  6, 136, 145, 31, 233, 105, 124, 159, 185, 216,
  163, 110, 126, 97, 135, 215, 51, 108, 119, 129,
  192, 147, 93, 183, 143, 170, 180, 35, 191, 203,
  28, 21, 179, 222, 30, 239, 235, 212, 3, 52,
  13, 142, 70, 57, 8, 81, 29, 200, 34, 86,
  62, 19, 122, 223, 109, 24, 37, 117, 157, 118,
  104, 10, 205, 167, 232, 79, 227, 221, 188, 156,
  90, 27, 56, 99, 249, 130
)

/**
 * Splits two packed strings into segments and unmasks each one with the current pass base. The
 * first segment length of each pass is set before the loop, and every later length is read from
 * the char that follows the previous segment.
 */
private val encodedStrings: Array<String?> = run {
  val result = arrayOfNulls<String>(15)
  var count = 0
  var packed = ""
  var packedLength = packed.length
  var segmentLength = '/'.code
  var pos = -1
  var xorBase = 18
  var secondPass = false
  // Each segment is preceded by a char holding its length
  while (true) {
    pos++
    result[count++] = unmaskSegment(packed.substring(pos, pos + segmentLength), xorBase)
    pos += segmentLength
    if (pos < packedLength) {
      segmentLength = packed[pos].code
      continue
    }
    // The first pass ending switches to the second packed string and base, and the second pass
    // ending stops the loop.
    if (secondPass) break
    packed = ""
    packedLength = packed.length
    segmentLength = '\u001a'.code
    pos = -1
    xorBase = 52
    secondPass = true
  }
  result
}

/**
 * Filled lazily by decodeString, using the same slots as encodedStrings.
 */
private val decodedStrings = arrayOfNulls<String>(15)

internal val LOG = Logger.getInstance(BackendAsyncActionHost::class.java)

internal val CompositeIdWrapperGroupKey: Key<List<AnAction>> =
  Key.create(decodeString(914344320 - 4963, -914344320 - -8905, 2238592301983L.toInt()))

/**
 * Returns presentations, group children and inline children, in that order, as mutable lists. The
 * id-to-group map built during the walk feeds both the presentation requests for groups and the
 * target-group check.
 */
internal suspend fun dumpUpdateSessionCaches(
  updateSession: SuspendingUpdateSession,
  session: ClientAppSession,
  converter: BackendActionConverter,
  options: BackendActionConverter.Options,
  targetGroup: ActionGroup?
): Triple<MutableList<ActionIdAndPresentationModel>, MutableList<GroupIdAndChildrenModel>, MutableList<GroupIdAndChildrenModel>> {
  val idHolder = session.serviceAsync<DynamicActionsIdHolder>()
  val actionsWithCompositeIds = HashSet<String>()
  val compositeGroupMapping = HashMap<String, AnAction>()
  val presentations = ArrayList<ActionIdAndPresentationModel>()
  val children = ArrayList<GroupIdAndChildrenModel>()
  val inlineChildren = ArrayList<GroupIdAndChildrenModel>()

  // Separators, empty actions, wrapper groups and frontend-only actions produce no models.
  updateSession.visitCaches { action: AnAction, key: String, value: Any ->
    val seed = 29293915958360L.toInt()
    when (action) {
      is Separator, is EmptyAction, is CompositeIdWrapperGroup -> return@visitCaches
    }
    if ((action as? ActionRemoteBehaviorSpecification)?.behavior === ActionRemoteBehavior.FrontendOnly) return@visitCaches

    // The id comes from the provider first, then the merge id, then the dynamic id holder.
    val id: String = BackendActionIdProvider.getId(action, session)
                     ?: (action as? ActionWithMergeId)?.mergeId
                     ?: idHolder.getOrCreateId(action)

    when (key) {
      // Presentation entry: the value is cast to Presentation, so another value type under this
      // key throws.
      decodeString(-2055964020 - 6318, -2055964020 - 17939, seed) -> {
        val presentation = value as Presentation
        val pairModel: ActionIdAndPresentationModel = ActionIdAndPresentationModel(
          id,
          presentation.toModel(action)
        )
        presentations.add(pairModel)

        // Marks the id as having a presentation, so the later step does not request it again.
        actionsWithCompositeIds.add(id)

        // This return only leaves the current cache entry when there are no inline actions.
        val inlineActions = presentation.getClientProperty(ActionUtil.INLINE_ACTIONS) as List<AnAction>? ?: return@visitCaches
        val inlineModels = inlineActions.mapNotNull {
          // Actions for which createModel returns null are dropped from the inline list.
          converter.createModel(it, options)
        }
        inlineChildren.add(GroupIdAndChildrenModel(id, inlineModels))
      }

      // Children entry: frontend-only children are filtered out, and the group is kept by id for
      // the later steps.
      decodeString(-2055964020 - 6319, -2055964020 - 9364, seed) -> {
        val items = (value as List<AnAction>).mapNotNull {
          if ((it as? ActionRemoteBehaviorSpecification)?.behavior === ActionRemoteBehavior.FrontendOnly) {
            null
          } else {
            converter.createModel(it, options)
          }
        }
        children.add(GroupIdAndChildrenModel(id, items))
        compositeGroupMapping[id] = action
      }
    }
  }

  // Groups without a cached presentation get it requested explicitly
  coroutineScope {
    // Only groups that have children but no cached presentation are queried, concurrently;
    // awaitAll keeps the order of children, and coroutineScope waits for every request.
    val presentationAsyncResults = children
      .filter {
        !actionsWithCompositeIds.contains(it.id)
      }
      .map {
        async {
          // Every children entry put its id into the map in the same branch, so the lookup is
          // non-null.
          val action = compositeGroupMapping[it.id]!!
          val presentation: Presentation = updateSession.presentationSuspend(action)
          ActionIdAndPresentationModel(it.id, presentation.toModel(action))
        }
      }

    presentations.addAll(presentationAsyncResults.awaitAll())
  }

  if (targetGroup != null) {
    checkResultForTargetGroup(targetGroup, session, presentations, children, compositeGroupMapping)
  }

  return Triple(presentations, children, inlineChildren)
}

/**
 * Only logs and never changes the lists it receives.
 */
private fun checkResultForTargetGroup(
  targetGroup: ActionGroup,
  session: ClientAppSession,
  presentations: MutableList<ActionIdAndPresentationModel>,
  children: MutableList<GroupIdAndChildrenModel>,
  compositeGroupMapping: HashMap<String, AnAction>
) {
  val seed = 32659785197912L.toInt()
  val compositeIdGroup = targetGroup as? CompositeIdWrapperGroup

  // When nothing at all was cached, logs the group class and id and skips the per-group check.
  if (presentations.isEmpty() && children.isEmpty()) {
    // A wrapper group's own id is preferred over the provider id.
    val id = compositeIdGroup?.id ?: BackendActionIdProvider.getId(targetGroup, session)
    LOG.error(
      decodeString(853921050 - (-22460).toChar().code, 853921050 - 30556, seed) +
      targetGroup.javaClass.name +
      decodeString(853921050 - (-22459).toChar().code, 853921050 - (-25982).toChar().code, seed) +
      "${id}"
    )
    return
  }

  // Reports groups of the target whose children were not cached
  val actions = compositeIdGroup?.actions ?: listOf(targetGroup)
  // A wrapper group checks each action it wraps, and any other group checks only itself. A group
  // id missing from the map means its children were never cached.
  val notExpandedGroups = actions
    .asSequence().filterIsInstance<ActionGroup>()
    .mapNotNull {
      val id = BackendActionIdProvider.getId(it, session)
      if (compositeGroupMapping[id] == null) id
      else null
    }
    .joinToString(separator = decodeString(853921050 - (-22457).toChar().code, 853921050 - (-31987).toChar().code, seed))
  // Logs only when at least one group went unexpanded.
  if (notExpandedGroups.isNotEmpty()) {
    LOG.error(decodeString(853921050 - (-22456).toChar().code, 853921050 - (-16019).toChar().code, seed) + notExpandedGroups)
  }
}

/**
 * XORs each char with base xor SEGMENT_MASK[pos % 7]. The do-while assumes the segment has at
 * least one char.
 */
private fun unmaskSegment(segment: String, base: Int): String {
  val chars = segment.toCharArray()
  var pos = 0
  do {
    chars[pos] = (chars[pos].code xor (base xor SEGMENT_MASK[pos % 7])).toChar()
    pos++
  } while (pos < chars.size)
  return String(chars).intern()
}

// Decodes a string constant from the encoded table and caches it
private fun decodeString(index: Int, key: Int, seed: Int): String {
  // The slot is masked to 16 bits and must index the 15-entry arrays.
  val slot = (index xor seed xor 0xd8f) and 0xffff
  var decoded = decodedStrings[slot]
  if (decoded == null) {
    val chars = encodedStrings[slot]!!.toCharArray()
    // The first encoded char picks a shift from the table that applies to both keys.
    val shift = STRING_KEY_TABLE[chars[0].code and 0xff]
    val mixed = key xor seed
    // The even key comes from the low byte of key xor seed and the odd key from the next byte.
    // Each is reduced by the shift and wrapped into 0..255.
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) {
      evenKey += 256
    }
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) {
      oddKey += 256
    }
    for (pos in chars.indices) {
      val c = chars[pos]
      if (pos % 2 == 0) {
        chars[pos] = (c.code xor evenKey).toChar()
        // After each char, the key is rotated right by 3 within a byte and XORed with the decoded
        // char. For example, key 0x10 with decoded char 0x61 gives (0x02 or 0x200) xor 0x61 =
        // 0x263, masked to 0x63.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[pos].code) and 0xff
      } else {
        chars[pos] = (c.code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[pos].code) and 0xff
      }
    }
    decoded = String(chars).intern()
    // Later calls for the same slot return the cached, interned string without decoding.
    decodedStrings[slot] = decoded
  }
  return decoded
}
