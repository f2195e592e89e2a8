/*
 * Maps each incoming volume value to one of four wave heights and writes the same height into both
 * output arrays for the visualizer.
 */
package cn.welnonex.audiorecord.model;

import com.cleveroad.audiovisualization.DbmHandler;

public class VolumeWaveModel extends DbmHandler<Float> {
    public void startVisualizing() {
        try {
            startRendering();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDataReceivedImpl(Float data, int captureSize, float[] outModel1, float[] outModel2) {
        // map the volume level onto a few discrete wave heights
        Float fff = (Float) data / 100f;
        // Example: data 65 gives 0.65, which falls in the 0.6 to 0.7 band and becomes 0.6.
        if (fff <= 0.5) {
            fff = 0f;
        } else if (fff > 0.5 && fff <= 0.6) {
            fff = 0.2f;
        } else if (fff > 0.6 && fff <= 0.7) {
            fff = 0.6f;
        } else if (fff > 0.7) {
            fff = 1f;
        }
        try {
            outModel1[0] = fff;
            outModel2[0] = fff;
        } catch (Exception e) {
        }
    }
}
