package com.jetbrains.config.xml;

/** One of the providers in the provider table: it resolves the hash algorithm that the given name names. */
final class SecondaryCryptoProvider extends CryptoProvider {
    @Override
    public HashAlgorithm connect(String name, String certBase64, long key) {
        return resolveProvider(key, name);
    }
}
