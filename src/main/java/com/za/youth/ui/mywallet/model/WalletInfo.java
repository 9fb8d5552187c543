/*
 * Payload of the wallet request: the coin balance and the list of coin products on sale.
 */
package com.za.youth.ui.mywallet.model;

import com.za.youth.framework.network.ApiResponse;
import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

public class WalletInfo extends ApiResponse.ApiResponseData {
    public List<CoinProduct> products;
    public int balance;

    public static class CoinProduct extends UniqueKeyModel{
        /**
         * Passed to the pay dialog's setSource and copied into the reported pay result.
         */
        public int id;
        public String description;
        public String type;
        public String name;
        /**
         * Overwritten on the client with the wallet balance for the purchased product.
         */
        public int amount;
        public int presentAmount;
        public int iosCost;
        public String iconUrl;
        /**
         * Shown as the dialog price and sent as the click event's receiver id.
         */
        public int cost;
        public String label1;
        public String label2;
        public String label3;
        public String unit;
        public boolean autoRenew;

        @Override
        public String[] uniqueKey() {
            return new String[0];
        }
    }
}
