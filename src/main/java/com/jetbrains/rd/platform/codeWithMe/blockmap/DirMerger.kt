/*
 * Rebuilds the directory at outputPath so it matches a remote directory block map, reusing chunks
 * that local directories already hold and downloading the rest. merge starts three DownloadFile
 * tasks on a network pool while local block maps are built. It reads a checked sizes file first,
 * which gives the exact buffer sizes for decompressing the directory map and the chunk list. It
 * then runs stages in a fixed order: create files, fetch chunks over the network, copy local
 * chunks. Each stage joins all its tasks before the next begins, and text for messages and the
 * digest name comes from decryptString's lazily filled table.
 */
package com.jetbrains.rd.platform.codeWithMe.blockmap

import com.jetbrains.rd.platform.codeWithMe.blockmap.misc.decompress
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import java.nio.charset.StandardCharsets
import java.nio.file.Path
import java.nio.file.Paths
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.ForkJoinTask

/**
 * NET_PARALLELISM sizes the pool shared by every download, and WRITE_PARALLELISM sizes the copy
 * pool while twice its value sizes the file-creation pool.
 */
class DirMerger(
  private val localDirs: Map<String, DirBlockMap>,
  private val desiredVersion: DesiredVersion,
  private val outputPath: String,
  private val NET_PARALLELISM: Int = 3,
  private val WRITE_PARALLELISM: Int = 5
) {
  fun merge() {
    val stringSeed = 2118160409
    val start = System.currentTimeMillis()

    val netPool = ForkJoinPool(NET_PARALLELISM)

    val releaseGetter = ReleaseGetter(desiredVersion)

    // All three downloads are submitted before createLocalBlockMaps runs, so network transfer and
    // local scanning overlap; their bytes are only awaited later through get.
    val sizesFileTask = DownloadFile(decryptString(2118187579, -2118167506, stringSeed), releaseGetter).also {
      netPool.submit(it)
    }

    val mapFileTask = DownloadFile(decryptString(2118187580, 2118165626, stringSeed), releaseGetter).also {
      netPool.submit(it)
    }

    val chunksFileTask = DownloadFile(decryptString(2118187581, 2118173002, stringSeed), releaseGetter).also {
      netPool.submit(it)
    }

    val localMaps = createLocalBlockMaps(localDirs)


    // getSizes blocks until the sizes file arrives; its first pair describes the directory map and
    // its second the chunk list, each as (decompressed, compressed) byte counts.
    val sizes = getSizes(sizesFileTask)
    val decompressedDirMapSize = sizes.first.first
    val compressedDirMapSize = sizes.first.second
    val decompressedChunksSize = sizes.second.first
    val compressedChunksSize = sizes.second.second


    val compressedDirBlockMap = mapFileTask.get()
    // The downloaded length must equal the declared compressed size before a buffer of exactly the
    // decompressed size is allocated; for example, sizes 1000 and 400 accept only a 400-byte
    // download and decompress it into 1000 bytes.
    val baosDirMap = if(compressedDirBlockMap.size == compressedDirMapSize) ByteArray(decompressedDirMapSize) else throw RuntimeException(decryptString(2118187582, 2118159261, stringSeed))

    decompress(compressedDirBlockMap, baosDirMap)

    val dirMap = ProtoBuf.decodeFromByteArray<DirBlockMap>(
      baosDirMap
    )

    val fileToRemoteChunks = mutableMapOf<FileInfo, List<Chunk>>()

    // Every name is checked before any file is touched, so one name escaping outputPath aborts the
    // merge before anything is written.
    for (fileInfo in dirMap.fileInfos) {
      resolveInsideOutput(fileInfo.name)
    }

    // Missing files are created empty, with parent directories, and each file's result from
    // findRemoteChunks is kept for the network stage.
    for (fileInfo in dirMap.fileInfos) {
      val file = Paths.get(outputPath, fileInfo.name).toFile()
      if (!file.exists()) {
        file.parentFile?.mkdirs()
        file.createNewFile()
      }
      val chunks = findRemoteChunks(dirMap, fileInfo, localMaps)
      fileToRemoteChunks[fileInfo] = chunks
    }

    // Gets chunks map from chunks file
    val compressedChunks = chunksFileTask.get()
    val baosChunks = if(compressedChunks.size == compressedChunksSize) ByteArray(decompressedChunksSize) else throw RuntimeException(decryptString(2118187583, -2118170085, stringSeed))

    decompress(compressedChunks, baosChunks)

    val remoteChunksList = ProtoBuf.decodeFromByteArray<List<Chunk>>(baosChunks)
    val remoteChunksMap = mutableMapOf<String, Chunk>()

    // Chunks are keyed by hash, so if two entries share a hash the later one replaces the earlier.
    for (remoteChunk in remoteChunksList) {
      remoteChunksMap[remoteChunk.hash] = remoteChunk
    }

    kotlin.io.println(decryptString(2118187568, 2118162474, stringSeed) + (System.currentTimeMillis() - start) / 1000.0f)
    var stageStart = System.currentTimeMillis()


    // создаем файлы
    val writePool = ForkJoinPool(WRITE_PARALLELISM * 2)
    val tasks = mutableListOf<ForkJoinTask<*>>()

    // One CreateFileTask per file, all joined before any chunk download starts.
    for (fileInfo in dirMap.fileInfos) {
      tasks.add(writePool.submit(CreateFileTask(fileInfo, outputPath)))
    }

    tasks.forEach {
      it.join()
    }

    kotlin.io.println(decryptString(2118187569, 2118177588, stringSeed) + (System.currentTimeMillis() - stageStart) / 1000.0f)
    stageStart = System.currentTimeMillis()

    val candidatesToDownloadFromNet = mutableMapOf<FileInfo, List<Chunk>>()
    fileToRemoteChunks.forEach { fileInfo, chunks ->
      if (chunks.isNotEmpty()) {
        candidatesToDownloadFromNet[fileInfo] = chunks
      }
    }

    val readTasks = candidatesToDownloadFromNet.map {
      // The network pool from the first downloads is reused, so chunk fetching runs with at most
      // NET_PARALLELISM workers.
      netPool.submit(NetFileTask(it.key, it.value, remoteChunksMap, releaseGetter, outputPath))
    }

    readTasks.forEach { it.join() }

    kotlin.io.println(decryptString(2118187570, -2118173974, stringSeed) + (System.currentTimeMillis() - stageStart) / 1000.0f)
    stageStart = System.currentTimeMillis()

    val copyPool = ForkJoinPool(WRITE_PARALLELISM)

    // Copying starts only after every download has joined and covers every file in the map,
    // including files that also received downloaded chunks.
    val copyTasks = dirMap.fileInfos.map {
      copyPool.submit(CopyChunksFromFileTask(localDirs, dirMap, localMaps, it, outputPath))
    }

    copyTasks.forEach { it.join() }

    kotlin.io.println(decryptString(2118187571, -2118178004, stringSeed) + (System.currentTimeMillis() - stageStart) / 1000.0f)
  }





  /**
   * Both paths are made absolute and normalized before comparing; startsWith compares whole path
   * components, so "../x" or a sibling such as "/out2" next to "/out" is rejected, as is a name
   * that resolves to the base itself, such as ".".
   */
  private fun resolveInsideOutput(name: String): Path {
    val base = Paths.get(outputPath).toAbsolutePath().normalize()
    val resolved = Paths.get(outputPath, name).toAbsolutePath().normalize()
    if (resolved == base || !resolved.startsWith(base)) {
      throw RuntimeException("File name points outside the output directory: $name")
    }
    return resolved
  }

  /**
   * Expects five ';'-separated fields: four integers, then the Base64 digest of those four joined
   * with no separator; for "10;4;20;8;H" the digested text is "104208". A field that is not an
   * integer makes toInt throw.
   */
  private fun getSizes(bytesFileTask: DownloadFile): Pair<Pair<Int, Int>, Pair<Int, Int>> {
    val stringSeed = 1736776990
    val str = String(bytesFileTask.get(), StandardCharsets.UTF_8)
    val split = str.split(';')
    if (split.size != 5) throw RuntimeException(decryptString(1736800049, -1736775900, stringSeed))

    val payload = "${split[0]}${split[1]}${split[2]}${split[3]}"
    val currHash = Base64.getEncoder().encodeToString(
      MessageDigest.getInstance(decryptString(1736800048, -1736781028, stringSeed)).digest(payload.toByteArray(Charsets.UTF_8))
    )
    if (currHash != split[4]) throw RuntimeException(decryptString(1736800046, 1736778898, stringSeed))


    return Pair(Pair(split[0].toInt(), split[1].toInt()), Pair(split[2].toInt(), split[3].toInt()))
  }


  // Strings are kept encrypted and decrypted on first use
  companion object {
    // Per-position xor keys used when unpacking the string table
    private val TABLE_KEYS = intArrayOf(29, 125, 25, 16, 73, 40, 66)

    // Key shift chosen by the first character of an encrypted string
    private val FIRST_CHAR_SHIFTS = intArrayOf(
      101, 218, 34, 94, 20, 42, 252, 114, 143, 117,
      6, 19, 37, 163, 22, 167, 38, 60, 180, 54,
      192, 215, 85, 225, 134, 246, 229, 68, 53, 83,
      237, 10, 106, 15, 72, 111, 208, 69, 240, 113,
      138, 202, 193, 224, 206, 95, 228, 230, 222, 145,
      121, 75, 51, 248, 221, 131, 129, 136, 127, 242,
      12, 220, 30, 32, 2, 172, 82, 207, 18, 149,
      219, 152, 183, 211, 226, 175, 66, 177, 119, 93,
      109, 77, 8, 58, 174, 67, 199, 27, 45, 13,
      182, 39, 55, 98, 14, 255, 87, 137, 144, 36,
      204, 128, 146, 217, 7, 184, 194, 191, 122, 44,
      11, 198, 166, 168, 233, 140, 135, 159, 201, 155,
      151, 118, 150, 103, 107, 28, 31, 40, 47, 139,
      164, 108, 4, 50, 63, 56, 78, 71, 73, 49,
      115, 46, 170, 57, 124, 17, 216, 181, 97, 243,
      251, 123, 80, 169, 24, 253, 195, 102, 76, 232,
      126, 61, 179, 205, 62, 160, 0, 176, 254, 241,
      91, 29, 116, 171, 227, 250, 245, 236, 142, 23,
      104, 197, 100, 210, 238, 185, 88, 188, 147, 52,
      157, 189, 130, 21, 212, 41, 244, 86, 132, 90,
      79, 153, 196, 161, 190, 203, 81, 64, 48, 133,
      3, 223, 33, 105, 213, 74, 26, 9, 162, 110,
      234, 112, 120, 186, 165, 148, 156, 178, 209, 25,
      239, 125, 187, 200, 1, 231, 96, 154, 141, 235,
      214, 84, 65, 59, 43, 92, 89, 173, 5, 99,
      158, 35, 249, 16, 247, 70
    )

    /**
     * Filled once by init; decryptedStrings caches results under the same index.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      val table = arrayOfNulls<String>(18)
      var count = 0
      // Each blob holds length-prefixed entries; the first entry's length is given separately
      for ((blob, firstLength, xorBase) in listOf(Triple("", 9, 69), Triple("", 13, 111))) {
        var offset = 0
        var entryLength = firstLength
        while (true) {
          val chars = blob.substring(offset, offset + entryLength).toCharArray()
          for (i in chars.indices) {
            chars[i] = (chars[i].code xor (xorBase xor TABLE_KEYS[i % 7])).toChar()
          }
          table[count++] = String(chars).intern()
          offset += entryLength
          if (offset >= blob.length) break
          entryLength = blob[offset].code
          offset++
        }
      }
      encryptedStrings = table
      decryptedStrings = arrayOfNulls(18)
    }

    private fun decryptString(id: Int, key: Int, seed: Int): String {
      // Only the low 16 bits of id xor seed xor 0x6a21 form the index into both tables.
      val index = (id xor seed xor 0x6a21) and 0xffff
      // A cached result is returned at once, so each entry is worked out at most once.
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      val shift = FIRST_CHAR_SHIFTS[chars[0].code and 0xff]
      val mixedKey = key xor seed
      // Both starting keys are bytes of key xor seed minus the shift, wrapped into 0..255; with
      // low byte 5 and shift 10, evenKey becomes 251.
      var evenKey = (mixedKey and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixedKey and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The next even-position key is the 8-bit key rotated right by 3 and xored with the
          // character just produced, so each character depends on the earlier output at the same
          // parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // The result is interned and cached, so later calls with the same index return the same
      // instance.
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }
}
