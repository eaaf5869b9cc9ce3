/*
 * Empty serializable class with no fields, so only its type carries meaning.
 */
package com.talrivex.client.intl.common.event

import java.io.Serializable

class SplashCompleteEvent: Serializable
