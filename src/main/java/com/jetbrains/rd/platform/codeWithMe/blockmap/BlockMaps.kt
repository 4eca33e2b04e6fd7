package com.jetbrains.rd.platform.codeWithMe.blockmap

import kotlinx.serialization.Serializable

/** A block of a file, known by the hash of its bytes: where it starts and how long it is. */
@Serializable
data class Chunk(val hash: String, val offset: Long, val length: Int)

/** A file of a directory's block map: its path inside the directory, its size and its blocks in order. */
@Serializable
data class FileInfo(val name: String, val size: Long, val chunks: List<Chunk>)

/** The block map of a directory: each of its files with their blocks. */
@Serializable
data class DirBlockMap(val fileInfos: List<FileInfo>)

/** The release a directory is brought to: the release server's address and the build to fetch from it. */
data class DesiredVersion(val releaseUrl: String, val buildNumber: String)

/** A block that a local directory already holds: the directory, the file in it and the block's place there. */
data class LocalChunk(val dir: String, val file: FileInfo, val chunk: Chunk)

/** Indexes the blocks of the local directories by hash, so each block of the release is looked up once. */
fun createLocalBlockMaps(localDirs: Map<String, DirBlockMap>): Map<String, LocalChunk> {
  val byHash = HashMap<String, LocalChunk>()
  for ((dir, map) in localDirs) {
    for (file in map.fileInfos) {
      for (chunk in file.chunks) byHash.putIfAbsent(chunk.hash, LocalChunk(dir, file, chunk))
    }
  }
  return byHash
}

/** The blocks of a release's file that no local directory holds, which must come from the release server. */
fun findRemoteChunks(dirMap: DirBlockMap, fileInfo: FileInfo, localMaps: Map<String, LocalChunk>): List<Chunk> =
  fileInfo.chunks.filter { it.hash !in localMaps }
