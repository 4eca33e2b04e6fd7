package com.Q.I.Q.cache;

/** What to tell the user about a licence that ends soon, as the licence verifier works it out. */
public abstract class NotificationSketch {
}
