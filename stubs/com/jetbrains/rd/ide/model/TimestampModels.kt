// Stand-in for the RPC framework's generated protocol models (host code): the action timestamp and highlighter
// extension models the project's files create and read.
package com.jetbrains.rd.ide.model

abstract class ActionTimestampModel

data class ExecutionEnvironmentTimestampModel(val executionId: Long) : ActionTimestampModel()

data class RunContentDescriptorTimestampModel(val executionId: Long) : ActionTimestampModel()

open class HighlighterExtension

data class ConsoleContentTypeHighlighterExtension(val contentType: String) : HighlighterExtension()

data class HighlighterModel(val start: Int, val end: Int)
