package com.intellij.Q.A.Q;

/** The failure that the licence description helpers catch and hand on while they read an item. */
public class n extends RuntimeException {
}
