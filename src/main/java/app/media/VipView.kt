package app.media

/** The VIP screen offers its view model what the login screen does. */
typealias VipView = LoginView
