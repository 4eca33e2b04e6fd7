/*
 * Answers the remote side's SSH agent requests, identity listing and signing, by choosing a local
 * agent connection for each request. When a client app session starts, the class binds request
 * handlers on the session's protocol model and keeps the model's `enabled` flag in step with the
 * forwarding settings. Each request goes through configureConnectionWithUserNotification, which
 * returns stored parameters that pass a check or else blocks on a modal dialog. It then builds
 * either a key-file connection or a local-agent connection. Every failure ends as a logged
 * warning, a notification and an empty or failure result, so a request is never left without an
 * answer. All log and message texts come from decryptString in the companion.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.NlsContexts
import com.intellij.ssh.SshConnectionService
import com.intellij.util.application
import com.intellij.util.text.nullize
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.session.ClientSessionHolder
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog

import java.io.File
import java.nio.file.Path

import kotlin.io.path.notExists

import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine scope is used only to build the authorization dialog.
 */
class SshAgentProxyEndPoint(private val coroutineScope: CoroutineScope) : ClientSessionListener {
  /**
   * There is one connector per endpoint, created lazily on first read. The SpecifiedKey path
   * reuses it for every request and empties it each time. The termination handler in
   * appSessionInitialized also reads it.
   */
  private val getIsolatedAgentConnector by lazy {
    IsolatedSshAgentConnector.createConnector(
      IsolatedSshAgentConnector.createIdeaAskPassSupport()
    ) {
      // The connector receives a supplier for the directory rather than the path itself, so the
      // locator is only asked when the connector calls it.
      MsysSshAgentBinariesLocator.msysSshAgentDirectory.toFile()
    }
  }

