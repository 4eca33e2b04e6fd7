package com.jetbrains.rdserver.ui.converters

import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.custom.NewItemSimplePopupPanelConverter
import java.awt.Component
import javax.swing.JComboBox

/** Where a component is converted to be shown, which decides how its borders and sizes go over. */
enum class BeConversionContext { DEFAULT, POPUP, TREE_GRID, SCROLL_PANE, LUX }

/**
 * How a converted control follows its component: with [componentChangeTrack] the component's changes go on to the
 * control, with [modelChangeTrack] the client's changes come back to the component (the one
 * [modelChangeComponentProvider] gives, where it gives one), between [beforeModelChange] and [afterModelChange].
 */
class TrackOptions(
  val session: ClientAppSession,
  val componentChangeTrack: Boolean = true,
  val modelChangeTrack: Boolean = true,
  val beforeModelChange: (() -> Unit)? = null,
  val afterModelChange: (() -> Unit)? = null,
  val modelChangeComponentProvider: (() -> Component?)? = null,
  val conversionContext: BeConversionContext = BeConversionContext.DEFAULT,
)

/** Converts a Swing component into the control model that the client draws. */
interface RdConverter<T : Component> {
  fun convert(component: T, trackOptions: TrackOptions, lifetime: Lifetime): BeControl
}

/** The converters, each made when first asked for, for the components of one class, the more specific classes first. */
internal object RdConverters {
  private val converters: List<Pair<Class<out Component>, Lazy<RdConverter<*>>>> = listOf(
    NewItemSimplePopupPanel::class.java to lazy { NewItemSimplePopupPanelConverter() },
    JComboBox::class.java to lazy { JComboBoxConverter<Any?>() },
  )

  @Suppress("UNCHECKED_CAST")
  fun forComponent(component: Component): RdConverter<Component>? =
    converters.firstOrNull { it.first.isInstance(component) }?.second?.value as RdConverter<Component>?
}

/** The control model of this component, made by the converter for its class. */
fun Component.toBeModel(trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
  val converter = RdConverters.forComponent(this) ?: throw IllegalArgumentException("no converter for ${javaClass.name}")
  return converter.convert(this, trackOptions, lifetime)
}
