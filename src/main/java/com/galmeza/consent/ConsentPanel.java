package com.galmeza.consent;

/** The account session the consent flow signs in with: whether it is signed in, its token, and signing out. */
public interface ConsentPanel {
  LoginState getLoginState();

  String getToken();

  void logout();
}
