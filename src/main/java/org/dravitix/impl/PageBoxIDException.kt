/*
 * Unchecked exception with no arguments and a fixed empty-pageBoxID message.
 */
package org.dravitix.impl

class PageBoxIDException : RuntimeException("pageBoxID must not be empty")
