/*
 * A mutable holder for one verification code, kept as a string.
 */
package app.observers

class VerificationCode(var digitCode:String)
