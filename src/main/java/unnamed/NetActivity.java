package unnamed;

/**
 * An activity that shows the states of network data; it is a StateView.
 */
public interface NetActivity extends StateView {
}
