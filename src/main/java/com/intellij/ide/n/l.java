package com.intellij.ide.n;

/** The product that licences, licence dialogs, the subscription panel and a product session are about. */
public interface l {
}
