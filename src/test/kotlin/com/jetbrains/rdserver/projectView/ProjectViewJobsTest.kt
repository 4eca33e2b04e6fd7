package com.jetbrains.rdserver.projectView

import com.jetbrains.rdserver.projectView.BackendProjectViewPaneBinding.ChildInfo
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class ProjectViewJobsTest {
  @Test
  fun `tree jobs keep the client's copy of the project view in step with inserts and removals`(): Unit = runBlocking {
    val binding = BackendProjectViewPaneBinding()
    TreeStructureChangedJob(binding, "root")()
    TreeNodesInsertedJob(binding, "root", false, listOf(ChildInfo(1, "b"), ChildInfo(0, "a")))()
    TreeNodesInsertedJob(binding, "a", false, listOf(ChildInfo(0, "a1")))()
    assertEquals(listOf("a", "b"), binding.childrenOf("root"))

    TreeNodesRemovedJob(binding, "root", false, listOf(ChildInfo(0, "a")))()
    assertEquals(listOf("b"), binding.childrenOf("root"))
    assertEquals(emptyList(), binding.childrenOf("a"))

    TreeStructureChangedJob(binding, "other")()
    assertEquals("other", binding.root)
    assertEquals(emptyList(), binding.childrenOf("root"))
    assertFailsWith<NullPointerException> { TreeStructureChangedJob(binding, null)() }
  }
}
