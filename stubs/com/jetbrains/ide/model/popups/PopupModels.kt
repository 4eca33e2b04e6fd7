// Stand-in for the RPC framework's generated popup-menu models (host code): the menu the client shows, its items, and
// the calls by which the client runs, previews and expands an item.
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RdRichAttributedText
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

enum class RdPopupMenuItemKind { ErrorFix, InspectionFix, Intention, Gutter, Notification, Other }

enum class RdPopupMenuItemPriority { TOP, HIGH, NORMAL, LOW, BOTTOM }

class RdCustomizableIntentionActionProperties(
  val isShowIcon: Boolean,
  val isSelectable: Boolean,
  val isShowSubmenu: Boolean,
  val tooltipText: String?,
)

sealed class RdIntentionPreviewInfo
class RdIntentionPreviewHtml(val html: String) : RdIntentionPreviewInfo()
class RdIntentionPreviewDiff(val originalText: String, val modifiedText: String) : RdIntentionPreviewInfo()

class RdDefaultPopupWindowContext

class RdPopupMenuModelItem(
  val id: Int,
  val icon: IconModel?,
  val selectedIcon: IconModel?,
  val title: RdRichAttributedText,
  val shortcut: RdRichAttributedText?,
  val actionId: String?,
  val description: String?,
  val tooltip: String?,
  val isSeparator: Boolean,
  val isEnabled: Boolean,
  val hasSubmenu: Boolean,
  val isSelected: Boolean,
  val children: List<RdPopupMenuModelItem>,
  val kind: RdPopupMenuItemKind,
  val priority: RdPopupMenuItemPriority?,
  val properties: RdCustomizableIntentionActionProperties?,
)

class RdPopupMenuModelItems(val items: List<RdPopupMenuModelItem>, val selectedIndex: Int, val firstVisibleIndex: Int)

/** The client asks for the submenu of [expandedItem]; the host answers through [submenu]. */
class RdExpandSubmenuRequest(val expandedItem: Int) {
  val submenu: IProperty<RdPopupSubmenuModel?> = Property(null)
}

open class RdPopupSubmenuModel(val title: String?, val isSpeedSearchEnabled: Boolean, val closeOnExecute: Boolean) {
  val items: IProperty<RdPopupMenuModelItems> = Property(RdPopupMenuModelItems(emptyList(), 0, 0))
  val executeItem = RdCall<Int, Boolean>()
  val isPrepared: IProperty<Boolean> = Property(false)
}

class RdPopupMenuModel(
  val separators: List<Int>,
  val context: RdDefaultPopupWindowContext,
  title: String?,
  isSpeedSearchEnabled: Boolean,
  closeOnExecute: Boolean,
) : RdPopupSubmenuModel(title, isSpeedSearchEnabled, closeOnExecute) {
  val previewItem = RdCall<Int, RdIntentionPreviewInfo?>()
  val expandSubmenu: IProperty<RdExpandSubmenuRequest?> = Property(null)
}
