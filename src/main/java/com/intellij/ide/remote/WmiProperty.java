package com.intellij.ide.remote;

/** The properties that the machine-id helper asks WMI for about the computer system. */
enum WmiProperty {
  Manufacturer,
  Model
}
