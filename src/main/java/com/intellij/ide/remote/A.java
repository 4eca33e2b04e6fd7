package com.intellij.ide.remote;

import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.io.File;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/** The licensing session of a product that one of its plug-ins licenses. */
public class A extends com.intellij.ide.n.x.X {
  public A(com.intellij.ide.n.l product, String productCode, String build, List<com.intellij.ide.n.A.o> plugins,
           String licenseServerUrl, CompletableFuture<Project> defaultProject, Function2<Project, Boolean, Unit> licenseStateHandler,
           Function2<Project, LicensingFacade, Unit> facadeHandler, long key, File configDir) {
    super(product, true, productCode, build, productCode, plugins, key, licenseServerUrl, defaultProject, licenseStateHandler,
          facadeHandler, configDir);
  }
}
