package com.intellij.ide.agreement;

/** Base of the agreement services; its static slot holds the service handles that callers share. */
public abstract class AgreementService {
    private static AgreementService[] instances;

    public static void setInstances(AgreementService[] services) {
        instances = services;
    }

    public static void process(AgreementService[] services) {
        instances = services;
    }

    public static void populate(AgreementService[] services) {
        instances = services;
    }

    public static void check(AgreementService[] services) {
        instances = services;
    }

    public static AgreementService[] getContext() {
        return instances;
    }
}
