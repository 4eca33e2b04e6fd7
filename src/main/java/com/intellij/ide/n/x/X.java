package com.intellij.ide.n.x;

import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.io.File;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * The licensing session of a product: the product, whether a plug-in licenses it, its code and build, its plug-ins,
 * the floating licence server, and what is told when the licence state or the licensing facade changes.
 */
public class X extends n {
  private final com.intellij.ide.n.l product;
  private final boolean pluginLicensed;
  private final String productCode;
  private final String build;
  private final String licensedProductCode;
  private final List<com.intellij.ide.n.A.o> plugins;
  private final long key;
  private final String licenseServerUrl;
  private final CompletableFuture<Project> defaultProject;
  private final Function2<Project, Boolean, Unit> licenseStateHandler;
  private final Function2<Project, LicensingFacade, Unit> facadeHandler;
  private final File configDir;

  public X(com.intellij.ide.n.l product, boolean pluginLicensed, String productCode, String build, String licensedProductCode,
           List<com.intellij.ide.n.A.o> plugins, long key, String licenseServerUrl, CompletableFuture<Project> defaultProject,
           Function2<Project, Boolean, Unit> licenseStateHandler, Function2<Project, LicensingFacade, Unit> facadeHandler,
           File configDir) {
    this.product = product;
    this.pluginLicensed = pluginLicensed;
    this.productCode = productCode;
    this.build = build;
    this.licensedProductCode = licensedProductCode;
    this.plugins = plugins;
    this.key = key;
    this.licenseServerUrl = licenseServerUrl;
    this.defaultProject = defaultProject;
    this.licenseStateHandler = licenseStateHandler;
    this.facadeHandler = facadeHandler;
    this.configDir = configDir;
  }
}
