package com.intellij.cwm.plugin.options

import com.intellij.openapi.components.Service
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.net.URL

/** The lobby server URL and whether the user may change it. */
class LobbyUrl(val serverURL: URL, val isEditable: Boolean)

/** Which lobby server sessions go through; [Loading] until the settings are read. */
sealed class LobbyServerConfiguration {
  object Loading : LobbyServerConfiguration()
  object Disabled : LobbyServerConfiguration()
  class Enterprise(val url: LobbyUrl) : LobbyServerConfiguration()
  class Public(val url: LobbyUrl) : LobbyServerConfiguration()
}

/** Application-wide settings of the session lobby. */
@Service
class CodeWithMeSystemSettings {
  private val config = MutableStateFlow<LobbyServerConfiguration>(LobbyServerConfiguration.Public(LobbyUrl(DEFAULT_LOBBY_URL, isEditable = true)))

  val currentConfig: StateFlow<LobbyServerConfiguration> get() = config

  /** Stores the user's lobby URL; a fixed (not editable) configuration keeps its own. */
  fun setLobbyUrlToPropertiesComponent(url: URL) {
    val current = config.value
    if (current is LobbyServerConfiguration.Public && current.url.isEditable) {
      config.value = LobbyServerConfiguration.Public(LobbyUrl(url, isEditable = true))
    }
  }

  companion object {
    /** The lobby on this machine unless the cwm.lobby.url system property names another. */
    @JvmField
    val DEFAULT_LOBBY_URL: URL = URL(System.getProperty("cwm.lobby.url", "http://localhost/"))
  }
}
