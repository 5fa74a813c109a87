package jp.co.cyberagent.android.gpuimage;

import android.content.Context;

/**
 * Stand-in: GPUImage under its obfuscated name (the editor and the sketch dialog declare a_2); its
 * members are GPUImage's.
 */
public class a_2 extends GPUImage {
    public a_2(Context context) {
        super(context);
    }
}
