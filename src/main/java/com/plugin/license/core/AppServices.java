package com.plugin.license.core;

/** The licensing services of the application: the texts under which products are shown. */
public final class AppServices {
    private static final AppServices INSTANCE = new AppServices();

    /** The text under which a product is shown. */
    public interface TextProvider {
        String getText(Product product, boolean full);
    }

    private final TextProvider textProvider = (product, full) -> product.getName();

    private AppServices() {
    }

    public static AppServices getInstance() {
        return INSTANCE;
    }

    public TextProvider getTextProvider() {
        return textProvider;
    }
}
