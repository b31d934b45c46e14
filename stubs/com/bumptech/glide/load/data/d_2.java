// Stand-in for Glide's DataFetcher (com.bumptech.glide), only the members this app calls.
package com.bumptech.glide.load.data;

public interface d_2 {
}
