package com.q.a.Q.Q.cards;

import com.galmeza.consent.LoginState;

/** The case of each sign-in state in the switches of the cards. */
final class AuthStateSwitchMap {
  static final int[] stateCases = new int[LoginState.values().length];

  static {
    stateCases[LoginState.LOGGED_OUT.ordinal()] = 1;
    stateCases[LoginState.LOGGED_IN.ordinal()] = 2;
  }

  private AuthStateSwitchMap() {
  }
}
