/*
 * Holds the layers' size as a two-element array built from the constructor's width and height,
 * plus top and bottom offsets and a margin that callers set afterwards. Layer carries no state,
 * and LayerListener lists the calls a host answers about two-pane mode, layer visibility,
 * selection and changes to the layer list.
 */
package com.music.widget;

import java.util.ArrayList;

/**
 * Size of the layers stacked in the main screen: layerSize[1] is a layer's height, less the
 * offsets and twice the margin outside two-pane mode.
 */
public class LayerController {
    public int[] layerSize;
    public int topOffset = 0;
    public int bottomOffset = 0;
    public float layerMargin = 0.0f;

    public LayerController(int width, int height) {
        this.layerSize = new int[]{width, height};
    }

    public static class Layer {
    }

    public interface LayerListener {
        boolean isTwoPane();

        void onLayerSelected(Layer layer);

        boolean isLayerVisible(int currentLayerIndex);

        void onLayersChanged(ArrayList<Layer> layers, ArrayList<Integer> indexes, int currentLayerIndex);

        void refresh();
    }
}
