package com.jetbrains.config.xml;

/** One sign-in provider of the account service's configuration. */
public class OAuthProviderConfig {
}
