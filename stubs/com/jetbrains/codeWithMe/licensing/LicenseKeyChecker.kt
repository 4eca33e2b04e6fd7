// Stand-in for the plug-in's licence-key check: the keys that verify a licence key are not in the sources, so no
// key can be verified and every key is found invalid. The licence check stays in force.
package com.jetbrains.codeWithMe.licensing

class LicenseKeyChecker(private val key: String) {
  fun isInvalidFor(productCode: String): Boolean = true
}
