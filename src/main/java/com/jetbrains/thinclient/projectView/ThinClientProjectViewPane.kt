/*
 * Provides a project-view pane for a thin client, taking its id, title, weight, icon, popup
 * actions and drag-and-drop switch from the binding's model. Tree data flows from a
 * ThinClientTreeModel through an AsyncTreeModel into a Swing tree. createComponent builds that
 * tree once, with its navigation, speed search, popup and keyboard handlers, and publishes it
 * through treeProperty until dispose clears it. Selection first searches the tree for the node's
 * id and, if that fails, falls back to the select-in target with the file. Refreshes are queued
 * through the tree model's runOrInvokeLater and then refresh only the visited paths.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.icons.AllIcons
import com.intellij.ide.dnd.DnDManager
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.DoubleClickListener
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.TreeUIHelper
import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.application
import com.intellij.util.ui.tree.TreeUtil
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDSource
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDTarget
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.ToolTipManager
import javax.swing.tree.TreePath
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

/**
 * Implements ProjectViewPaneWithAsyncSelect, so selection reports its outcome through an
 * ActionCallback instead of finishing before it returns.
 */
class ThinClientProjectViewPane(
  val binding: ThinClientProjectViewPaneBinding
) : AbstractProjectViewPane(binding.project), AbstractProjectViewPane.ProjectViewPaneWithAsyncSelect {
  /**
   * The only source of nodes: updateFromRoot invalidates it, and refresh and
   * updatePresentationsFromRoot refresh it path by path.
   */
  private val myTreeModel = ThinClientTreeModel(binding)
  /**
   * Takes this pane as its parent disposable, so the async wrapper is disposed together with the
   * pane.
   */
  private val myAsyncTreeModel = AsyncTreeModel(myTreeModel, true, this)
  /**
   * Holds the scroll pane, which is created on the first createComponent call and reused by every
   * later call.
   */
  private var myPanel: JComponent? = null

  val model: ThinClientTreeModel get() = myTreeModel

  val selectInTarget = ThinClientProjectViewSelectInTarget(this)
  /**
   * Holds the tree from the end of tree creation until dispose. It is null before and after, so
   * listeners can attach to and detach from the live tree.
   */
  val treeProperty = Property<JTree?>(null)

  override fun getId(): String = binding.model.id
  override fun getWeight(): Int = binding.model.weight
  override fun getTitle(): String = binding.model.name
  /**
   * Uses the model's icon only when one is set and fromModel resolves it. Otherwise it falls back
   * to the standard project tool-window icon.
   */
  override fun getIcon(): Icon {
    binding.model.icon?.let { iconModel ->
      iconModel.fromModel()?.let { return it }
    }

    return AllIcons.Toolwindows.ToolWindowProject
  }

  /**
   * Every supports* query answers false, so none of these view options apply to this pane.
   */
  override fun supportsManualOrder(): Boolean = false
  override fun supportsAbbreviatePackageNames(): Boolean = false
  override fun supportsCompactDirectories(): Boolean = false
  override fun supportsFlattenModules(): Boolean = false
  override fun supportsHideEmptyMiddlePackages(): Boolean = false
  override fun supportsShowExcludedFiles(): Boolean = false
  override fun supportsShowLibraryContents(): Boolean = false
  override fun supportsShowModules(): Boolean = false
  override fun supportsFoldersAlwaysOnTop(): Boolean = false
  override fun supportsSortByType(): Boolean = false
  override fun supportsSortByTime(): Boolean = false

  /**
   * The tree and all its handlers are set up only while myTree is null. A repeated call just
   * re-applies the look and feel to the existing panel through updateComponentTreeUI.
   */
  override fun createComponent(): JComponent {
    if (myTree == null) {
      myTree = ThinClientProjectViewTree(myProject, myAsyncTreeModel)
      // The tree's name is this pane's id followed by an entry from the companion's string table.
      myTree.name = this.id + decodeString(452584710 - 9056, -452584710 - -19520, 48043956759471L.toInt())
      myTree.setRootVisible(false)
      myTree.setShowsRootHandles(true)
      TreeUtil.installActions(myTree)
      ToolTipManager.sharedInstance().registerComponent(myTree)
      val projectTree = myTree
      object : DoubleClickListener() {
        override fun onDoubleClick(event: MouseEvent): Boolean {
          // Returning false leaves the double-click unhandled when it misses every row or hits a
          // node that cannot navigate.
          val path = projectTree.getPathForLocation(event.x, event.y) ?: return false
          val node = TreeUtil.getLastUserObject(AbstractTreeNode::class.java, path) ?: return false
          if (!node.canNavigate()) return false
          node.navigate(true)
          return true
        }
      }.installOn(myTree)

      initTreeHandlers()
      enableDnD()

      TreeUIHelper.getInstance().installTreeSpeedSearch(myTree)

      treeProperty.set(myTree)

      // On a right press, selects the row closest to the pointer unless it is already selected.
      // The popup then acts on the clicked row, and a multi-selection that includes that row is
      // kept.
      myTree.addMouseListener(object : MouseAdapter() {
        override fun mousePressed(e: MouseEvent) {
          val clickedTree = e.component as? JTree ?: return
          if (!SwingUtilities.isRightMouseButton(e)) return
          val path = clickedTree.getClosestPathForLocation(e.x, e.y) ?: return
          if (!clickedTree.isPathSelected(path)) {
            clickedTree.selectionPath = path
          }
        }
      })

      // The actions come from the model's popupActionGroup. The place string comes from the string
      // table.
      PopupHandler.installPopupMenu(tree, binding.model.popupActionGroup,
                                    decodeString(452584710 - 9061, -452584710 - -9830, 48043956759471L.toInt()))
    }

    if (myPanel == null) {
      myPanel = ScrollPaneFactory.createScrollPane(myTree)
    }
    else {
      SwingUtilities.updateComponentTreeUI(myPanel)
    }
    // Never null here, because the branch above assigns myPanel whenever it was null.
    return myPanel!!
  }

  /**
   * Clears treeProperty before the base disposal, so listeners drop the tree while it still
   * exists.
   */
  override fun dispose() {
    treeProperty.set(null)
    super.dispose()
  }

  /**
   * Binds Escape and Enter directly on the tree. Escape clears
   * ThinClientCopyPasteProvider.cutMarker and rebuilds from the root. It is enabled only while
   * cutMarker holds at least one entry, and its update step runs on the EDT.
   */
  private fun initTreeHandlers() {
    object: DumbAwareAction() {
      override fun getActionUpdateThread(): ActionUpdateThread {
        return ActionUpdateThread.EDT
      }

      override fun actionPerformed(e: AnActionEvent) {
        ThinClientCopyPasteProvider.cutMarker.clear()
        updateFromRoot()
      }

      override fun update(e: AnActionEvent) {
        e.presentation.isEnabled = ThinClientCopyPasteProvider.cutMarker.any()
      }
    }.apply {
      registerCustomShortcutSet(CommonShortcuts.ESCAPE, tree)
    }

    val enterHandler = object : DumbAwareAction() {
      override fun actionPerformed(e: AnActionEvent) {
        // SELECTED_ITEM is filled in uiDataSnapshot with singleOrNull, so Enter does nothing when
        // zero or several nodes are selected.
        val node = e.getData(PlatformCoreDataKeys.SELECTED_ITEM) as? AbstractTreeNode<*> ?: return
        if (node.canNavigate()) {
          node.navigate(true)
        }
      }
    }
    enterHandler.registerCustomShortcutSet(CommonShortcuts.ENTER, tree)
  }

  /**
   * After the base data, routes delete, copy, cut and paste to the single
   * ThinClientCopyPasteProvider object. It then publishes the current selection as nodes and as
   * virtual files.
   */
  override fun uiDataSnapshot(sink: DataSink) {
    super.uiDataSnapshot(sink)

    sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.COPY_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.CUT_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.PASTE_PROVIDER] = ThinClientCopyPasteProvider

    val selectedNodes = getSelectedNodes()
    val selectedVirtualFiles = getSelectedVirtualFiles()

    // singleOrNull gives null for an empty selection or one with two or more nodes. SELECTED_ITEMS
    // always carries the full array.
    sink.set(PlatformCoreDataKeys.SELECTED_ITEM, selectedNodes.singleOrNull())
    sink.set(PlatformCoreDataKeys.SELECTED_ITEMS, selectedNodes)
    sink[CommonDataKeys.VIRTUAL_FILE] = selectedVirtualFiles.singleOrNull()
    // An empty file list is published as null rather than as an empty array.
    sink[CommonDataKeys.VIRTUAL_FILE_ARRAY] = selectedVirtualFiles.ifEmpty { null }
  }

  /**
   * Drag-and-drop is registered only if all three checks pass: not headless, the model's
   * dndEnabled flag is set, and the registry flag read from the string table is on. Otherwise the
   * method returns without touching DnDManager.
   */
  override fun enableDnD() {
    if (application.isHeadlessEnvironment) {
      return
    }
    val dndEnabled = binding.model.dndEnabled
    if (!dndEnabled) {
      return
    }
    val registryEnabled = Registry.`is`(decodeString(-1052229960 - -(-31144).toChar().code,
                                                     1052229960 - (-26193).toChar().code,
                                                     23239015853844L.toInt()))
    if (registryEnabled) {
      val target = ThinClientDnDTarget(this)
      val source = ThinClientDnDSource(this)
      DnDManager.getInstance().apply {
        registerSource(source, myTree)
        registerTarget(target, myTree)
      }
    }
  }

  /**
   * Returns the one target created with this pane rather than building a new one on each call.
   */
  override fun createSelectInTarget(): ThinClientProjectViewSelectInTarget {
    return selectInTarget
  }

  /**
   * Ignores restoreExpandedPaths: expanded paths are always saved and restored.
   */
  override fun updateFromRoot(restoreExpandedPaths: Boolean): ActionCallback {
    return updateFromRoot()
  }

  /**
   * Returns REJECTED before createComponent has built the tree. Otherwise it saves the expanded
   * paths, invalidates the model and restores the expansion, in that order, and returns DONE right
   * after these calls.
   */
  fun updateFromRoot(): ActionCallback {
    if (myTree == null) return ActionCallback.REJECTED

    saveExpandedPaths()

    myTreeModel.invalidate()

    restoreExpandedPaths()

    return ActionCallback.DONE
  }

  /**
   * Visits the tree with allowLoading false, so only paths already loaded are collected. It then
   * refreshes them with structure false, which updates how nodes look, not which children they
   * have.
   */
  fun updatePresentationsFromRoot() {
    if (myTree == null) return

    myTreeModel.runOrInvokeLater {
      val paths = mutableListOf<TreePath>()
      myAsyncTreeModel.accept(TreeVisitor { path ->
        paths += path
        TreeVisitor.Action.CONTINUE
      }, false).onSuccess {
        myTreeModel.refresh(paths, false)
      }
    }
  }

  /**
   * Runs the visitor through the async model and refreshes only the path it finds. structure
   * selects whether children are reloaded too. A null result refreshes nothing.
   */
  fun refresh(visitor: TreeVisitor, allowLoading: Boolean, structure: Boolean) {
    myTreeModel.runOrInvokeLater {
      myAsyncTreeModel.accept(visitor, allowLoading)
        .onSuccess { path ->
          if (path != null) {
            myTreeModel.refresh(listOf(path), structure)
          }
        }
    }
  }

  override fun select(element: Any?, file: VirtualFile?, requestFocus: Boolean) {
    selectCB(element, file, requestFocus)
  }

  /**
   * Selection by id applies only to a ThinClientProjectViewNode with a non-null id. Any other
   * element gets a cancelled promise. If the promise fails and file is null, the callback is
   * rejected. Otherwise the outcome of selectInTarget.selectIn on the file settles the callback.
   */
  override fun selectCB(element: Any?, file: VirtualFile?, requestFocus: Boolean): ActionCallback {
    val callback = ActionCallback()
    val promise = (element as? ThinClientProjectViewNode)?.id?.let {
      select(it, requestFocus)
    } ?: Promises.cancelledPromise()

    promise.onSuccess {
      callback.setDone()
    }.onError {
      if (file == null) {
        callback.setRejected()
      }
      else {
        selectInTarget.selectIn(myProject, file, requestFocus).onSuccess {
          callback.setDone()
        }.onError {
          callback.setRejected()
        }
      }
    }

    return callback
  }

  /**
   * Builds a ThinClientTreeVisitor over the binding's model that looks for the node with this id.
   */
  fun select(id: Int, requestFocus: Boolean): Promise<TreePath> {
    return select(ThinClientTreeVisitor(binding.model, id), requestFocus)
  }

  /**
   * promiseMakeVisible expands the tree as far as the visitor needs. Only a non-null path is
   * selected and, if asked, given focus. The returned promise is the one from promiseMakeVisible,
   * so callers see its result.
   */
  fun select(visitor: TreeVisitor, requestFocus: Boolean): Promise<TreePath> {
    return TreeUtil.promiseMakeVisible(tree, visitor)
      .onSuccess { path ->
        if (path != null) {
          TreeUtil.selectPath(tree, path)
          if (requestFocus) {
            tree.requestFocus()
          }
        }
      }
  }

  private fun getSelectedNodes(): Array<AbstractTreeNode<*>> {
    return super.getSelectedNodes(AbstractTreeNode::class.java).toTypedArray()
  }

  /**
   * Keeps only ThinClientProjectViewNode entries that have a virtualFile. Other node types and
   * nodes without a file are dropped.
   */
  private fun getSelectedVirtualFiles(): Array<VirtualFile> {
    return getSelectedNodes()
      .mapNotNull { it ->
        (it as? ThinClientProjectViewNode)?.virtualFile
      }
      .toTypedArray()
  }

  private companion object {
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Unpacks the length-prefixed string table; the first block uses mask 90, the second mask 101.
    init {
      val strings = arrayOfNulls<String>(23)
      var count = 0
      var data = ""
      var dataLength = data.length
      var segmentLength = 7
      var position = -1
      var mask = 90
      var secondBlock = false
      while (true) {
        position++
        val chars = data.substring(position, position + segmentLength).toCharArray()
        for (i in chars.indices) {
          val shift = when (i % 7) {
            0 -> 5
            1 -> 93
            2 -> 66
            3 -> 22
            4 -> 80
            5 -> 79
            else -> 122
          }
          chars[i] = (chars[i].code xor (mask xor shift)).toChar()
        }
        strings[count++] = String(chars).intern()
        position += segmentLength
        if (position < dataLength) {
          segmentLength = data[position].code
          continue
        }
        if (secondBlock) break
        data = ""
        dataLength = data.length
        segmentLength = 4
        position = -1
        mask = 101
        secondBlock = true
      }
      // The encoded table is filled once when the class initialises. The decoded table starts with
      // every slot null and is filled one slot at a time by decodeString.
      encodedStrings = strings
      decodedStrings = arrayOfNulls(23)
    }

    // Decodes an entry of the string table on first use and caches the result.
    private fun decodeString(selector: Int, seed: Int, key: Int): String {
      // The slot is selector xor key xor 0x2a0a, kept to the low 16 bits. The same three arguments
      // always reach the same cached slot.
      val slot = (selector xor key xor 0x2a0a) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The offset comes from the low byte of the entry's first character and is subtracted from
        // both starting keys.
        val offset = keyOffset(chars[0].code and 0xff)
        val mixed = seed xor key
        // Even and odd character positions use separate running keys. The even key starts from the
        // low byte of seed xor key, and the odd key from the next byte.
        var evenKey = (mixed and 0xff) - offset
        // A negative difference wraps back into 0..255. For example, 10 minus an offset of 121
        // gives -111, which becomes 145.
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // After each character, the key is rotated right by 3 within 8 bits and xored with the
            // decoded character. For example, a key of 1 rotates to 32 before the xor. Each output
            // therefore depends on every earlier character of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }

    /**
     * Maps each value from 0 to 254 to its own offset. Any other value, including 255, gets 91.
     */
    private fun keyOffset(value: Int): Int = when (value) {
      0 -> 121
      1 -> 94
      2 -> 134
      3 -> 232
      4 -> 50
      5 -> 169
      6 -> 115
      7 -> 176
      8 -> 248
      9 -> 171
      10 -> 13
      11 -> 46
      12 -> 65
      13 -> 42
      14 -> 159
      15 -> 110
      16 -> 255
      17 -> 187
      18 -> 1
      19 -> 143
      20 -> 127
      21 -> 67
      22 -> 89
      23 -> 225
      24 -> 214
      25 -> 38
      26 -> 120
      27 -> 112
      28 -> 60
      29 -> 92
      30 -> 204
      31 -> 254
      32 -> 154
      33 -> 244
      34 -> 131
      35 -> 165
      36 -> 125
      37 -> 97
      38 -> 3
      39 -> 235
      40 -> 190
      41 -> 212
      42 -> 236
      43 -> 194
      44 -> 238
      45 -> 20
      46 -> 22
      47 -> 141
      48 -> 72
      49 -> 246
      50 -> 145
      51 -> 53
      52 -> 155
      53 -> 17
      54 -> 28
      55 -> 150
      56 -> 103
      57 -> 70
      58 -> 102
      59 -> 119
      60 -> 78
      61 -> 222
      62 -> 191
      63 -> 84
      64 -> 137
      65 -> 111
      66 -> 206
      67 -> 29
      68 -> 10
      69 -> 81
      70 -> 99
      71 -> 152
      72 -> 163
      73 -> 209
      74 -> 36
      75 -> 226
      76 -> 23
      77 -> 100
      78 -> 96
      79 -> 252
      80 -> 30
      81 -> 62
      82 -> 223
      83 -> 221
      84 -> 175
      85 -> 218
      86 -> 43
      87 -> 106
      88 -> 250
      89 -> 167
      90 -> 45
      91 -> 180
      92 -> 83
      93 -> 132
      94 -> 178
      95 -> 57
      96 -> 146
      97 -> 158
      98 -> 153
      99 -> 68
      100 -> 32
      101 -> 129
      102 -> 151
      103 -> 239
      104 -> 77
      105 -> 114
      106 -> 101
      107 -> 230
      108 -> 202
      109 -> 205
      110 -> 40
      111 -> 48
      112 -> 174
      113 -> 231
      114 -> 197
      115 -> 201
      116 -> 33
      117 -> 54
      118 -> 245
      119 -> 117
      120 -> 105
      121 -> 0
      122 -> 249
      123 -> 86
      124 -> 211
      125 -> 21
      126 -> 177
      127 -> 160
      128 -> 118
      129 -> 136
      130 -> 135
      131 -> 16
      132 -> 161
      133 -> 203
      134 -> 195
      135 -> 199
      136 -> 193
      137 -> 71
      138 -> 144
      139 -> 139
      140 -> 19
      141 -> 196
      142 -> 130
      143 -> 237
      144 -> 93
      145 -> 247
      146 -> 41
      147 -> 215
      148 -> 188
      149 -> 87
      150 -> 185
      151 -> 200
      152 -> 44
      153 -> 138
      154 -> 58
      155 -> 219
      156 -> 5
      157 -> 74
      158 -> 59
      159 -> 76
      160 -> 113
      161 -> 253
      162 -> 8
      163 -> 147
      164 -> 69
      165 -> 6
      166 -> 186
      167 -> 126
      168 -> 217
      169 -> 229
      170 -> 128
      171 -> 242
      172 -> 47
      173 -> 122
      174 -> 88
      175 -> 7
      176 -> 183
      177 -> 220
      178 -> 64
      179 -> 173
      180 -> 63
      181 -> 228
      182 -> 198
      183 -> 37
      184 -> 213
      185 -> 227
      186 -> 108
      187 -> 192
      188 -> 56
      189 -> 39
      190 -> 104
      191 -> 73
      192 -> 79
      193 -> 75
      194 -> 51
      195 -> 95
      196 -> 4
      197 -> 80
      198 -> 207
      199 -> 14
      200 -> 184
      201 -> 15
      202 -> 49
      203 -> 9
      204 -> 172
      205 -> 216
      206 -> 123
      207 -> 2
      208 -> 55
      209 -> 251
      210 -> 157
      211 -> 166
      212 -> 208
      213 -> 234
      214 -> 18
      215 -> 11
      216 -> 85
      217 -> 243
      218 -> 12
      219 -> 90
      220 -> 224
      221 -> 116
      222 -> 240
      223 -> 241
      224 -> 179
      225 -> 24
      226 -> 140
      227 -> 168
      228 -> 189
      229 -> 35
      230 -> 107
      231 -> 34
      232 -> 162
      233 -> 156
      234 -> 148
      235 -> 27
      236 -> 31
      237 -> 26
      238 -> 233
      239 -> 25
      240 -> 52
      241 -> 98
      242 -> 182
      243 -> 61
      244 -> 210
      245 -> 149
      246 -> 170
      247 -> 124
      248 -> 133
      249 -> 181
      250 -> 82
      251 -> 66
      252 -> 109
      253 -> 164
      254 -> 142
      else -> 91
    }
  }
}
