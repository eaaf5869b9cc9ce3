package jsinterface

/**
 * The object a web page reaches as a JavaScript interface; no caller in the app names a method
 * of it, so it offers the page none.
 */
class MobileInterface
