package cache

import java.security.MessageDigest

/** Feeds an option's key and value into a cache-key digest. */
interface DigestUpdater {
  fun updateDigest(signatures: ByteArray, key: Any?, message: MessageDigest)
}
