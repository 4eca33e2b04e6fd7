package com.Q.I.Q.cache;

import com.jetbrains.ls.responses.AbstractResponse;
import com.licensing.client.core.LicenseRequestException;

/** The failures that the licence server's refusals stand for. */
final class ResponseExceptions {
  private ResponseExceptions() {
  }

  /** The failure of a request that [response] refused: [message], with the server's own. */
  static LicenseRequestException create(String message, AbstractResponse response) {
    String reason = response.getMessage();
    return new LicenseRequestException(reason == null ? message : message + ": " + reason);
  }
}
