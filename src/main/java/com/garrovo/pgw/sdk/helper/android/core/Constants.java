/*
 * Declares an empty final class with no members.
 */
package com.garrovo.pgw.sdk.helper.android.core;

public final class Constants {
}
