package com.jetbrains.config.xml;

/** The escaper's own entity holder. */
class TextSink implements EscapeSink {
}
