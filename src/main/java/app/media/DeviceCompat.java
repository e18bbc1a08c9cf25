package app.media;

public abstract class DeviceCompat {

	public static final DeviceCompatCompanion INSTANCE;
	public static final DeviceImpl IMPL;

	static {
		INSTANCE = new DeviceCompatCompanion(null);
		// Chosen once at class load, so IMPL does not follow later changes to sdkInt.
		Integer sdkInt = AndroidVersion.sdkInt;
		// API 34 and above, or an unknown level, use the newer implementation
		IMPL = (sdkInt == null || sdkInt.intValue() >= 34) ? new ApiBasedDeviceImpl() : new DefaultDeviceImpl();
	}
}
