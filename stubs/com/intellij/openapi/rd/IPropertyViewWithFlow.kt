// Stand-in for the IDE platform's bridge between reactive properties and flows (host code).
package com.intellij.openapi.rd

import kotlinx.coroutines.flow.Flow

interface IPropertyViewWithFlow<T> {
  fun asFlow(): Flow<T>
}
