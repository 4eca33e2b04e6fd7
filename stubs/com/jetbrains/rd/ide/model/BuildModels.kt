// Stand-in for the RPC framework's generated protocol models of the build tool window (host code).
package com.jetbrains.rd.ide.model

/** An editor's text control on the client, with the document it shows. */
data class TextControlId(val id: String, val documentId: RdDocumentId = RdDocumentId(id))

/** A document shared with the client. */
data class RdDocumentId(val id: String)

data class BuildDescriptorModel(
  val id: Long,
  val title: String,
  val workingDir: String,
  val startTime: Long,
  val activateToolWindowWhenAdded: Boolean?,
  val activateToolWindowWhenFailed: Boolean?,
  val isAutoFocusContent: Boolean?,
)

enum class BuildResultKindModel { Success, Failure, Skipped, Other }

enum class MessageEventKind { Error, Warning, Info, Statistics, Simple }

data class FilePositionModel(val url: String, val line: Int, val column: Int)

sealed interface BuildEventModel {
  val buildDescriptorId: Long
  val id: Long
  val parentId: Long?
  val eventTime: Long
  val message: String
}

data class StartBuildEventModel(
  val buildDescriptor: BuildDescriptorModel, val consoleTextControlId: TextControlId?, override val buildDescriptorId: Long,
  override val id: Long, override val parentId: Long?, override val eventTime: Long, override val message: String,
) : BuildEventModel

data class StartEventModel(
  override val buildDescriptorId: Long, override val id: Long, override val parentId: Long?, override val eventTime: Long,
  override val message: String,
) : BuildEventModel

data class FinishBuildEventModel(
  val result: BuildResultKindModel, override val buildDescriptorId: Long, override val id: Long, override val parentId: Long?,
  override val eventTime: Long, override val message: String,
) : BuildEventModel

data class FinishEventModel(
  val result: BuildResultKindModel, override val buildDescriptorId: Long, override val id: Long, override val parentId: Long?,
  override val eventTime: Long, override val message: String,
) : BuildEventModel

data class MessageEventModel(
  val kind: MessageEventKind, val group: String, val navigatable: FilePositionModel?, val details: String?,
  override val buildDescriptorId: Long, override val id: Long, override val parentId: Long, override val eventTime: Long,
  override val message: String,
) : BuildEventModel

data class OutputBuildEventModel(
  val isStdOut: Boolean, override val buildDescriptorId: Long, override val id: Long, override val parentId: Long?,
  override val eventTime: Long, override val message: String,
) : BuildEventModel

data class ProgressBuildEventModel(
  val total: Long, val progress: Long, val unit: String, override val buildDescriptorId: Long, override val id: Long,
  override val parentId: Long?, override val eventTime: Long, override val message: String,
) : BuildEventModel

data class PlainBuildEventModel(
  override val buildDescriptorId: Long, override val id: Long, override val parentId: Long?, override val eventTime: Long,
  override val message: String,
) : BuildEventModel
