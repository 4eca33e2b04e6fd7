// Stand-in for the IDE platform's queued update (host code, not served by any registry): work that a merging queue runs,
// with the identity that a later update of the same kind replaces it by.
package com.intellij.util.ui.update;

public abstract class Update implements Runnable {
  private final Object identity;

  public Update(Object identity) {
    this.identity = identity;
  }

  public Object getIdentity() {
    return identity;
  }

  /** Whether this update makes [update] needless, when both are queued. */
  public boolean canEat(Update update) {
    return false;
  }
}
