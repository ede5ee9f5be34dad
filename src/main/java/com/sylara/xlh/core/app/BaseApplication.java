/*
 * Application subclass that stores itself as a static instance, installs the crash handler, and
 * then starts Fresco with a pipeline that decodes without native code.
 */
package com.sylara.xlh.core.app;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.sylara.xlh.core.crash.CrashExceptionHandler;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before anything else in start-up, so the calls below and any later code that
        // reaches SPUtil or UrlConst through get() find the instance. get() returns null until
        // this line has run.
        instance = this;
        CrashExceptionHandler.getInstance().init();
        // 图片解码全部用 Java 实现，不依赖 native 库
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build();
        Fresco.initialize(this, config);
    }
}
