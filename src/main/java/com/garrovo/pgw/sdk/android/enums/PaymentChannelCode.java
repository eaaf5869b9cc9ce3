/*
 * Groups the string codes that identify payment options into five nested holders: agent, channel,
 * agent channel, group and category. Every member is a public static final String, so the values
 * are compile-time constants that are inlined at each use. The same idea often has a different
 * code in different holders, so a value is only meaningful when compared against codes of its own
 * kind. UtilHelper.resolveReturnUrl builds its deep-link table from Channel, Agent and AgentChanel
 * values and compares them ignoring case.
 */
package com.garrovo.pgw.sdk.android.enums;

public final class PaymentChannelCode {

    /**
     * Agent codes; resolveReturnUrl pairs SingaporeDBS with Channel.OneTwoThree and
     * AgentChanel.WebPayment.
     */
    public static class Agent {
        public final static String SingaporeDBS = "SGDBS";
    }

    /**
     * Channel codes. All but CardLoyaltyPointPayment and GooglePay appear in the deep-link table
     * of resolveReturnUrl, where other channels are matched by substring.
     */
    public static class Channel {
        public final static String OneTwoThree = "123";
        public final static String MoMoWallet = "MOMO";
        public final static String ShopeePay = "SHPPAY";
        public final static String LinePay = "LINE";
        public final static String MacauPassPay = "MACAUPASS";
        public final static String MacauPassAlipay = "MPALIPAY";
        public final static String MacauPassWeChatPay = "MPWECHAT";
        public final static String CardLoyaltyPointPayment = "CLOYALTY";
        public final static String GooglePay = "GOOGLEPAY";
    }

    /**
     * Agent-channel codes, used here under the name AgentChanel as spelled. Some differ from the
     * Group codes for the same idea, for example OverTheCounter is "OVERTHECOUNTER" here but
     * "OTCTR" in Group.
     */
    public static class AgentChanel {
        public final static String DeepLinkPayment = "DEEPLINK";
        public final static String WebPayment = "WEBPAY";
        public final static String OverTheCounter = "OVERTHECOUNTER";
        public final static String AutomatedTellerMachine = "ATM";
        public final static String OnlineDirectDebit = "ODD";
        public final static String BankCounter = "BANKCOUNTER";
        public final static String InternetBanking = "IBANKING";
        public final static String Kiosk = "KIOSK";
    }

    /**
     * Group codes. BankCounter is "BCTR" and InternetBanking is "IBANK" here, while AgentChanel
     * uses "BANKCOUNTER" and "IBANKING".
     */
    public static class Group {
        public final static String DeepLinkPayment = "DEEPLINK";
        public final static String WebPayment = "WEBPAY";
        public final static String OverTheCounter = "OTCTR";
        public final static String AutomatedTellerMachine = "ATM";
        public final static String OnlineDirectDebit = "ODD";
        public final static String BankCounter = "BCTR";
        public final static String InternetBanking = "IBANK";
        public final static String MasterPass = "MPASS";
        public final static String QRCodePayment = "QRC";
        public final static String LocalInstallmentPaymentPlan = "LIPP";
        public final static String GlobalInstallmentPaymentPlan = "IPP";
        public final static String GlobalThirdPartyPayment = "GTPTY";
        public final static String LocalThirdPartyPayment = "LTPTY";
        public final static String BuyNowPayLater = "BNPL";
        public final static String ProprietaryCard = "PCC";
        public final static String SingaporeQRPayment = "SGQR";
        public final static String Kiosk = "KIOSK";
        public final static String EWalletPayment = "EWALLET";
        public final static String CardWalletPayment = "CWALLET";
        public final static String CardSchemeQRPayment = "CSQR";
        public final static String CardLoyaltyPointPayment = "CLOYALTY";
        public final static String ThaiQRPayment = "THQR";
        public final static String CreditCard = "CC";
    }

    /**
     * Category codes. InternetBanking is "IMBANK" here, a third spelling after "IBANKING" and
     * "IBANK".
     */
    public static class Category {
        public final static String DeepLinkPayment = "DEEPLINK";
        public final static String WebPayment = "WEBPAY";
        public final static String PayAtCounter = "COUNTER";
        public final static String GlobalCardPayment = "GCARD";
        public final static String LocalCardPayment = "LCARD";
        public final static String OnlineDirectDebit = "ODD";
        public final static String InternetBanking = "IMBANK";
        public final static String DigitalPayment = "DPAY";
        public final static String GlobalBuyNowPayLater = "GBNPL";
        public final static String LocalCardInstallmentPaymentPlan = "LCARDIPP";
        public final static String QRPayment = "QR";
        public final static String SelfServiceMachine = "SSM";
    }
}
