package com.intellij.cwm.plugin.license

/** The plug-in's licensing in a project; the licences it asks for are those of the plug-in's product. */
class LicenseService {
  companion object {
    /** The product codes whose licences the plug-in accepts. */
    @JvmStatic
    fun getFeatureList(): List<String> = listOf(LicenseValidator.productCode)
  }
}
