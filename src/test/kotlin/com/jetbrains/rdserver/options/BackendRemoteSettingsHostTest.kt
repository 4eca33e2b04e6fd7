package com.jetbrains.rdserver.options

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurationException
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Test
import javax.swing.JComponent
import javax.swing.JPanel
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class BackendRemoteSettingsHostTest {
  private class Page(private val failing: Boolean) : Configurable {
    var value = 0
    var applied = 0
    var shownValue = 0

    override fun getDisplayName() = "Page"
    override fun createComponent(): JComponent = JPanel()
    override fun isModified() = value != shownValue
    override fun apply() {
      if (failing) throw ConfigurationException("cannot apply", "Page")
      applied++
      shownValue = value
    }
    override fun reset() {
      value = shownValue
    }
  }

  @Test
  fun `a client's settings dialog sees the host's pages, checks, applies and resets them, and applies the changed ones on OK`() {
    val page = Page(failing = false)
    BackendConfigurablesStorage.APPLICATION_CONFIGURABLES.registerExtension(page)
    val lifetime = LifetimeDefinition()
    val session = ClientSessionsUtil.getCurrentSession(ApplicationManager.getApplication())
    val host = BackendRemoteSettingsHost(lifetime, null, session)
    try {
      val settings = runBlocking { host.createNewSession() }
      assertEquals(listOf("Page"), settings.configurablesInfos.filter { it.id == Page::class.java.name }.map { it.displayName })

      val model = ConfigurableModel(Page::class.java.name)
      settings.configurablesModels[Page::class.java.name] = model
      page.value = 1
      model.checkIsModified.fire(Unit)
      assertTrue(model.isModified.value)
      model.reset.fire(Unit)
      assertEquals(0, page.value)

      page.value = 2
      model.apply.fire(Unit)
      assertEquals(1, page.applied)
      model.checkIsModified.fire(Unit)
      assertFalse(model.isModified.value)

      page.value = 3
      settings.apply.fire(Unit)
      assertEquals(2, page.applied)
      settings.apply.fire(Unit)
      assertEquals(2, page.applied, "an unchanged page is not applied again")
    }
    finally {
      lifetime.terminate()
    }
  }
}
