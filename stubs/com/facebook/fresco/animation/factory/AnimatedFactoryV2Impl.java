// Stand-in for Fresco's AnimatedFactoryV2Impl (com.facebook.fresco), only the members this app uses.
package com.facebook.fresco.animation.factory;

import app.cache.Pool2;

public class AnimatedFactoryV2Impl {
    public Pool2 g;
    public boolean d;
}
