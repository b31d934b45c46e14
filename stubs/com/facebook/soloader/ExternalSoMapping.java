// Stand-in for SoLoader's ExternalSoMapping (com.facebook.soloader), the type only.
package com.facebook.soloader;

public interface ExternalSoMapping {}
