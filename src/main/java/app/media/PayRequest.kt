package app.media

/** The created order as the Alipay job reads it. */
typealias PayRequest = PayOrderResult
