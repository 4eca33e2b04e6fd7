package com.json.binding;

/** Asks a licence's data for the date until which the product of the given code is paid. */
public final class DateValueProvider {
    private final String code;

    public DateValueProvider(String code) {
        this.code = code;
    }

    public String key() {
        return code;
    }
}
