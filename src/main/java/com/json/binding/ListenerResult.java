package com.json.binding;

/** A licence leased from a licence server by a ticket, rather than one held in a key. */
public interface ListenerResult {
}
