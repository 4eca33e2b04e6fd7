// Stand-in for the IDE platform's account service (host code; sign-in is not rebuilt): the data it passes around.
package com.intellij.ui;

import com.intellij.util.messages.Topic;

import java.time.Instant;
import java.util.List;

public interface JBAccountInfoService {
  record JBAData(String id, String loginName, String email, String presentableName) {
  }

  enum LicenseKind { STANDARD, TRIAL, FREE }

  enum LicenseeType { INDIVIDUAL, COMPANY, STUDENT, CLASSROOM, UNKNOWN }

  enum LicensePack { ALL_PRODUCTS_PACK, DOTULTIMATE, STUDENT, NONE }

  record JbaLicense(String licenseId, String userId, LicenseKind kind, LicenseeType licenseeType, LicensePack pack,
                    String licensedTo, Instant expiresOn) {
  }

  interface LicenseListResult {
    record LicenseList(List<JbaLicense> licenses) implements LicenseListResult {
    }
  }

  enum LoginMode { AUTO, WEB, TOKEN }

  interface LoginResult {
    record LoginSuccessful(JBAData jbaUser) implements LoginResult {
    }

    record LoginFailed(String errorMessage) implements LoginResult {
    }
  }

  interface AgreementAcceptanceResult {
    record Success() implements AgreementAcceptanceResult {
    }

    record Failure(String errorMessage) implements AgreementAcceptanceResult {
    }
  }

  record JbaOAuthProvider(String id, String name, String iconUrl, String authUrl) {
  }

  record JbaServiceConfiguration(String accountUrl, String apiUrl, String clientId, List<JbaOAuthProvider> oauthProviders) {
  }

  interface AuthStateListener {
    Topic<AuthStateListener> TOPIC = new Topic<>("account auth state", AuthStateListener.class);

    void authStateChanged(JBAData data);
  }
}
