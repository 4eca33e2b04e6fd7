package com.jetbrains.rd.platform.codeWithMe.blockmap.misc

import java.util.zip.DataFormatException
import java.util.zip.Inflater

/** Inflates [compressed] into [output], which has the decompressed size; anything else is a broken download. */
fun decompress(compressed: ByteArray, output: ByteArray) {
  val inflater = Inflater()
  try {
    inflater.setInput(compressed)
    var written = 0
    while (written < output.size && !inflater.finished()) {
      val n = inflater.inflate(output, written, output.size - written)
      if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break
      written += n
    }
    if (written != output.size || !inflater.finished()) throw DataFormatException("Unexpected decompressed size")
  } finally {
    inflater.end()
  }
}
