package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowEP
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowAnchor
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Property
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

class BackendToolWindowTest {
  @Test
  fun `a client's tool window creates its content when shown, activates, hides when unavailable and goes when removed`() {
    val project = Project("p", "/p")
    val manager = BackendServerToolWindowManager(project)
    project.registerServiceInstance(ToolWindowManager::class.java, manager)
    val created = mutableListOf<String>()
    ToolWindowEP.EP_NAME.registerExtension(ToolWindowEP("Notes", object : ToolWindowFactory {
      override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
        created += toolWindow.id
      }
    }))
    val model = BeToolWindow(BeToolWindowAnchor.Bottom, BeLabel(Property("Notes")), true, false)
    val window = manager.registerClientToolWindow("Notes", ClientProjectSession(ClientId.localId, project), model, LifetimeDefinition())

    assertFalse(window.isVisible)
    assertNull(window.contentManagerIfCreated)
    window.show(null)
    assertTrue(window.isVisible)
    assertEquals(listOf("Notes"), created)
    assertEquals(ToolWindowAnchor.BOTTOM, window.anchor)
    assertEquals("Notes", window.stripeTitle)

    window.activate(null, true, false)
    assertTrue(window.isActive)
    window.setAvailable(false)
    assertFalse(window.isVisible)
    assertEquals(BeToolWindowState.Hidden, model.state.valueOrNull)

    window.remove()
    assertTrue(window.isDisposed)
    assertNull(manager.getToolWindow("Notes"))
  }
}
