/*
 * Provides a fragment whose root view is a bottom-aligned FrameLayout child, sized to a layer
 * height read from its LayerController. onCreateView works out that height once. getOrCreateView
 * then builds the view through the subclass's createContentView and caches it in rootView, so
 * later calls return the same instance. The layer callbacks are empty hooks for subclasses to
 * override.
 */
package app.ui.seekbar;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.music.widget.LayerController;

import java.util.ArrayList;

public abstract class BaseLayerFragment extends Fragment implements LayerController.LayerListener {
    public View rootView;
    public int viewHeight = 0;
    public LayerController layerController;

    public void onLayerSelected(LayerController.Layer layer) {
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        try {
            // The height is computed only while viewHeight is still 0 and the controller and its
            // size array exist; otherwise the current value, possibly 0, is passed on.
            if (this.viewHeight == 0 && this.layerController != null && this.layerController.layerSize != null) {
                // Two-pane mode takes the full layer height. Otherwise, for example, height 1000,
                // top offset 100, bottom offset 50 and margin 20 give 1000 - 100 - 40 - 50 = 810.
                if (isTwoPane()) {
                    this.viewHeight = this.layerController.layerSize[1];
                } else {
                    // Layer height minus the offsets and the margin on both sides
                    this.viewHeight = (int) (this.layerController.layerSize[1] - this.layerController.topOffset - this.layerController.layerMargin * 2.0f - this.layerController.bottomOffset);
                }
            }
        } catch (Exception e) {
            // Failures are only logged, so the view is still built with whatever height was
            // reached.
            e.printStackTrace();
        }
        return getOrCreateView(getActivity(), viewGroup, this.viewHeight);
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean isTwoPane() {
        return false;
    }

    public View getOrCreateView(Activity activity, ViewGroup viewGroup, int layerHeight) {
        // layerHeight only matters on first creation; once rootView is set it is returned
        // unchanged and viewHeight is left alone.
        if (this.rootView == null) {
            this.viewHeight = layerHeight;
            View inflate = createContentView(LayoutInflater.from(activity), viewGroup);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.viewHeight);
            layoutParams.gravity = Gravity.BOTTOM;
            inflate.setLayoutParams(layoutParams);
            this.rootView = inflate;
        }
        return this.rootView;
    }

    public boolean isLayerVisible(int currentLayerIndex) {
        return false;
    }

    public void onLayersChanged(ArrayList<LayerController.Layer> layers, ArrayList<Integer> indexes, int currentLayerIndex) {
    }

    public void refresh() {
    }

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container);
}
