package app.media

/**
 * The screen that takes the answer of an order creation (the VIP screen).
 */
interface VipActivityHost
