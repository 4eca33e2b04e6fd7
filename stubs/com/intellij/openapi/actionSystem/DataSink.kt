// Stand-in for the IDE platform's typed data keys, data sinks and snapshots (host code, not served by any registry).
package com.intellij.openapi.actionSystem

import com.intellij.ide.CopyProvider
import com.intellij.ide.CutProvider
import com.intellij.ide.DeleteProvider
import com.intellij.ide.IdeView
import com.intellij.ide.PasteProvider
import com.intellij.openapi.module.Module
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement

/** A named slot of a data context that holds values of type [T]. */
class DataKey<T> private constructor(val name: String) {
  @Suppress("UNCHECKED_CAST")
  fun getData(dataContext: DataContext): T? = dataContext.getData(name) as T?

  override fun toString(): String = name

  /** Whether the data id is this key's. */
  fun `is`(dataId: String): Boolean = dataId == name

  companion object {
    @JvmStatic fun <T> create(name: String): DataKey<T> = DataKey(name)
  }
}

/** What a data provider puts its data into: values now, or providers that compute them when asked. */
interface DataSink {
  operator fun <T : Any> set(key: DataKey<T>, data: T?)

  fun <T : Any> lazy(key: DataKey<T>, data: () -> T?)

  /** Marks [key] as having no value. */
  fun <T : Any> lazyNull(key: DataKey<T>)
}

/** The data that a provider reads from. */
interface DataSnapshot {
  operator fun <T : Any> get(key: DataKey<T>): T?
}

object PlatformCoreDataKeys {
  @JvmField val MODULE: DataKey<Module> = DataKey.create("module")
  @JvmField val SELECTED_ITEM: DataKey<Any> = DataKey.create("selectedItem")
  @JvmField val SELECTED_ITEMS: DataKey<Array<out Any>> = DataKey.create("selectedItems")
  @JvmField val CONTEXT_COMPONENT: DataKey<java.awt.Component> = DataKey.create("contextComponent")
}

object PlatformDataKeys {
  @JvmField val COPY_PROVIDER: DataKey<CopyProvider> = DataKey.create("copyProvider")
  @JvmField val CUT_PROVIDER: DataKey<CutProvider> = DataKey.create("cutProvider")
  @JvmField val PASTE_PROVIDER: DataKey<PasteProvider> = DataKey.create("pasteProvider")
  @JvmField val DELETE_ELEMENT_PROVIDER: DataKey<DeleteProvider> = DataKey.create("deleteElementProvider")
  @JvmField val VIRTUAL_FILE_ARRAY: DataKey<Array<VirtualFile>> = DataKey.create("virtualFileArray")
}

object LangDataKeys {
  @JvmField val IDE_VIEW: DataKey<IdeView> = DataKey.create("IDEView")
  @JvmField val PSI_ELEMENT: DataKey<PsiElement> = DataKey.create("psi.Element")
  @JvmField val PSI_ELEMENT_ARRAY: DataKey<Array<PsiElement>> = DataKey.create("psi.Element.array")
  @JvmField val PASTE_TARGET_PSI_ELEMENT: DataKey<PsiElement> = DataKey.create("psi.pasteTargetElement")
  @JvmField val MODULE_CONTEXT: DataKey<Module> = DataKey.create("context.module")
  @JvmField val MODULE_CONTEXT_ARRAY: DataKey<Array<Module>> = DataKey.create("context.module.array")
}
