/*
 * Ten order states, from unpaid through return and review results, used by GoodsOrderBean.
 */
package com.android.czclub.bean;

public enum OrderState {
    NoPay, Unshipped, Undelivered, PendingEvaluation, Completed, Canceled, SalersReturn,Canceling,Pass,NoPass;

}
