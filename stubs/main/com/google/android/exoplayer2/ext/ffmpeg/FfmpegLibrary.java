package com.google.android.exoplayer2.ext.ffmpeg;

/**
 * Stand-in for ExoPlayer's FFmpeg extension, which no registry serves. There is no native decoder
 * here, so the library is never available and the player falls back to its own renderers.
 */
public final class FfmpegLibrary {

    private FfmpegLibrary() {
    }

    public static void setLibraries(String... libraries) {
    }

    /**
     * Always false in this stub, whereas ExoPlayer's version reports whether its FFmpeg native
     * libraries loaded.
     */
    public static boolean isAvailable() {
        return false;
    }
}
