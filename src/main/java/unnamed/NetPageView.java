/*
 * StateView subtype that adds no methods of its own and serves as the page view type.
 */
package unnamed;

public interface NetPageView extends StateView {
}
