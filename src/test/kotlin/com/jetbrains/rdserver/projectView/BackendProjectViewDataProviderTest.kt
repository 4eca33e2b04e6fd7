package com.jetbrains.rdserver.projectView

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.projectView.providers.BackendProjectViewDataProvider
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotNull
import kotlin.test.assertNull
import kotlin.test.assertSame

class BackendProjectViewDataProviderTest {
  private class Dir(path: String) : PsiDirectory {
    override val virtualFile = VirtualFile(path)
    override fun delete() {}
  }

  private class File(path: String, override val containingDirectory: PsiDirectory) : PsiFile {
    override val virtualFile = VirtualFile(path)
    override fun delete() {}
  }

  private class Node<T>(project: Project, value: T) : ProjectViewNode<T>(project, value)

  /** The data a provider put in, with its lazy values computed. */
  private class Data(private val given: Map<String, Any>) : DataSink, DataSnapshot {
    val values = HashMap<String, () -> Any?>()
    override fun <T : Any> set(key: DataKey<T>, data: T?) { values[key.name] = { data } }
    override fun <T : Any> lazy(key: DataKey<T>, data: () -> T?) { values[key.name] = data }
    override fun <T : Any> lazyNull(key: DataKey<T>) { values[key.name] = { null } }
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> get(key: DataKey<T>): T? = given[key.name] as T?
    fun of(key: DataKey<*>): Any? = values[key.name]?.invoke()
  }

  private val project = Project("p", "/p")
  private val src = Dir("/p/src")
  private val main = File("/p/src/Main.kt", src)

  private fun provide(clientId: ClientId, vararg selected: Any): Data {
    val selection = BackendProjectViewSelection(selected.map { Node(project, it) } + Node(Project("other", "/o"), Dir("/o")))
    val data = Data(mapOf(BackendDataKeys.PROJECT_SESSION.name to ClientProjectSession(clientId, project),
                          BackendDataKeys.PROJECT_VIEW_SELECTION.name to selection))
    BackendProjectViewDataProvider().dataSnapshot(data, data)
    return data
  }

  @Test
  fun `the selection of the client's project view gives files, elements, the paste target and the creation directory`() {
    val data = provide(ClientId.localId, main)

    assertEquals(listOf(main.virtualFile), (data.of(PlatformDataKeys.VIRTUAL_FILE_ARRAY) as Array<*>).toList())
    assertSame(main.virtualFile, data.of(CommonDataKeys.VIRTUAL_FILE))
    assertEquals(1, (data.of(CommonDataKeys.NAVIGATABLE_ARRAY) as Array<*>).size)
    assertSame(main, data.of(LangDataKeys.PSI_ELEMENT))
    assertSame(src, data.of(LangDataKeys.PASTE_TARGET_PSI_ELEMENT))
    val view = data.of(LangDataKeys.IDE_VIEW) as BackendIdeView
    assertSame(src, view.getOrChooseDirectory())
    assertNotNull(data.of(PlatformDataKeys.COPY_PROVIDER))
    assertNotNull(data.of(PlatformDataKeys.DELETE_ELEMENT_PROVIDER))
  }

  @Test
  fun `a selected directory is the paste target, and a guest without write access gets no clipboard or delete provider`() {
    val other = Dir("/p/other")
    assertSame(other, provide(ClientId.localId, File("/p/src/A.kt", src), other).of(LangDataKeys.PASTE_TARGET_PSI_ELEMENT))

    val guest = provide(ClientId("guest"), main)
    assertNull(guest.of(PlatformDataKeys.COPY_PROVIDER))
    assertNull(guest.of(PlatformDataKeys.CUT_PROVIDER))
    assertNull(guest.of(PlatformDataKeys.PASTE_PROVIDER))
    assertNull(guest.of(PlatformDataKeys.DELETE_ELEMENT_PROVIDER))
    assertSame(main, guest.of(LangDataKeys.PSI_ELEMENT))
  }

  @Test
  fun `the module groups are the selected ones`() {
    val group = ModuleGroup(listOf("libs", "core"))
    val groups = provide(ClientId.localId, main, group).of(ModuleGroup.ARRAY_DATA_KEY) as Array<*>
    assertEquals(listOf(group), groups.toList())
  }
}
