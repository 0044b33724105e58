/*
 * Runnable holding a product list that, when run, passes it unchanged, without copy or check, to
 * the container's queryLocalProducts.
 */
package com.brivania.combine;

import java.util.List;

class QueryLocalProductsTask implements Runnable {
    final FYCombine combine;
    final List products;

    QueryLocalProductsTask(FYCombine combine, List products) {
        this.combine = combine;
        this.products = products;
    }

    @Override
    public void run() {
        combine.container.queryLocalProducts(products);
    }
}
