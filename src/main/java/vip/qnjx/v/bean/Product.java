package vip.qnjx.v.bean;

/**
 * One entry of ProductData's "android" list. No caller reads its fields; Gson fills an empty
 * instance per entry.
 */
public class Product {

    public Product() {
    }
}
