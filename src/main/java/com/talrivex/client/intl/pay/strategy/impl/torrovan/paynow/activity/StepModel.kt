/*
 * Pairs one step's image with its text, for the payment steps list.
 */
package com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.activity

import android.graphics.drawable.Drawable

import java.io.Serializable

class StepModel(
    var drawable: Drawable?,
    var title: String
) : Serializable
