package com.intellij.ide.license.ui;

import javax.swing.JPanel;

/** The view that a confirmation dialog builds around its control. */
public class OnboardingComponent extends JPanel {
}
