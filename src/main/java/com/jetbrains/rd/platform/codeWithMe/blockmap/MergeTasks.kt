package com.jetbrains.rd.platform.codeWithMe.blockmap

import java.io.RandomAccessFile
import java.nio.file.Paths
import java.util.concurrent.RecursiveAction
import java.util.concurrent.RecursiveTask

private fun RandomAccessFile.writeAt(offset: Long, bytes: ByteArray) {
  seek(offset)
  write(bytes)
}

/** Downloads one file of the release. */
class DownloadFile(private val name: String, private val releaseGetter: ReleaseGetter) : RecursiveTask<ByteArray>() {
  override fun compute(): ByteArray = releaseGetter.get(name)
}

/** Creates a file of the release in the output directory with the file's full size. */
class CreateFileTask(private val fileInfo: FileInfo, private val outputPath: String) : RecursiveAction() {
  override fun compute() {
    RandomAccessFile(Paths.get(outputPath, fileInfo.name).toFile(), "rw").use { it.setLength(fileInfo.size) }
  }
}

/**
 * Writes the blocks of a file that no local directory holds: each is read from the release's block file at the place
 * its entry in the release's block list gives.
 */
class NetFileTask(
  private val fileInfo: FileInfo,
  private val chunks: List<Chunk>,
  private val remoteChunksMap: Map<String, Chunk>,
  private val releaseGetter: ReleaseGetter,
  private val outputPath: String,
) : RecursiveAction() {
  override fun compute() {
    RandomAccessFile(Paths.get(outputPath, fileInfo.name).toFile(), "rw").use { out ->
      for (chunk in chunks) {
        val remote = remoteChunksMap[chunk.hash] ?: throw RuntimeException("No block ${chunk.hash} in the release")
        out.writeAt(chunk.offset, releaseGetter.get(BLOCKS_FILE, remote.offset, remote.length))
      }
    }
  }

  companion object {
    /** The release's file that holds the bytes of its blocks. */
    const val BLOCKS_FILE = "blocks"
  }
}

/** Copies into a file of the release the blocks that the local directories already hold. */
class CopyChunksFromFileTask(
  localDirs: Map<String, DirBlockMap>,
  dirMap: DirBlockMap,
  private val localMaps: Map<String, LocalChunk>,
  private val fileInfo: FileInfo,
  private val outputPath: String,
) : RecursiveAction() {
  override fun compute() {
    RandomAccessFile(Paths.get(outputPath, fileInfo.name).toFile(), "rw").use { out ->
      for (chunk in fileInfo.chunks) {
        val local = localMaps[chunk.hash] ?: continue
        val bytes = ByteArray(local.chunk.length)
        RandomAccessFile(Paths.get(local.dir, local.file.name).toFile(), "r").use {
          it.seek(local.chunk.offset)
          it.readFully(bytes)
        }
        out.writeAt(chunk.offset, bytes)
      }
    }
  }
}
