package sdk

/**
 * Whether LKBStartup has set up the mini-app engine; set once by it. The anti-fraud SDK's flag is
 * app.risk.captcha.SdkState, which RiskControlStartup sets.
 */
object SdkState {
    var initialized: Boolean = false
}
