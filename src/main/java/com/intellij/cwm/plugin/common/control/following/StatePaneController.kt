/*
 * Shows a status pane for the current following state at the bottom-right corner of a component,
 * on the root pane's layered pane, and frames the component with four lines in the lead user's
 * color while following or in full sync. start ties this to a lifetime: each layered pane and each
 * state value opens a nested lifetime whose bracket adds the pane, the lines and a component
 * listener, and takes them away when that value changes. Positions are recomputed on resize, move
 * and on changes of the lead, followers or resume user, all through getBounds.
 */
package com.intellij.cwm.plugin.common.control.following

import com.intellij.cwm.plugin.common.control.backgroundColor
import com.intellij.cwm.plugin.common.toolbar.startFullSync
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.rd.fill2DRect
import com.intellij.ui.awt.RelativeRectangle
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import javax.swing.JComponent
import javax.swing.JLayeredPane

internal class StatePaneController(
  val userManager: UserManager,
  val state: IProperty<State>,
  val getTabThickness: () -> Int,
  private val userForResume: IProperty<RdUserModel?>
) {
  private val statePane = Property<StatePane?>(null)
  private val layeredPane = Property<JLayeredPane?>(null)
  /**
   * The resume actions first check that the user is still in userManager.users, so a click for a
   * user who has left does nothing.
   */
  private val followingStoppedPane = FollowingStoppedPane { user ->
    if (userManager.users.contains(user)) {
      userManager.startFollowing(user)
    }
  }
  private val fullSyncStoppedPane = FullSyncStoppedPane { user ->
    if (userManager.users.contains(user)) {
      userManager.startFullSync(user)
    }
  }
  private val followingPane = FollowingPane({
    userManager.stopFollowingOrSync()
  })

  /**
   * Each line fills its whole area with its background color, which start sets from the lead user.
   */
  private fun createBorderLine(): JComponent {
    return object : JComponent() {
      override fun paint(g: Graphics) {
        super.paint(g)
        (g as Graphics2D).fill2DRect(Rectangle(0, 0, width, height), background)
      }
    }
  }

  private val top = createBorderLine()
  private val bottom = createBorderLine()
  private val left = createBorderLine()
  private val right = createBorderLine()

  private val fullSyncPane = FullSyncPane({
    userManager.stopFollowingOrSync()
  })

  private val followedByPane = FollowedByPane()

  /**
   * JBUI.scale makes the thickness follow the IDE scale, for example 3 pixels at 100% and 6 at
   * 200%.
   */
  private val borderThickness = JBUI.scale(3)

  /**
   * Converts the component's rectangle into layered pane coordinates and shrinks it by the
   * thickness so the right and bottom lines stay inside the component. Example: a 100x50 component
   * at (10, 20) with thickness 3 gives (10, 20, 97, 47).
   */
  private fun getBounds(component: JComponent, layer: JLayeredPane) : Rectangle {
    val bounds = RelativeRectangle(component).getRectangleOn(layer)
    bounds.width -= borderThickness
    bounds.height -= borderThickness
    return bounds
  }

  private fun updatePaneBounds(component: JComponent, layer: JLayeredPane, view: JComponent) {
    val newBounds = getBounds(component, layer)

    val preferredSize = view.preferredSize
    // Adding the thickness back aligns the view's bottom-right corner with the component's. With
    // the example bounds and a 40x20 view, x is 107 - 40 + 3 = 70 and y is 67 - 20 + 3 = 50, so
    // the view ends at (110, 70).
    view.bounds = Rectangle(
      (newBounds.maxX - preferredSize.width + borderThickness).toInt(),
      (newBounds.maxY - preferredSize.height + borderThickness).toInt(),
      preferredSize.width,
      preferredSize.height
    )
  }

  private fun updateBorderBounds(component: JComponent, layer: JLayeredPane) {
    val newBounds = getBounds(component, layer)

    top.setBounds(newBounds.x, newBounds.y, newBounds.width, borderThickness)
    // The bottom and right lines start just past the shrunk bounds, at y 67 and x 107 in the
    // example, and end on the component's edge.
    bottom.setBounds(newBounds.x, newBounds.y + newBounds.height, newBounds.width, borderThickness)
    left.setBounds(newBounds.x, newBounds.y, borderThickness, newBounds.height)
    right.setBounds(newBounds.x + newBounds.width, newBounds.y, borderThickness, newBounds.height)
  }

  fun start(component: JComponent, lifetime: Lifetime) {
    // The property is set only when the root differs, so a repeat call for the same root does not
    // end views opened by an earlier call.
    if (layeredPane.value != UIUtil.getRootPane(component)?.layeredPane) {
      layeredPane.set(UIUtil.getRootPane(component)?.layeredPane)
    }

    state.view(lifetime) { stLt, st ->
      statePane.set(
        when (st) {
          State.FOLLOWING -> followingPane
          State.FOLLOWED_BY -> followedByPane
          State.FULL_SYNC -> fullSyncPane
          State.FOLLOWING_STOPPED -> followingStoppedPane
          State.FULL_SYNC_STOPPED -> fullSyncStoppedPane
          else -> null
        }
      )
    }

    layeredPane.view(lifetime) { layLt, layer ->
      if (layer != null) {
        // Each state value gets its own lifetime stLt, which ends when the state or the layered
        // pane changes.
        state.view(layLt) { stLt, st ->
          val pane = when (st) {
            State.FOLLOWING -> followingPane
            State.FOLLOWED_BY -> followedByPane
            State.FULL_SYNC -> fullSyncPane
            State.FOLLOWING_STOPPED -> followingStoppedPane
            State.FULL_SYNC_STOPPED -> fullSyncStoppedPane
            else -> null
          }
          if (pane != null) {
            val view = pane.view
            // Keeps the pane and the border lines aligned with the component
            val listener = object : ComponentAdapter() {
              override fun componentResized(e: ComponentEvent) {
                updateBorderBounds(component, layer)
                updatePaneBounds(component, layer, view)
              }

              override fun componentMoved(e: ComponentEvent) {
                updateBorderBounds(component, layer)
                updatePaneBounds(component, layer, view)
              }
            }

            // Everything the first block adds is removed by the second block when stLt ends.
            stLt.bracket({
              // Border lines take the layers from 12 upwards, the pane view goes on the next one
              var borderIndex = 12
              when (st) {
                // With a lead present, top and bottom share layer 12, left takes 13, right 14 and
                // the view 15. With no lead, or in any other state, the view goes on 12.
                State.FOLLOWING, State.FULL_SYNC -> userManager.lead.view(stLt) { leadLt, rdUser ->
                  if (rdUser != null) {
                    top.background = rdUser.backgroundColor
                    bottom.background = rdUser.backgroundColor
                    left.background = rdUser.backgroundColor
                    right.background = rdUser.backgroundColor
                    layer.add(top, Integer(borderIndex))
                    layer.add(bottom, Integer(borderIndex))
                    borderIndex += 1
                    layer.add(left, Integer(borderIndex))
                    borderIndex += 1
                    layer.add(right, Integer(borderIndex))
                    borderIndex += 1
                    updateBorderBounds(component, layer)
                    // The lines are removed when the lead changes or stLt ends, so a new lead adds
                    // them again in its own color.
                    leadLt.onTermination {
                      layer.remove(top)
                      layer.remove(bottom)
                      layer.remove(left)
                      layer.remove(right)
                    }
                  }
                }
                else -> {}
              }
              layer.add(view, Integer(borderIndex))
              borderIndex += 1
              // Each pane takes its data from its own source. advise also runs for the current
              // value, so the pane is filled and placed at once.
              when (pane) {
                is FollowingPane -> userManager.lead.advise(stLt) {
                  pane.user = userManager.lead.value
                  updatePaneBounds(component, layer, view)
                }

                is FollowedByPane -> userManager.followers.advise(stLt) {
                  pane.followers = userManager.followers
                  updatePaneBounds(component, layer, view)
                }

                is FollowingStoppedPane -> userForResume.advise(stLt) {
                  pane.user = it
                  updatePaneBounds(component, layer, view)
                }

                is FullSyncStoppedPane -> userForResume.advise(stLt) {
                  pane.user = it
                  updatePaneBounds(component, layer, view)
                }
              }
              // The listener is added last and removed in the closing block, so moves and resizes
              // reposition the lines and the pane only while this state is shown.
              component.addComponentListener(listener)
            }, {
              component.removeComponentListener(listener)
              layer.remove(view)
              // The repaint clears the area that the removed view covered.
              layer.repaint()
            })
          }
        }
      }
    }
  }
}
