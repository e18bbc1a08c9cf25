package app.media

/** The VIP goods item under the name the goods list uses. */
typealias VipGood = VipGoods
