package com.lanbebex.steel.start;

import com.facebook.imagepipeline.core.ImagePipelineExperiments;
import com.facebook.imagepipeline.core.MemoryChunkType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Fresco on the start command's device: a phone loads Fresco's native libraries (imagepipeline,
 * native-imagetranscoder), the JVM cannot, so Fresco takes its Java code instead: image bytes in
 * Java buffers, the platform's transcoder. The app's own pipeline config stays as it is.
 */
@Implements(ImagePipelineExperiments.class)
public class ShadowImagePipelineExperiments {

    @Implementation
    protected boolean isNativeCodeDisabled() {
        return true;
    }

    @Implementation
    protected long getMemoryType() {
        return MemoryChunkType.BUFFER_MEMORY;
    }
}
