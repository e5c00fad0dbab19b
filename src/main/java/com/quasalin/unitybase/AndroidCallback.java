/*
 * The single callback through which results from the Android side reach the game.
 */
package com.quasalin.unitybase;

/**
 * How the game hears back: Unity implements it with an AndroidJavaProxy. Code 1 is success, 2 failure.
 */
public interface AndroidCallback {
    void onResult(int code, String message);
}
