package com.intellij.cwm.plugin.common.control

/** The colours that tell session users apart, by bucket. */
object CodeWithMeColors {
  const val COLOR_BUCKETS = 8

  /** The bucket the user's name hashes to, or the next free one after it while some bucket is free. */
  fun calculateColorBucketForUser(userName: String, occupiedBuckets: Collection<Int>): Int {
    val preferred = Math.floorMod(userName.hashCode(), COLOR_BUCKETS)
    return (0 until COLOR_BUCKETS).map { (preferred + it) % COLOR_BUCKETS }.firstOrNull { it !in occupiedBuckets } ?: preferred
  }
}
