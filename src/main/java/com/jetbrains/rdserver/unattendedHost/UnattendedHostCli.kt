package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import org.apache.commons.cli.HelpFormatter
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options
import java.io.PrintWriter
import java.io.StringWriter
import java.net.Inet4Address
import java.net.NetworkInterface

/** An option's value, with the error to report when the value had to be guessed. */
class OptionWithError(val value: String, val error: String? = null)

/** The options of the starter that serves without a lobby: the common ones, the port and the address allowed in. */
fun buildNoLobbyStarterCliOptions(): Options = UnattendedStarterUtil.buildCommonRemoteModeCliOptions().apply {
  addOption(Option.builder("p").desc("The port the host listens on").hasArg().argName("port").build())
  addOption(Option.builder("l").desc("The address allowed to connect").hasArg().argName("address").build())
}

/** The starter's result for wrong arguments: [message] and the usage of [options]. */
fun printHelpAndExitWithError(message: String, options: Options): CliResult {
  val usage = StringWriter()
  PrintWriter(usage).use { HelpFormatter().printOptions(it, HelpFormatter.DEFAULT_WIDTH, options, 2, 4) }
  return CliResult(1, message + System.lineSeparator() + usage)
}

/** Prints the links a client joins with, and the errors met while making them. */
fun prettyPrintLinks(directLink: String, gatewayLink: String?, gatewayLinkShort: String?, errors: List<String>) {
  println("Join link: $directLink")
  gatewayLink?.let { println("Http link: $it") }
  gatewayLinkShort?.let { println("Gateway link: $it") }
  errors.forEach { println("Warning: $it") }
}

/** The address of this machine on its first network that is up and not a loopback. */
fun getSshHostAddress(): String =
  NetworkInterface.networkInterfaces().filter { it.isUp && !it.isLoopback }
    .flatMap { it.inetAddresses() }.filter { it is Inet4Address }.findFirst().map { it.hostAddress }
    .orElseThrow { IllegalStateException("No network address found") }

/** The name of the user this host runs as. */
fun getUserName(): String = System.getProperty("user.name") ?: throw IllegalStateException("No user name known")
