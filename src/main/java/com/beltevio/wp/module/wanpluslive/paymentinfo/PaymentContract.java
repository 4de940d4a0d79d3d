/*
 * Pairs a payment view that only renders WPLivePaymentInfo with a presenter that loads that info,
 * tracks the chosen pay type, creates and pays an order, and reports the payment result back.
 */
package com.beltevio.wp.module.wanpluslive.paymentinfo;

import com.beltevio.wp.model.OrderInfoModel;
import com.beltevio.wp.model.WPLivePaymentInfo;
import com.beltevio.wp.module.Consumer;
import com.beltevio.wp.module.Startable;

public interface PaymentContract {

    interface View extends Consumer<Presenter> {

        void showPaymentInfo(WPLivePaymentInfo paymentInfo);
    }

    interface Presenter extends Startable {

        void loadPaymentInfo();

        void selectPayType(int payType);

        void confirmPayment();

        void showOrder(OrderInfoModel order);

        void payOrder(OrderInfoModel order);

        void submitPayment(String resultStatus,String payType);

        int getPayType();
    }
}
