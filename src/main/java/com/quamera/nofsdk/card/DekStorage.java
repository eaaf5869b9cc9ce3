package com.quamera.nofsdk.card;

public class DekStorage {
}
