package loader

import android.content.res.AssetManager

/** Loads asset URIs through the factory's fetchers. */
class AssetLoader(val kind: Int, val assets: AssetManager, val factory: AssetFetcherFactory) : Loader
