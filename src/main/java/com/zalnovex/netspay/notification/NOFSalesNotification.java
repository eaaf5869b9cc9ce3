package com.zalnovex.netspay.notification;

/** A sale or reversal made with a card on file; the same fields as any sales notification. */
public class NOFSalesNotification extends SalesNotification {
}
