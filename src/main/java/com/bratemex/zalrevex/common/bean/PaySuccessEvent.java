package com.bratemex.zalrevex.common.bean;

/** Posted when an order has been paid. */
public class PaySuccessEvent {
}
