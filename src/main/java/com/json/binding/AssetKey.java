package com.json.binding;

import java.util.List;

/** What an asset request asks the account for: with the session's token, the kind of licence and the assets. */
public final class AssetKey {
  private final String token;
  private final CommandMode mode;
  private final List<?> assets;

  public AssetKey(String token, CommandMode mode, List<?> assets) {
    this.token = token;
    this.mode = mode;
    this.assets = assets;
  }

  /** A request for the assets the account already gave the session. */
  public AssetKey(String token) {
    this(token, CommandMode.STANDARD, List.of());
  }
}
