package checkout;

// A checked product or variation id, with its quantity
public class CheckoutItem {

    private final int id;
    private final int quantity;

    /**
     * The id is a variation's when the cart item has one, else the product's.
     */
    public CheckoutItem(int id, int quantity) {
        this.id = id;
        this.quantity = quantity;
    }

    public int getId() {
        return id;
    }

    public int getQuantity() {
        return quantity;
    }
}
