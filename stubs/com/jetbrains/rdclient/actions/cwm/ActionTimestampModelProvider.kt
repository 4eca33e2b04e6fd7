// Stand-in for the thin client's extension point (host code): gives the timestamp model an action is sent with.
package com.jetbrains.rdclient.actions.cwm

import com.intellij.openapi.actionSystem.DataContext
import com.jetbrains.rd.ide.model.ActionTimestampModel

interface ActionTimestampModelProvider {
  fun createTimestampModel(actionId: String, dataContext: DataContext): ActionTimestampModel?
}
