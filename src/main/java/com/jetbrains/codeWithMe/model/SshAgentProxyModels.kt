package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

/** The process on the host that asks the client's SSH agent: its id and command line. */
class SshRequesterProcessInfo(val pid: Long, val commandLine: String)

class RequestIdentitiesArg(val requesterProcess: SshRequesterProcessInfo)

/** A request to sign [data] with the key whose public blob is [keyBlob], with the agent protocol's [flags]. */
class SignRequestArg(val requesterProcess: SshRequesterProcessInfo, val keyBlob: ByteArray, val data: ByteArray, val flags: Int)

/** A key the agent holds: its public blob and its comment. */
class SshAgentIdentity(val keyBlob: ByteArray, val comment: String)

sealed class SignRequestResult

class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()

class FailureSignRequestResult : SignRequestResult()

/** The host's SSH agent forwarded to the client: whether the client allows it, and the agent requests it answers. */
class SshAgentProxyModel {
  val enabled = Property(false)
  val requestIdentities = RdCall<RequestIdentitiesArg, List<SshAgentIdentity>>()
  val signRequest = RdCall<SignRequestArg, SignRequestResult>()
}

val IProtocol.sshAgentProxyModel: SshAgentProxyModel get() = getOrCreateExtension("sshAgentProxyModel", ::SshAgentProxyModel)
