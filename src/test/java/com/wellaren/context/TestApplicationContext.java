package com.wellaren.context;

import com.facebook.common.memory.PooledByteBufferFactory;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.facebook.soloader.SoLoader;

/**
 * The app as Robolectric starts it (it picks "Test" + the manifest's application class): Fresco's
 * native loader cannot load libraries here, so it runs in test mode and keeps its image bytes on
 * the Java heap.
 */
public class TestApplicationContext extends ApplicationContext {

    @Override
    public void onCreate() {
        // Set before the rest of startup, so SoLoader never tries to load a native library.
        SoLoader.setInTestMode();
        super.onCreate();
        // Only the byte-buffer factory is replaced; every other pool comes from the default
        // PoolConfig.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setPoolFactory(new PoolFactory(PoolConfig.newBuilder().build()) {
                    @Override
                    public PooledByteBufferFactory getPooledByteBufferFactory() {
                        return new HeapByteBuffers();
                    }
                }).build());
    }
}
