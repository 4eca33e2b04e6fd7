// Stand-in for the RPC framework's generated protocol model of console filters (host code): the client asks the
// backend to find hyperlinks and highlighted ranges in console text, and to follow a hyperlink.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Signal

enum class FilterKind { Console, StackTrace, All }

data class TextAttributesKeyModel(val externalName: String)

/** How a highlighter is drawn: its layer and whether it shows on the error stripe. */
data class HighlighterPropertiesModel(val layer: Int, val isOnErrorStripe: Boolean)

sealed class FilterHighlighterModelBase

data class FilterHighlighterModel(val attributesKey: TextAttributesKeyModel, val id: Long, val properties: HighlighterPropertiesModel,
                                  val start: Int, val end: Int) : FilterHighlighterModelBase()

data class FilterHyperlinkModel(val includeInOccurenceNavigation: Boolean, val attributesKey: TextAttributesKeyModel, val id: Long,
                                val properties: HighlighterPropertiesModel, val start: Int, val end: Int) : FilterHighlighterModelBase()

data class ApplyFilterRequest(val text: String, val filterKind: FilterKind)

data class NavigateRequest(val text: String, val filterKind: FilterKind, val hyperlink: FilterHyperlinkModel)

/** A call this side answers: its handler gets each request and gives back the task of its answer. */
class RdEndpoint<TReq, TRes> {
  @Volatile var handler: ((Lifetime, TReq) -> RdTask<TRes>)? = null
    private set

  fun set(handler: (Lifetime, TReq) -> RdTask<TRes>) {
    this.handler = handler
  }
}

class FilterProviderModel {
  val navigate = Signal<NavigateRequest>()
  val applyFilter = RdEndpoint<ApplyFilterRequest, List<FilterHighlighterModelBase>>()
}

val IProtocol.filterProviderModel: FilterProviderModel get() = getOrCreateExtension("filterProviderModel", ::FilterProviderModel)
