package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;

import com.eltatro.cvs.R;
import com.eltatro.cvs.common.widgets.multistateview.MultiStateView;

/**
 * Sets up a MultiStateView: for every given state it inflates the state view (tv_title and
 * btn_handle), lets the initializer fill it in, and registers it. The content state 10001 is shown
 * at first.
 */
public class MultiStateViewBuilder {

    private Context context;
    private MultiStateView target;
    private int[] states = new int[0];
    private StateViewInitializer initializer;

    public MultiStateViewBuilder(Context context) {
        this.context = context;
    }

    /**
     * Finds the MultiStateView in the activity given to the constructor.
     */
    public MultiStateViewBuilder setContainerId(@IdRes int id) {
        return target((MultiStateView) ((Activity) context).findViewById(id));
    }

    /**
     * Finds the MultiStateView under root.
     */
    public MultiStateViewBuilder setView(View root, @IdRes int id) {
        return target((MultiStateView) root.findViewById(id));
    }

    public MultiStateViewBuilder attach(View root, @IdRes int id) {
        return setView(root, id);
    }

    public MultiStateViewBuilder bind(View root, @IdRes int id) {
        return setView(root, id);
    }

    public MultiStateViewBuilder fromView(View root, @IdRes int id) {
        return setView(root, id);
    }

    public MultiStateViewBuilder target(MultiStateView view) {
        this.target = view;
        return this;
    }

    public MultiStateViewBuilder setStates(int... states) {
        this.states = states;
        return this;
    }

    public MultiStateViewBuilder states(int... states) {
        return setStates(states);
    }

    public MultiStateViewBuilder withStates(int... states) {
        return setStates(states);
    }

    public MultiStateViewBuilder setInitializer(StateViewInitializer initializer) {
        this.initializer = initializer;
        return this;
    }

    public MultiStateViewBuilder initializer(StateViewInitializer initializer) {
        return setInitializer(initializer);
    }

    public MultiStateViewBuilder withInitializer(StateViewInitializer initializer) {
        return setInitializer(initializer);
    }

    public MultiStateView build() {
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int state : states) {
            View stateView = inflater.inflate(R.layout.view_multi_state, target, false);
            if (initializer != null) {
                initializer.initialize(stateView);
                initializer.init(stateView);
                initializer.initView(stateView);
            }
            target.setStateView(state, stateView);
        }
        target.setViewState(10001);
        return target;
    }

    /**
     * Fills in a state view; subclasses override one of the three methods.
     */
    public abstract static class StateViewInitializer {

        public void initialize(View view) {
        }

        public void init(View view) {
        }

        public void initView(View view) {
        }
    }
}
