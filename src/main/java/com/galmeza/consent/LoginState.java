package com.galmeza.consent;

/** Whether the user is signed in to the account the licence comes from. */
public enum LoginState {
  LOGGED_OUT,
  LOGGED_IN
}
