package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedDirectPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedExposedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedReversePortUiData

/**
 * State of Port Forwarding tab
 *
 * @param isSaving Whether the collection of ports is being saved right now
 * @param hasPorts Whether there are any forwarded ports
 * @param selectedPort Latest selected port
 * @param reverseForwardPorts List of reverse forwarded ports
 * @param directForwardPorts List of direct forwarded ports
 * @param exposedPorts List of exposed ports
 * @param allForwardedPorts List of all ports
 * @param isRemote Whether the state is remote
 * @param hasUnsavedChanges Indicates whether there are unsaved port forwarding rules
 */
data class PortForwardingTabState(
    var isSaving: Boolean = false,
    val hasPorts: Property<Boolean> = Property(false),
    val selectedPort: Property<ForwardedPortUiData?> = Property(null),
    val reverseForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
    val directForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
    val exposedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
    val allForwardedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
    val isRemote: Property<Boolean> = Property(false),
    val hasUnsavedChanges: OptProperty<Boolean> = OptProperty(false),
    var hasNoInputErrors: Property<Boolean> = Property(true)
) {
    val allListsForForwardedPorts: List<ViewableList<ForwardedPortUiData>> = listOf(
        reverseForwardPorts,
        directForwardPorts,
        exposedPorts)

    init {
        allListsForForwardedPorts.forEach {
            it.advise(Lifetime.eternal) {
                updateAllForwardedPortsList()
            }
        }
    }

    fun removeForwardedPortAt(index: Int): ForwardedPortUiData? {
        var targetIndex = index
        allListsForForwardedPorts.forEach {
            if (targetIndex < it.size) {
                return it.removeAt(targetIndex)
            }

            targetIndex -= it.size
        }

        return null
    }

    fun addForwardedPort(portData: ForwardedPortUiData) {
        val list = findTargetForwardedPortsList(portData)
        list.add(portData)
    }

    fun addForwardedPorts(portsData: List<ForwardedPortUiData>) {
        portsData.forEach { addForwardedPort(it) }
    }

    fun removeForwardedPort(portData: ForwardedPortUiData) {
        val list = findTargetForwardedPortsList(portData)
        list.remove(portData)
    }

    private fun findTargetForwardedPortsList(
        portUiData: ForwardedPortUiData
    ): ViewableList<ForwardedPortUiData> {
        return when (portUiData) {
            is ForwardedReversePortUiData -> reverseForwardPorts
            is ForwardedExposedPortUiData -> exposedPorts
            is ForwardedDirectPortUiData -> directForwardPorts
            else -> {
                throw IllegalStateException("Port of unknown type: ${portUiData.javaClass.simpleName}")
            }
        }
    }

    private fun updateAllForwardedPortsList() {
        allForwardedPorts.clear()
        allForwardedPorts.addAll(reverseForwardPorts)
        allForwardedPorts.addAll(directForwardPorts)
        allForwardedPorts.addAll(exposedPorts)
    }
}
