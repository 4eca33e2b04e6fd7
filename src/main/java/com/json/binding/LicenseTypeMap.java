package com.json.binding;

/**
 * Switch lookup table mapping {@link CommandMode} ordinals to case indices.
 */
class LicenseTypeMap {

    /**
     * Unlisted constants keep slot 0, meaning no matching case.
     */
    static final int[] typeOrdinals = new int[CommandMode.values().length];

    static {
        // A constant absent at run time leaves its slot 0 instead of failing class initialization.
        try { typeOrdinals[CommandMode.STANDARD.ordinal()] = 1; } catch (NoSuchFieldError ignored) {}
        try { typeOrdinals[CommandMode.TRIAL.   ordinal()] = 2; } catch (NoSuchFieldError ignored) {}
        try { typeOrdinals[CommandMode.FREE.    ordinal()] = 3; } catch (NoSuchFieldError ignored) {}
    }

}
