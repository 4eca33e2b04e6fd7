/*
 * Narrows lists of ForwardedPort by forwarding direction and by port number, judging each port by
 * the platform predicates applied to its configuration. The direct side covers global ports plus
 * per-client direct ports, while the reversed side covers only per-client reversed ports. Public
 * functions dispatch on PortDirectionType to private filters that compare either targetPortNumber
 * or counterpartPortNumber. Each function is a List extension that returns a new filtered list.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType

object ForwardedPortsFilter {
  private val logger = Logger.getInstance(ForwardedPortsFilter::class.java)

  /**
   * Returns every port of the requested direction, whatever its port numbers.
   */
  fun List<ForwardedPort>.filterPortsByDirection(
    direction: PortDirectionType
  ): List<ForwardedPort> {
    return when (direction) {
      PortDirectionType.DIRECT -> filterDirectForwardedPorts()
      PortDirectionType.REVERSED -> filterReverseForwardedPorts()
    }
  }

  /**
   * Global ports are counted on the direct side.
   */
  fun List<ForwardedPort>.filterDirectForwardedPorts(): List<ForwardedPort> {
    return filter {
      isGlobalForwardedPort(it.configuration) || isPerClientDirectForwardedPort(it.configuration)
    }
  }

  fun List<ForwardedPort>.filterReverseForwardedPorts(): List<ForwardedPort> {
    return filter {
      isPerClientReversedForwardedPort(it.configuration)
    }
  }

  /**
   * Matches targetPortNumber within the chosen direction, so DIRECT with 8080 keeps global or
   * per-client direct ports whose target is 8080.
   */
  fun List<ForwardedPort>.filterForwardedPortsByTargetPortNumber(
    portDirectionType: PortDirectionType,
    targetPortNumber: Int
  ): List<ForwardedPort> {
    return when (portDirectionType) {
      PortDirectionType.DIRECT -> filterDirectPortsByTargetPortNumber(targetPortNumber)
      PortDirectionType.REVERSED -> filterReversePortsByTargetPortNumber(targetPortNumber)
    }
  }

  /**
   * Same dispatch as above, but compares counterpartPortNumber instead.
   */
  fun List<ForwardedPort>.filterForwardedPortsByCounterpartPortNumber(
    portDirectionType: PortDirectionType,
    counterpartPortNumber: Int
  ): List<ForwardedPort> {
    return when (portDirectionType) {
      PortDirectionType.DIRECT -> filterDirectPortsByCounterpartPortNumber(counterpartPortNumber)
      PortDirectionType.REVERSED -> filterReversePortsByCounterpartPortNumber(counterpartPortNumber)
    }
  }

  /**
   * Finds ports whose backend side is portNumber: that is the target for direct ports and the
   * counterpart for reversed ports. Direct matches come first in the result, followed by reversed
   * matches.
   */
  fun List<ForwardedPort>.filterBackendForwardedPorts(portNumber: Int): List<ForwardedPort> = filterDirectPortsByTargetPortNumber(portNumber) + filterReversePortsByCounterpartPortNumber(portNumber)

  /**
   * Mirror of the backend lookup: counterpart for direct ports, target for reversed ports.
   */
  fun List<ForwardedPort>.filterFrontendForwardedPorts(portNumber: Int): List<ForwardedPort> = filterDirectPortsByCounterpartPortNumber(portNumber) + filterReversePortsByTargetPortNumber(portNumber)

  /**
   * A per-client reversed port whose target equals targetPortNumber is not kept here.
   */
  private fun List<ForwardedPort>.filterDirectPortsByTargetPortNumber(targetPortNumber: Int): List<ForwardedPort> {
    return this
      .filter {
        (isGlobalForwardedPort(it.configuration) && it.targetPortNumber == targetPortNumber) ||
        (isPerClientDirectForwardedPort(it.configuration) && it.targetPortNumber == targetPortNumber)
      }
  }

  private fun List<ForwardedPort>.filterDirectPortsByCounterpartPortNumber(counterpartPortNumber: Int): List<ForwardedPort> {
    return this
      .filter {
        (isGlobalForwardedPort(it.configuration) && it.counterpartPortNumber == counterpartPortNumber) ||
        (isPerClientDirectForwardedPort(it.configuration) && it.counterpartPortNumber == counterpartPortNumber)
      }
  }

  private fun List<ForwardedPort>.filterReversePortsByTargetPortNumber(targetPortNumber: Int): List<ForwardedPort> {
    return this
      .filter {
        isPerClientReversedForwardedPort(
        it.configuration) && it.targetPortNumber == targetPortNumber }
  }

  private fun List<ForwardedPort>.filterReversePortsByCounterpartPortNumber(counterpartPortNumber: Int): List<ForwardedPort> {
    return this
      .filter {
        isPerClientReversedForwardedPort(
          it.configuration) && it.counterpartPortNumber == counterpartPortNumber }
  }
}
