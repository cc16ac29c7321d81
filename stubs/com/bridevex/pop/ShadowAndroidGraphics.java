// Stand-in for the device's GPU: Robolectric has no OpenGL ES, so libGDX's check for
// OpenGL ES 2.0 is answered here. Listed in src/test/resources/robolectric.properties.
package com.bridevex.pop;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
