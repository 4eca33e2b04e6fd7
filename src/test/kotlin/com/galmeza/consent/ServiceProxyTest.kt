package com.galmeza.consent

import com.intellij.ide.plugins.newui.list.AssetDetails
import com.json.binding.AuthError
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals

class ServiceProxyTest {
  @Test
  fun `listeners hear a finished task as cancelled only when it was cancelled`() {
    val finishes = mutableListOf<Boolean>()
    val listener = object : BackAction.ResultListener {
      override fun onResult(result: AuthError<AssetDetails>, key: Long) {}
      override fun onFinished(cancelledByUser: Boolean, key: Long) { finishes += cancelledByUser }
      override fun onUpdated(action: BackAction, key: Long) {}
    }
    val done = ServiceProxy(null).apply { listeners += listener }
    done.execute(AuthError.fromException(null))
    val cancelled = ServiceProxy(null).apply { listeners += listener }
    cancelled.cancel(0L)
    assertEquals(listOf(false, true), finishes)
  }
}
