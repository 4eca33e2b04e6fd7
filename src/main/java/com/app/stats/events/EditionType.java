package com.app.stats.events;

/** The product edition a statistics event names. */
public class EditionType {
}
