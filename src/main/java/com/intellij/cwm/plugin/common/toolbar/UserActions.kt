package com.intellij.cwm.plugin.common.toolbar

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.isHost
import com.intellij.cwm.plugin.common.users.isMe
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.jetbrains.codeWithMe.model.RdUserModel

private class UserAction(text: String, private val perform: () -> Unit) : AnAction(text) {
  override fun actionPerformed(e: AnActionEvent) = perform()
}

fun createJumpToAction(userManager: UserManager, user: RdUserModel): AnAction =
  UserAction(CodeWithMeCommonBundle.message("action.jump.to.text", user.name)) { userManager.jumpTo(user) }

fun createFollowAction(userManager: UserManager, user: RdUserModel): AnAction =
  UserAction(CodeWithMeCommonBundle.message("action.follow.text", user.name)) { userManager.startFollowing(user) }

fun createStopFollowingAction(userManager: UserManager, @Suppress("UNUSED_PARAMETER") user: RdUserModel): AnAction =
  UserAction(CodeWithMeCommonBundle.message("action.stop.following.text")) { userManager.stopFollowingOrSync() }

fun createFullSyncAction(userManager: UserManager, user: RdUserModel): AnAction =
  UserAction(CodeWithMeCommonBundle.message("action.full.sync.text", user.name)) { userManager.startFullSync(user) }

/** The actions on one user, as a group. */
fun createActionGroup(userManager: UserManager, user: RdUserModel): ActionGroup = DefaultActionGroup(userManager.createUserActions(user))

/** Full sync: the local user follows [user], and [user] follows back. */
fun UserManager.startFullSync(user: RdUserModel) {
  startFollowing(user)
  requestFollowing(user, true)
}

/** How the users group names a user. */
object CodeWithMeUsersGroup {
  fun getName(user: RdUserModel): String = user.name

  /** The user's role (host, you) and [additionText], as one note. */
  fun getAdditionText(user: RdUserModel, additionText: String?): String = listOfNotNull(
    CodeWithMeCommonBundle.message("users.group.host").takeIf { user.isHost() },
    CodeWithMeCommonBundle.message("users.group.me").takeIf { user.isMe() },
    additionText,
  ).joinToString(", ")

  fun getNameWithInfo(user: RdUserModel, info: String, bold: Boolean): String {
    val name = if (bold) "<b>${user.name}</b>" else user.name
    return if (info.isEmpty()) name else "$name ($info)"
  }
}