  private fun getSshAgentConnection(): SshAgentConnection? {
    // toInt() keeps only the low 32 bits of the Long. Each method's own salt is passed to every
    // decryptString call in that method.
    val salt = 128763468475699L.toInt()
    // The factory supplies a triple. Its first element is the connector handed to AgentProxy, and
    // its second is used only in the trace message.
    return SshConnectionService.getInstance().agentProxyConnectorFactory.get()?.let { connectorTriple ->
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(348920042, 348945205, salt) + connectorTriple.second)
      }
      SshAgentConnectionOverProxy(AgentProxy(connectorTriple.first))
    } ?: run {
      if (logger.isDebugEnabled) {
        logger.debug(decryptString(348920041, -348944913, salt), null)
      }
      notify(PlatformFrontendSplitBundle.message(decryptString(348920040, 348933805, salt)), NotificationType.INFORMATION)
      null
    }
  }

  /**
   * Sets up the per-session wiring. All of it, including the scheduler, the settings subscription
   * and the isolated connector, is tied to the given lifetime.
   */
  override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
    // Both request handlers run on this background scheduler. That is why the blocking dialog in
    // configureConnectionWithUserNotification does not run on the UI thread.
    val scheduler = createBackgroundScheduler(lifetime, javaClass.name)
    val model = session.protocol.sshAgentProxyModel
    initCallbacks(model, scheduler)
    val forwardSettings = SshAgentForwardingSettings.getInstance()
    // This sends the current setting once. After that, the listener below pushes every later
    // change.
    model.enabled.set(forwardSettings.forwardingEnabled)
    lifetime.onTermination { getIsolatedAgentConnector.stop() }

    // The nested disposable ends the subscription when the lifetime terminates, so a closed
    // session stops receiving settings updates.
    application.messageBus.connect(lifetime.createNestedDisposable()).subscribe(
      SshAgentForwardingSettingsListener.TOPIC,
      object : SshAgentForwardingSettingsListener {
        override fun settingsChanged() {
          model.enabled.set(SshAgentForwardingSettings.getInstance().forwardingEnabled)
        }
      }
    )
  }

  private fun initCallbacks(model: SshAgentProxyModel, scheduler: IScheduler) {
    // The first argument is ignored. The result is always a finished RdTask: either the agent's
    // identities or an empty list when no connection is available or the agent call throws.
    model.requestIdentities.set(null, scheduler) { _, arg: RequestIdentitiesArg ->
      val salt = 36486998797353L.toInt()
      if (logger.isTraceEnabled) logger.trace(decryptString(1251629548, 1251625381, salt))
      val sshAgentConnection = configureConnectionWithUserNotification(decryptString(1251629551, 1251609791, salt), arg.requesterProcess)

      if (sshAgentConnection == null) {
        return@set RdTask.fromResult(emptyList())
      }

      try {
        RdTask.fromResult(sshAgentConnection.requestIdentities(arg))
      }
      catch (e: Throwable) {
        // A null exception message falls back to a fixed default text, so the notification always
        // has an argument.
        notify(PlatformFrontendSplitBundle.message(decryptString(1251629550, 1251630601, salt), e.message ?: decryptString(1251629539, 1251623362, salt)), NotificationType.WARNING)
        logger.warn(decryptString(1251629521, -1251625434, salt), e)
        RdTask.fromResult(emptyList())
      }
    }

    // Works like requestIdentities. Here the no-connection result and the error result are both a
    // FailureSignRequestResult, not an empty list.
    model.signRequest.set(null, scheduler) { _, arg: SignRequestArg ->
      val salt = 104827668159357L.toInt()
      if (logger.isTraceEnabled) logger.trace(decryptString(401354374, 401367975, salt) + arg)
      val sshAgentConnection = configureConnectionWithUserNotification(decryptString(401354369, 401344487, salt), arg.requesterProcess)

      if (sshAgentConnection == null) {
        return@set RdTask.fromResult(FailureSignRequestResult())
      }

      try {
        val sign = sshAgentConnection.sign(arg)
        if (logger.isTraceEnabled) logger.trace(decryptString(401354368, 401364956, salt))
        RdTask.fromResult(sign)
      }
      catch (e: Throwable) {
        notify(PlatformFrontendSplitBundle.message(decryptString(401354371, -401349895, salt), e.message ?: decryptString(401354423, 401356438, salt)), NotificationType.WARNING)
        logger.warn(decryptString(401354370, 401360308, salt), e)
        RdTask.fromResult(FailureSignRequestResult())
      }
    }
  }

  /**
   * Steps are taken in order. Forwarding switched off gives null with no prompt. Stored
   * connectionParams that pass isConnectionParametersValid are used without asking. Otherwise a
   * modal dialog runs, and a cancel gives null. operationComment is used only in the debug message
   * for a cancel.
   */
  private fun configureConnectionWithUserNotification(operationComment: String, requesterProcess: SshRequesterProcessInfo): SshAgentConnection? {
    val salt = 70191736525664L.toInt()
    val sshForwardingSettings = SshAgentForwardingSettings.getInstance()
    if (!sshForwardingSettings.forwardingEnabled) {
      if (logger.isTraceEnabled) logger.trace(decryptString(-913971521, -913984521, salt))
      return null
    }

    // A one-element array holds the dialog outcome that is written inside the invokeAndWait block.
    val dialogDisplayedAndSubmitted = booleanArrayOf(false)
    // A missing current session is only traced. The method carries on anyway.
    if (ClientSessionHolder.instance.current().session() == null) {
      if (logger.isTraceEnabled) logger.trace(decryptString(-913971536, -913979141, salt))
    }
    // When no earlier dialog state is stored, a fresh AuthDialogState is used. The dialog edits
    // this same object, which is then saved and used to build the connection.
    val authDialogState = sshForwardingSettings.lastDialogAuthState ?: AuthDialogState()
    val connectionParameters = sshForwardingSettings.connectionParams
    if (connectionParameters != null && isConnectionParametersValid(connectionParameters)) {
      if (logger.isTraceEnabled) logger.trace(decryptString(-913971535, -913974260, salt) + connectionParameters)
      val createConnectionFromParams = createConnectionFromParams(connectionParameters)
      return createConnectionFromParams
    }

    if (logger.isTraceEnabled) logger.trace(decryptString(-913971534, -913986108, salt))
    // invokeAndWait blocks the scheduler thread until the dialog closes. The request only
    // continues once the user has answered.
    application.invokeAndWait {
      val dialog = SshAuthRequestDialog(coroutineScope, authDialogState, requesterProcess)
      // Only an exit code of 0 counts as submitted. Any other code leaves the flag false.
      dialogDisplayedAndSubmitted[0] = dialog.show() == 0
      if (dialogDisplayedAndSubmitted[0]) {
        // Changes are copied into the state object only on submit, so a cancelled dialog leaves
        // authDialogState as it was.
        dialog.applyChangesToState()
      }
    }

    if (!dialogDisplayedAndSubmitted[0]) {
      if (logger.isDebugEnabled) logger.debug(operationComment + decryptString(-913971533, 913995291, salt), null)
      return null
    }

    // The state is stored for both access types, so the next dialog opens with these choices.
    sshForwardingSettings.lastDialogAuthState = authDialogState
    when (authDialogState.accessType) {
      ProvideAccessType.AllowForThisRequest -> if (logger.isTraceEnabled) logger.trace(decryptString(-913971532, 913986670, salt))
      // Only AllowForSession stores the chosen parameters as currentSessionParams.
      // AllowForThisRequest just logs a trace message.
      ProvideAccessType.AllowForSession -> sshForwardingSettings.currentSessionParams = authDialogState.connectionParams
    }

    return createConnectionFromParams(authDialogState.connectionParams)
  }

  /**
   * Both branches catch any Throwable. The result is then a logged warning, an information
   * notification and null, just like having no connection.
   */
  private fun createConnectionFromParams(connectionParams: ConnectionParams): SshAgentConnection? {
    val salt = 13473096560592L.toInt()
    return when (connectionParams.forwardingType) {
      ForwardingType.SpecifiedKey -> {
        try {
          val connector = getIsolatedAgentConnector
          // Keys are cleared before the new one is added, so a key from an earlier request is not
          // offered with this one.
          connector.clearKeys()
          connector.addSshKey(File(connectionParams.resolvedKeyPath))
          SshAgentConnectionOverProxy(AgentProxy(connector))

        }
        catch (e: Throwable) {
          logger.warn(decryptString(-215868904, 215860491, salt), e)
          notify(PlatformFrontendSplitBundle.message(decryptString(-215868903, 215846014, salt), e.message ?: decryptString(-215868902, -215875013, salt)), NotificationType.INFORMATION)
          null
        }
      }

      ForwardingType.LocalAgent -> {
        try {
          // getSshAgentConnection can also return null without throwing, when no connector factory
          // is available.
          getSshAgentConnection()
        }
        catch (e: Throwable) {
          logger.warn(decryptString(-215868923, -215864931, salt), e)
          notify(PlatformFrontendSplitBundle.message(decryptString(-215868922, -215851590, salt), e.message ?: decryptString(-215868921, 215869163, salt)), NotificationType.INFORMATION)
          null
        }
      }
    }
  }

  private fun notify(message: @NlsContexts.NotificationContent String, notificationType: NotificationType) {
    val salt = 2153947519258L.toInt()
    // The group id and the title come from decryptString. Passing null to notify means the
    // notification is not tied to a project.
    Notification(decryptString(-2126074671, -2126062175, salt), PlatformFrontendSplitBundle.message(decryptString(-2126074666, 2126084796, salt)), message, notificationType).notify(null)
  }

  /**
   * Only SpecifiedKey parameters are checked. Any other forwarding type passes straight to true.
   */
  private fun isConnectionParametersValid(connectionParams: ConnectionParams): Boolean {
    val salt = 18062648356572L.toInt()
    if (logger.isTraceEnabled) logger.trace(decryptString(-1984079087, -1984085694, salt) + connectionParams)

    if (connectionParams.forwardingType == ForwardingType.SpecifiedKey) {
      // nullize(true) turns an empty or whitespace-only filePath into null, so the autodetected
      // path is used instead. For example, a filePath of " " with an autodetected path of "/k/id"
      // gives "/k/id".
      val keyPath = connectionParams.filePath.nullize(true) ?: connectionParams.autodetectedKeyPath
      // This is true when keyPath is null or blank. That happens when both sources were empty.
      if (keyPath?.isBlank() != false) {
        if (logger.isTraceEnabled) logger.trace(decryptString(-1984079086, -1984085833, salt) + connectionParams)
        return false
      }

      // A path that is well formed but points to no file also fails. Only the existence of the
      // path is checked here.
      if (Path.of(keyPath).notExists()) {
        if (logger.isTraceEnabled) logger.trace(decryptString(-1984079076, 1984076151, salt) + keyPath)
        return false
      }
    }

    if (logger.isTraceEnabled) logger.trace(decryptString(-1984079075, -1984089018, salt))
    return true
  }

  /**
   * The string table and its cache are shared by all instances of the endpoint.
   */
  companion object {
    private val encryptedStrings: Array<String?>
    /**
     * This has the same size as the table. Each slot stays null until decryptString fills it the
     * first time its index is used.
     */
    private val decryptedStrings: Array<String?>

    // Builds the encoded string table from two blocks, each read as length-prefixed chunks.
    init {
      // The table has 43 slots, one per index that decryptString can look up.
      val strings = arrayOfNulls<String>(43)
      var count = 0
      var blob = ""
      var blobLength = "".length
      var chunkLength = '\u000e'.code
      var offset = -1
      var blobKey = 35
      var onSecondBlob = false
      while (true) {
        offset++
        val chars = blob.substring(offset, offset + chunkLength).toCharArray()
        for (j in chars.indices) {
          val mask = when (j % 7) {
            0 -> 65; 1 -> 4; 2 -> 29; 3 -> 54; 4 -> 59; 5 -> 50; else -> 47
          }
          chars[j] = (chars[j].code xor (blobKey xor mask)).toChar()
        }
        strings[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < blobLength) {
          chunkLength = blob[offset].code
          continue
        }
        if (onSecondBlob) break
        onSecondBlob = true
        blob = ""
        blobLength = "".length
        chunkLength = '\u000e'.code
        offset = -1
        blobKey = 75
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(43)
    }

    /**
     * These initializers come after the init block, so they run once the table is built. Moving
     * them above the init block would make decryptString read tables that are not set yet.
     */
    private val notificationGroupId: String = decryptString(1067395339, -1067414412, 25663497002234L.toInt())
    private val unknownError: String = decryptString(1067395336, 1067391788, 25663497002234L.toInt())
    private val logger: Logger = logger<SshAgentProxyEndPoint>()

    // Decodes one entry of the string table; results are cached by index.
    private fun decryptString(id: Int, key: Int, salt: Int): String {
      // The index is the low 16 bits of id, salt and a fixed constant XORed together. The same id
      // with a different salt selects a different entry.
      val index = (id xor salt xor 0x75d8) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The first character's low byte picks a shift value from a fixed table. Any byte the
        // table does not list gives the default.
        val shift = when (chars[0].code and 0xff) {
          0 -> 240; 1 -> 121; 2 -> 131; 3 -> 148; 4 -> 43; 5 -> 36; 6 -> 220; 7 -> 49
          8 -> 223; 9 -> 193; 10 -> 133; 11 -> 50; 12 -> 84; 13 -> 81; 14 -> 86; 15 -> 73
          16 -> 32; 17 -> 253; 18 -> 147; 19 -> 248; 20 -> 27; 21 -> 104; 22 -> 218; 23 -> 113
          24 -> 210; 25 -> 135; 26 -> 58; 27 -> 34; 28 -> 69; 29 -> 120; 30 -> 186; 31 -> 110
          32 -> 92; 33 -> 52; 34 -> 48; 35 -> 205; 36 -> 8; 37 -> 128; 38 -> 130; 39 -> 80
          40 -> 182; 41 -> 154; 42 -> 199; 43 -> 79; 44 -> 77; 45 -> 242; 46 -> 145; 47 -> 166
          48 -> 160; 49 -> 162; 50 -> 23; 51 -> 241; 52 -> 53; 53 -> 85; 54 -> 136; 55 -> 26
          56 -> 18; 57 -> 207; 58 -> 139; 59 -> 51; 60 -> 87; 61 -> 108; 62 -> 5; 63 -> 46
          64 -> 132; 65 -> 125; 66 -> 202; 67 -> 29; 68 -> 151; 69 -> 78; 70 -> 68; 71 -> 239
          72 -> 105; 73 -> 150; 74 -> 33; 75 -> 102; 76 -> 157; 77 -> 25; 78 -> 254; 79 -> 67
          80 -> 115; 81 -> 138; 82 -> 252; 83 -> 246; 84 -> 169; 85 -> 39; 86 -> 196; 87 -> 107
          88 -> 194; 89 -> 188; 90 -> 88; 91 -> 66; 92 -> 57; 93 -> 249; 94 -> 195; 95 -> 164
          96 -> 245; 97 -> 111; 98 -> 183; 99 -> 229; 100 -> 61; 101 -> 21; 102 -> 165; 103 -> 161
          104 -> 224; 105 -> 101; 106 -> 13; 107 -> 168; 108 -> 38; 109 -> 100; 110 -> 98; 111 -> 142
          112 -> 211; 113 -> 250; 114 -> 158; 115 -> 91; 116 -> 94; 117 -> 185; 118 -> 95; 119 -> 106
          120 -> 119; 121 -> 1; 122 -> 198; 123 -> 83; 124 -> 197; 125 -> 227; 126 -> 146; 127 -> 97
          128 -> 37; 129 -> 4; 130 -> 143; 131 -> 9; 132 -> 11; 133 -> 184; 134 -> 222; 135 -> 40
          136 -> 45; 137 -> 124; 138 -> 173; 139 -> 82; 140 -> 22; 141 -> 7; 142 -> 236; 143 -> 93
          144 -> 129; 145 -> 126; 146 -> 230; 147 -> 159; 148 -> 62; 149 -> 89; 150 -> 24; 151 -> 251
          152 -> 122; 153 -> 171; 154 -> 44; 155 -> 123; 156 -> 213; 157 -> 15; 158 -> 212; 159 -> 191
          160 -> 247; 161 -> 156; 162 -> 20; 163 -> 140; 164 -> 163; 165 -> 30; 166 -> 176; 167 -> 55
          168 -> 35; 169 -> 71; 170 -> 201; 171 -> 233; 172 -> 177; 173 -> 10; 174 -> 167; 175 -> 65
          176 -> 72; 177 -> 134; 178 -> 63; 179 -> 234; 180 -> 238; 181 -> 59; 182 -> 232; 183 -> 175
          184 -> 75; 185 -> 28; 186 -> 141; 187 -> 41; 188 -> 149; 189 -> 217; 190 -> 206; 191 -> 204
          192 -> 17; 193 -> 70; 194 -> 118; 195 -> 244; 196 -> 180; 197 -> 74; 198 -> 19; 199 -> 153
          200 -> 2; 201 -> 221; 202 -> 14; 203 -> 144; 204 -> 179; 205 -> 112; 206 -> 117; 207 -> 0
          208 -> 187; 209 -> 12; 210 -> 137; 211 -> 216; 212 -> 235; 213 -> 96; 214 -> 215; 215 -> 54
          216 -> 170; 217 -> 237; 218 -> 203; 219 -> 64; 220 -> 214; 221 -> 47; 222 -> 200; 223 -> 190
          224 -> 228; 225 -> 192; 226 -> 103; 227 -> 6; 228 -> 152; 229 -> 208; 230 -> 60; 231 -> 155
          232 -> 56; 233 -> 178; 234 -> 225; 235 -> 99; 236 -> 226; 237 -> 116; 238 -> 114; 239 -> 181
          240 -> 189; 241 -> 16; 242 -> 127; 243 -> 90; 244 -> 231; 245 -> 219; 246 -> 174; 247 -> 42
          248 -> 3; 249 -> 76; 250 -> 172; 251 -> 243; 252 -> 31; 253 -> 209; 254 -> 255
          else -> 109
        }
        // The low byte of key XOR salt seeds the even positions, and the next byte seeds the odd
        // ones. Each seed has the shift subtracted and is wrapped into 0..255. For example, a low
        // byte of 10 with a shift of 50 gives -40, then 216.
        val mixed = key xor salt
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // After each character is decoded, its key is rotated right by 3 within 8 bits and XORed
        // with the decoded character. For example, a key of 1 becomes 0 or 32, which is 32, before
        // the XOR. Because of this, each position depends on all earlier positions of the same
        // parity.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // The decoded string is stored so that later calls with the same index skip the decoding
        // loop.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
