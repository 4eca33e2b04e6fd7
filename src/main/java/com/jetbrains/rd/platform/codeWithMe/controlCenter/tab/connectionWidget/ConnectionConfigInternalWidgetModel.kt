package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import com.intellij.openapi.components.BaseState
import com.intellij.openapi.project.Project
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigDurationProperty
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigProperty
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.DurationUnit

/** A tab of the control center's connection widget, shown on one side of the connection. */
interface ConnectionConfigInternalWidgetCustomizationSingleSide {
  fun isAvailable(project: Project): Boolean

  fun getControl(lifetime: Lifetime, project: Project): BeControl
}

/** What the connection widget shows and edits: pings, connection states and the connection settings. */
abstract class ConnectionConfigInternalWidgetModel {
  val enabledProperty: IProperty<Boolean> = Property(false)
  val pingsDirectProperty: IProperty<String> = Property("")
  val pingUiProperty: IProperty<String> = Property("")
  val transportSpeedStateProperty: IProperty<String> = Property("")
  val wireConnectionStateProperty: IProperty<String> = Property("")
  val componentState: ConnectionConfigInternalWidgetState = ConnectionConfigInternalWidgetState()

  abstract val delayPingDirectProperty: ConnectionConfigDurationProperty
  abstract val delayPingUiProperty: ConnectionConfigDurationProperty
  abstract val connectionConfigProperties: List<ConnectionConfigProperty<*>>

  /** Follows the connection's proxy state into the widget's properties while [lifetime] lives. */
  abstract fun subscribeOnProxyState(lifetime: Lifetime)

  /** Updates the pings and connection states from the wire's statistics while [lifetime] lives. */
  abstract fun startWireStatsUpdater(lifetime: Lifetime)

  /** Puts the connection settings back to their defaults. */
  abstract fun resetConfiguration()

  companion object {
    val durationUnitValues: List<DurationUnit> = listOf(DurationUnit.MILLISECONDS, DurationUnit.SECONDS, DurationUnit.MINUTES)
  }
}

/** Which of the widget's panels are expanded. */
class ConnectionConfigInternalWidgetState : BaseState() {
  var pingPanelExpanded: Boolean by property(true)
  var connectionStatePanelExpanded: Boolean by property(true)
  var connectionConfigPanelExpanded: Boolean by property(true)
}

/** The pings the widget shows: straight over the connection, and through the UI thread. */
enum class PingKind {
  DIRECT,
  UI;

  val description: String get() = name
}

/** Whether the connection widget is shown, and whether the user switched it on. */
class ConnectionConfigurationWidgetService {
  var isEnabled: Boolean = false

  fun isAvailable(): Boolean = true
}
