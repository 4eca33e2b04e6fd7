package com.plugin.client.account.actions;

/** The product offers no way of getting its licence of the kind asked for. */
final class Unavailable extends Exception {
}
