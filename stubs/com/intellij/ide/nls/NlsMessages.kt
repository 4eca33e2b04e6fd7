// Stand-in for the IDE platform's localized formats (host code): dates in the long format of the default locale.
package com.intellij.ide.nls

import java.text.DateFormat
import java.util.Date

object NlsMessages {
  @JvmStatic fun formatDateLong(date: Date): String = DateFormat.getDateInstance(DateFormat.LONG).format(date)
}
