/*
 * Creates d_2 fetchers for asset paths read through an AssetManager.
 */
package loader

import android.content.res.AssetManager
import com.bumptech.glide.load.data.d_2

interface AssetFetcherFactory {
  fun createDataFetcher(assets: AssetManager, path: String): d_2
}
