package com.intellij.cwm.plugin.common.control.following

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.jetbrains.codeWithMe.model.RdUserModel
import java.awt.FlowLayout
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

/** How the local user follows others, or is followed, as the editor marks show it. */
enum class State { NONE, FOLLOWING, FULL_SYNC, FOLLOWED_BY, FOLLOWING_STOPPED, FULL_SYNC_STOPPED }

/** Marks tool windows that following opens, so that their opening is not taken for the user's own. */
object CodeWithMeToolWindowCookie {
  private val autoOpening = ThreadLocal.withInitial { false }

  val isAutoOpening: Boolean get() = autoOpening.get()

  fun autoOpen(open: () -> Unit) {
    autoOpening.set(true)
    try {
      open()
    }
    finally {
      autoOpening.set(false)
    }
  }
}

/** The label in the corner of the marked component that tells the state, with its button. */
internal abstract class StatePane {
  protected val label = JLabel()
  val view: JComponent = JPanel(FlowLayout(FlowLayout.RIGHT, 4, 2)).apply { add(label) }

  protected fun button(text: String, onClick: () -> Unit) {
    view.add(JButton(text).apply { addActionListener { onClick() } })
  }
}

internal open class UserStatePane(private val textKey: String) : StatePane() {
  var user: RdUserModel? = null
    set(value) {
      field = value
      label.text = value?.let { CodeWithMeCommonBundle.message(textKey, it.name) }
    }
}

internal class FollowingPane(onStop: () -> Unit) : UserStatePane("following.pane.text") {
  init {
    button(CodeWithMeCommonBundle.message("following.pane.stop"), onStop)
  }
}

internal class FullSyncPane(onStop: () -> Unit) : UserStatePane("full.sync.pane.text") {
  init {
    button(CodeWithMeCommonBundle.message("following.pane.stop"), onStop)
  }
}

internal class FollowingStoppedPane(onResume: (RdUserModel) -> Unit) : UserStatePane("following.stopped.pane.text") {
  init {
    button(CodeWithMeCommonBundle.message("following.pane.resume")) { user?.let(onResume) }
  }
}

internal class FullSyncStoppedPane(onResume: (RdUserModel) -> Unit) : UserStatePane("full.sync.stopped.pane.text") {
  init {
    button(CodeWithMeCommonBundle.message("following.pane.resume")) { user?.let(onResume) }
  }
}

internal class FollowedByPane : StatePane() {
  var followers: List<RdUserModel> = emptyList()
    set(value) {
      field = value.toList()
      label.text = CodeWithMeCommonBundle.message("followed.by.pane.text", field.joinToString { it.name })
    }
}
