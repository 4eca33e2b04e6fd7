// Stand-in for the IDE platform's log-upload extension point (host code).
package com.intellij.ide.logsUploader

import com.intellij.openapi.project.Project
import java.nio.file.Path

interface LogProvider {
  /** Log files to upload besides the IDE's own, grouped under an entry name. */
  data class LogsEntry(val entryName: String, val files: List<Path>)

  fun getAdditionalLogFiles(project: Project?): List<LogsEntry>
}
