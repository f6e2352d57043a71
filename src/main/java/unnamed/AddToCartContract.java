/*
 * Pairs a presenter that adds goods to the cart with a view that hears of success or receives an
 * error message.
 */
package unnamed;

public class AddToCartContract {
    public interface CartPresenter{
        void addToCart(String storeId, String token, String goodsId, String specId, String activeId, String quantity);
    }
    public interface CartView{
        void setPresenter(CartPresenter presenter);
        void onAddSuccess();
        void showError(String message);
    }
}
