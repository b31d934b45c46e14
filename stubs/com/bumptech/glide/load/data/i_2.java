// Stand-in for Glide's asset path fetcher (com.bumptech.glide), only the members this app calls.
package com.bumptech.glide.load.data;

import android.content.res.AssetManager;

public class i_2 implements d_2 {
    public final AssetManager assets;
    public final String path;
    public final int kind;

    public i_2(AssetManager assets, String path, int kind) {
        this.assets = assets;
        this.path = path;
        this.kind = kind;
    }
}
