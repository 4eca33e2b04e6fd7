/*
 * Shows a Balloon on a remote frontend by converting its Swing content and settings into a
 * BeBalloon model and storing it in the session's shared beBalloons map under a per-instance id.
 * show() rejects flagged content, repeated calls and invisible anchors, then fires beforeShown,
 * adds the content to a ShowingContainer, builds the model, attaches a position context and
 * subscribes to frontend hide requests and map removals. Every closing path goes through
 * hideAndDispose, which terminates the nested lifetime first so later calls return early, then
 * notifies listeners, removes the map entry and disposes the balloon. Trace messages are produced
 * by decodeString.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.ide.DataManager
import com.intellij.ide.ui.ShowingContainer
import com.intellij.notification.impl.NotificationsManagerImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.BalloonListener
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.impl.status.InfoAndProgressPanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.PositionTracker
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.rd.ide.model.BeBalloon
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorGutterContext
import com.jetbrains.rd.platform.util.project
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.editors.getTextControlId
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import com.jetbrains.rdserver.ui.popup.settings.RdBalloonSettings
import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle
import java.awt.event.ActionListener
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.JComponent
import javax.swing.JLayeredPane

class RdBalloon(private val session: ClientAppSession, private val settings: RdBalloonSettings) : Balloon {

  companion object {
    // Log messages are stored encoded and decoded on first use
    private val encodedStrings: Array<String?> = decodeStringTable()
    /**
     * Cache of decoded messages, one slot per table entry; a slot is filled on its first
     * decodeString call and returned unchanged afterwards.
     */
    private val decodedStrings = arrayOfNulls<String>(31)

    private val logger: Logger = Logger.getInstance(RdBalloon::class.java)

    /**
     * Shared by every RdBalloon, so each instance takes the next value and the first one gets 1.
     */
    private val idCounter = AtomicInteger(0)

    /**
     * Builds the 31-entry table by XOR-ing fixed-length chunks of a data string with the segment
     * key combined with a mask chosen by character position; two segments are read in turn, each
     * with its own key and first chunk length.
     */
    private fun decodeStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(31)
      var count = 0
      var data = ""
      var key = 4
      var chunkLength = 7
      var secondSegment = false
      var index = -1
      while (true) {
        index++
        val chars = data.substring(index, index + chunkLength).toCharArray()
        var position = 0
        do {
          // The mask cycles on position modulo 7, so positions 5 and 6 both fall to the else
          // value.
          val mask = when (position % 7) {
            0 -> 69
            1 -> 106
            2 -> 41
            3 -> 19
            4 -> 25
            else -> 108
          }
          chars[position] = (chars[position].code xor (key xor mask)).toChar()
          position++
        } while (position < chars.size)
        // Entries are stored in read order; count only grows, so the table holds chunks in the
        // order they appear across both segments.
        table[count++] = String(chars).intern()
        index += chunkLength
        if (index < data.length) {
          // the character after each chunk holds the length of the next one
          chunkLength = data[index].code
          continue
        }
        // After the first segment runs out the loop switches once to the second segment; running
        // out of the second one ends the loop.
        if (secondSegment) break
        secondSegment = true
        data = ""
        key = 61
        chunkLength = 28
        index = -1
      }
      return table
    }

    /**
     * Maps each byte value 0 to 254 to another byte; any other input, including 255, yields the
     * else value.
     */
    private fun substitution(value: Int): Int = when (value) {
      0 -> 111; 1 -> 16; 2 -> 44; 3 -> 253; 4 -> 73; 5 -> 176; 6 -> 70; 7 -> 243
      8 -> 65; 9 -> 153; 10 -> 60; 11 -> 114; 12 -> 92; 13 -> 141; 14 -> 227; 15 -> 3
      16 -> 41; 17 -> 50; 18 -> 255; 19 -> 113; 20 -> 119; 21 -> 105; 22 -> 87; 23 -> 79
      24 -> 182; 25 -> 2; 26 -> 63; 27 -> 122; 28 -> 49; 29 -> 118; 30 -> 125; 31 -> 230
      32 -> 82; 33 -> 247; 34 -> 84; 35 -> 88; 36 -> 169; 37 -> 208; 38 -> 48; 39 -> 224
      40 -> 186; 41 -> 164; 42 -> 68; 43 -> 72; 44 -> 93; 45 -> 248; 46 -> 216; 47 -> 137
      48 -> 188; 49 -> 170; 50 -> 149; 51 -> 97; 52 -> 1; 53 -> 181; 54 -> 139; 55 -> 213
      56 -> 89; 57 -> 210; 58 -> 116; 59 -> 15; 60 -> 212; 61 -> 251; 62 -> 91; 63 -> 76
      64 -> 197; 65 -> 249; 66 -> 209; 67 -> 140; 68 -> 206; 69 -> 127; 70 -> 245; 71 -> 222
      72 -> 135; 73 -> 155; 74 -> 29; 75 -> 214; 76 -> 95; 77 -> 145; 78 -> 151; 79 -> 143
      80 -> 131; 81 -> 171; 82 -> 163; 83 -> 126; 84 -> 254; 85 -> 185; 86 -> 108; 87 -> 178
      88 -> 215; 89 -> 13; 90 -> 250; 91 -> 129; 92 -> 173; 93 -> 23; 94 -> 78; 95 -> 220
      96 -> 56; 97 -> 67; 98 -> 20; 99 -> 158; 100 -> 45; 101 -> 147; 102 -> 223; 103 -> 57
      104 -> 187; 105 -> 239; 106 -> 18; 107 -> 59; 108 -> 69; 109 -> 62; 110 -> 74; 111 -> 133
      112 -> 237; 113 -> 85; 114 -> 9; 115 -> 136; 116 -> 25; 117 -> 199; 118 -> 115; 119 -> 96
      120 -> 7; 121 -> 64; 122 -> 218; 123 -> 109; 124 -> 98; 125 -> 112; 126 -> 11; 127 -> 217
      128 -> 184; 129 -> 229; 130 -> 71; 131 -> 130; 132 -> 200; 133 -> 51; 134 -> 12; 135 -> 31
      136 -> 33; 137 -> 146; 138 -> 195; 139 -> 194; 140 -> 46; 141 -> 24; 142 -> 179; 143 -> 162
      144 -> 35; 145 -> 117; 146 -> 54; 147 -> 42; 148 -> 110; 149 -> 120; 150 -> 152; 151 -> 240
      152 -> 30; 153 -> 37; 154 -> 36; 155 -> 28; 156 -> 226; 157 -> 134; 158 -> 161; 159 -> 241
      160 -> 103; 161 -> 180; 162 -> 26; 163 -> 183; 164 -> 221; 165 -> 80; 166 -> 219; 167 -> 193
      168 -> 235; 169 -> 94; 170 -> 10; 171 -> 99; 172 -> 252; 173 -> 128; 174 -> 123; 175 -> 43
      176 -> 168; 177 -> 190; 178 -> 106; 179 -> 242; 180 -> 22; 181 -> 202; 182 -> 174; 183 -> 138
      184 -> 39; 185 -> 121; 186 -> 83; 187 -> 55; 188 -> 61; 189 -> 244; 190 -> 0; 191 -> 77
      192 -> 234; 193 -> 232; 194 -> 86; 195 -> 142; 196 -> 228; 197 -> 225; 198 -> 165; 199 -> 160
      200 -> 207; 201 -> 75; 202 -> 58; 203 -> 191; 204 -> 189; 205 -> 5; 206 -> 107; 207 -> 19
      208 -> 38; 209 -> 27; 210 -> 81; 211 -> 40; 212 -> 231; 213 -> 53; 214 -> 124; 215 -> 172
      216 -> 90; 217 -> 4; 218 -> 154; 219 -> 211; 220 -> 192; 221 -> 66; 222 -> 144; 223 -> 198
      224 -> 233; 225 -> 102; 226 -> 132; 227 -> 17; 228 -> 167; 229 -> 236; 230 -> 101; 231 -> 52
      232 -> 177; 233 -> 196; 234 -> 201; 235 -> 21; 236 -> 159; 237 -> 14; 238 -> 166; 239 -> 205
      240 -> 156; 241 -> 8; 242 -> 148; 243 -> 6; 244 -> 104; 245 -> 100; 246 -> 238; 247 -> 32
      248 -> 150; 249 -> 203; 250 -> 246; 251 -> 175; 252 -> 34; 253 -> 47; 254 -> 204
      else -> 157
    }

    /**
     * Picks a slot from id and seed masked to 16 bits, and on a cache miss derives two 8-bit keys
     * from the low and high bytes of salt xor seed minus a shift taken from the first stored
     * character; even and odd characters use separate keys.
     */
    private fun decodeString(id: Int, salt: Int, seed: Int): String {
      val slot = (id xor seed xor 0x3f50) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      val shift = substitution(chars[0].code and 0xff)
      val mixed = salt xor seed
      // Subtraction can go negative, so 256 is added to keep the key in 0..255; for example a low
      // byte of 10 with a shift of 30 gives -20, stored as 236.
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
          // After each character its key is rotated right by 3 bits within 8 bits and XOR-ed with
          // the just-decoded character, so every output depends on all earlier characters of the
          // same parity.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decodedStrings[slot] = result
      return result
    }
  }

  /**
   * Map shared by the whole session and keyed by balloonRdMapId; other balloons' entries live in
   * it too.
   */
  private val beBalloons = BackendPopupModelHost.getInstance(session).uiModel.beBalloons

  /**
   * Nested under the popup host's lifetime; terminating it ends both advise subscriptions and the
   * converted content model, and it doubles as the disposed flag checked by hideAndDispose,
   * wasFadedOut and isDisposed.
   */
  private val lifetimeDefinition: LifetimeDefinition =
    BackendPopupModelHost.getInstance(session).defineNestedLifetime()
  private val lifetime = lifetimeDefinition.lifetime

  private val balloonRdMapId = idCounter.incrementAndGet()

  /**
   * Set only once show passes all its checks, so revalidate does nothing before that.
   */
  private var balloonBeModel: BeBalloon? = null

  /**
   * A set ignores listeners added twice, and copy-on-write iteration lets listeners be added or
   * removed while events are being fired.
   */
  private val myPopupListeners = CopyOnWriteArraySet<JBPopupListener>()

  private var myOnClickListener: ActionListener? = null

  private var isShown = false

  /**
   * Kept so hideAndDispose removes the content from the same container that show added it to.
   */
  private var showingContainer: ShowingContainer? = null

  /**
   * A static tracker pins the balloon to the fixed point given here.
   */
  override fun show(target: RelativePoint?, preferredPosition: Balloon.Position?) =
    show(PositionTracker.Static<Balloon>(target), preferredPosition)

  /**
   * Anchors at the pane's top-left corner; a null pane throws on the non-null assertion.
   */
  override fun show(pane: JLayeredPane?) = show(RelativePoint(pane!!, Point(0, 0)), Balloon.Position.above)

  /**
   * The anchor is the component's center, e.g. a 200x100 component gives the point (100, 50), with
   * the balloon placed above.
   */
  override fun showInCenterOf(component: JComponent?) {
    val size = component!!.size
    show(RelativePoint(component, Point(size.width / 2, size.height / 2)), Balloon.Position.above)
  }

  /**
   * Early returns happen before fireBeforeShown, so rejected calls notify no listener; a null
   * tracker passes the visibility check because null compared with false is false.
   */
  override fun show(tracker: PositionTracker<Balloon>?, preferredPosition: Balloon.Position?) {
    val stringKey = 40401685950120L.toInt()
    logger.trace(decodeString(-1071366180 + -(-21022).toChar().code, -1071366180 - 25823, stringKey))
    if (settings.content.getClientProperty(InfoAndProgressPanel.FAKE_BALLOON) != null) {
      logger.trace(decodeString(-1071366180 + -(-21023).toChar().code, -1071366180 + -(-25841).toChar().code, stringKey))
      return
    }
    if (settings.content.getClientProperty(NotificationsManagerImpl.NOTIFICATION_BALLOON_FLAG) != null) {
      logger.trace(decodeString(-1071366180 + -(-21024).toChar().code, 1071366180 + 24939, stringKey))
      return
    }

    if (isShown) {
      logger.trace(decodeString(-1071366180 + -(-21025).toChar().code, 1071366180 + 29598, stringKey))
      return
    }

    if (tracker?.component?.isVisible == false) {
      logger.trace(decodeString(-1071366180 + -(-21026).toChar().code, 1071366180 + 18658, stringKey))
      return
    }

    // Listeners run before isShown is set, so during beforeShown the balloon still reports
    // wasFadedIn as false.
    fireBeforeShown()
    isShown = true

    // Project is null when there is no tracker component, and the container lookup then receives
    // null.
    val project = tracker?.component?.let { DataManager.getInstance().getDataContext(it).project }
    val container = ShowingContainer.getInstance(project)
      .also { showingContainer = it }
    // If no container is returned, the content is not added and hideAndDispose has nothing to
    // remove.
    container?.add(settings.content)

    // The content is converted under this balloon's lifetime with the popup conversion context, so
    // its model ends when the balloon closes.
    val beBalloon = BeBalloon(
      BeBehaviorControl(
        settings.content.toBeModel(TrackOptions(session, conversionContext = BeConversionContext.POPUP), lifetime)
      ),
      settings.toBeModel(),
    )

    // The context is attached before the model goes into the map, so the frontend receives the
    // position together with the balloon.
    enrichContext(beBalloon, tracker, preferredPosition)

    balloonBeModel = beBalloon

    // The frontend's hide result becomes the isOk flag passed to listeners' onClosed.
    beBalloon.hideWithResult.advise(lifetime) {
      val lambdaKey = 80994236021742L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(-257290410 - -30035, -257290410 - -(-26125).toChar().code, lambdaKey) + it)
      }
      hideAndDispose(it)
    }
    // Fires for every change in the shared map, including other balloons' entries and this
    // balloon's own Add, so only a Remove for our own id closes it.
    beBalloons.adviseAddRemove(lifetime) { addRemove, rdMapId, _ ->
      val lambdaKey = 3232203832695L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(-1906544220 - 12135, 1906544220 + 15899, lambdaKey) + addRemove +
                     decodeString(-1906544220 - 12136, -1906544220 - 6663, lambdaKey) + rdMapId)
      }
      if (rdMapId == balloonRdMapId && addRemove == AddRemove.Remove) {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-1906544220 - 12137, -1906544220 - 24635, lambdaKey) + rdMapId)
        }
        hideAndDispose(false)
      }
      else {
        logger.trace(decodeString(-1906544220 - 12138, 1906544220 + 19647, lambdaKey))
      }
    }

    if (logger.isTraceEnabled) {
      logger.trace(decodeString(-1071366180 + -(-21012).toChar().code, 1071366180 + (-18642).toChar().code, stringKey) + balloonRdMapId +
                   decodeString(-1071366180 + -(-21013).toChar().code, -1071366180 - 26943, stringKey))
    }
    // Published after both subscriptions exist, so a removal arriving right away is still seen.
    beBalloons[balloonRdMapId] = beBalloon

    beBalloon.updateLayout.fire(Unit)

    balloonListener.balloonShown(this)
  }

  /**
   * Looked up on each access rather than cached.
   */
  private val balloonListener get() = ApplicationManager.getApplication().messageBus
    .syncPublisher(BalloonListener.TOPIC)

  // Attaches a position context describing where the frontend should place the balloon
  private fun enrichContext(beBalloon: BeBalloon, tracker: PositionTracker<Balloon>?, preferredPosition: Balloon.Position?) {
    // Without a tracker or a computed location no context is set and the model carries no
    // position.
    if (tracker == null) return
    val point = tracker.recalculateLocation(this) ?: return

    val bePosition = BeUtil.toBePosition(preferredPosition)

    // For a static tracker the component comes from the point itself; otherwise from the tracker.
    when (val component = if (tracker is PositionTracker.Static<Balloon>) {
      point.originalComponent
    } else {
      tracker.component
    }) {
      is EditorComponentImpl -> {
        val backendContext = BeBackendContextProvider.getPointContext(session, point, null)
        // A backend editor context is used as is; otherwise one is built from the editor's text
        // control id, and without an id no context is set.
        if (backendContext is BePopupPositionEditorContext) {
          beBalloon.context.set(backendContext)
        } else {
          val editor = component.editor
          val id = editor.getTextControlId() ?: return
          // An anchor position stored on the editor is converted from visual to logical
          // coordinates, giving an anchored context; otherwise a plain editor context is used.
          val anchorPosition = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)
          val context = if (anchorPosition != null) {
            val logicalPosition = editor.visualToLogicalPosition(anchorPosition)
            BePopupPositionEditorAnchorContext(BeEditorAnchor(logicalPosition.line, logicalPosition.column, logicalPosition.leansForward), id, bePosition)
          } else {
            BePopupPositionEditorContext(id, bePosition)
          }
          beBalloon.context.set(context)
        }
      }
      is EditorGutterComponentEx -> {
        val editor = component.editor as? EditorImpl ?: return
        val synchronizer = BackendEditorHost.getSynchronizer(editor) ?: return
        val id = synchronizer.textControlId ?: return
        // The gutter context carries only the logical line under the point, taken from its y
        // coordinate.
        val line = editor.xyToLogicalPosition(point.originalPoint).line
        val context = BePopupPositionEditorGutterContext(line, textControlId = id, relativePosition = bePosition)
        beBalloon.context.set(context)
      }
      else -> {
        val context = BeBackendContextProvider.getPointContext(session, point, relativePosition = bePosition)
        if (context != null) {
          beBalloon.context.set(context)
        }
      }
    }
  }

  /**
   * Always reports a zero size, and setBounds below ignores its argument.
   */
  override fun getPreferredSize(): Dimension {
    return Dimension(0, 0)
  }

  override fun setBounds(bounds: Rectangle?) {
  }

  override fun addListener(listener: JBPopupListener) {
    myPopupListeners.add(listener)
  }

  private fun fireBeforeShown() {
    for (listener in myPopupListeners) {
      listener.beforeShown(LightweightWindowEvent(this))
    }
  }

  /**
   * Each listener gets its own event carrying the ok flag.
   */
  private fun fireOnClosed(isOk: Boolean) {
    for (listener in myPopupListeners) {
      listener.onClosed(LightweightWindowEvent(this, isOk))
    }
  }

  /**
   * Plain hide closes with ok set to false.
   */
  override fun hide() {
    logger.trace(decodeString(-118880490 + -(-1918).toChar().code, 118880490 + (-3238).toChar().code, 131112347709897L.toInt()))
    hideAndDispose(false)
  }

  override fun hide(ok: Boolean) {
    val stringKey = 98389063500160L.toInt()
    logger.trace(decodeString(-47316270 - -15372, 47316270 - 23976, stringKey) + ok +
                 decodeString(-47316270 - -15373, 47316270 - 6730, stringKey))
    hideAndDispose(ok)
  }

  private fun hideAndDispose(isOk: Boolean) {
    val stringKey = 118566700596691L.toInt()

    logger.trace(decodeString(-166589970 - 1883, 166589970 - 6729, stringKey) + isOk)

    // Makes closing idempotent: once the lifetime is terminated, further calls, including the one
    // from Disposer.dispose below, only log and return.
    if (lifetimeDefinition.isNotAlive) {
      logger.trace(decodeString(-166589970 - 1884, 166589970 - 29008, stringKey))
      return
    }

    logger.trace(decodeString(-166589970 - 1885, 166589970 - 15834, stringKey))

    isShown = false

    showingContainer?.remove(settings.content)

    logger.trace(decodeString(-166589970 - 1886, 166589970 - 4057, stringKey))
    // Terminating before removing the map entry ends the add/remove subscription, so our own
    // Remove at the end does not re-enter this method through it.
    lifetimeDefinition.terminate()

    fireOnClosed(isOk)
    logger.trace(decodeString(-166589970 - 1879, -166589970 - -30184, stringKey) + balloonRdMapId +
                 decodeString(-166589970 - 1880, 166589970 - 11232, stringKey))
    beBalloons.remove(balloonRdMapId)

    // Disposal calls dispose(), which re-enters hideAndDispose and stops at the lifetime check.
    Disposer.dispose(this)
  }

  override fun setAnimationEnabled(enabled: Boolean) {
  }

  /**
   * True only between a successful show and the next close.
   */
  override fun wasFadedIn(): Boolean {
    return isShown
  }

  /**
   * A balloon disposed without ever being shown also reports true here and in isDisposed.
   */
  override fun wasFadedOut(): Boolean {
    return !lifetime.isAlive
  }

  override fun isDisposed(): Boolean {
    return !lifetime.isAlive
  }

  override fun setTitle(title: String?) {
    settings.setTitle(title)
  }

  override fun dispose() {
    hideAndDispose(false)
  }

  override fun revalidate() {
    val balloonBeModel = balloonBeModel ?: return
    balloonBeModel.updateLayout.fire(Unit)
  }

  /**
   * The tracker is ignored; no new position context is computed, only a layout update is fired.
   */
  override fun revalidate(tracker: PositionTracker<Balloon>) {
    val balloonBeModel = balloonBeModel ?: return
    balloonBeModel.updateLayout.fire(Unit)
  }

  fun setOnClickListener(onClickListener: ActionListener?) {
    myOnClickListener = onClickListener
  }
}
